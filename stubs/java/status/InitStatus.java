// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package status;

import events.Event;

/** The ads initialization status; the stand-in reports no adapters. */
public class InitStatus extends Event {
}
