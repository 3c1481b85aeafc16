// Stand-in for an AdColony SDK internal used by the recovered app/view/bridge copies (the SDK is not
// served); only the members they call.
package app.view.bridge;

public class BaseBridge {
}
