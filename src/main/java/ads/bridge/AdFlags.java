/*
 * Declares two named boolean flags, both off by default, readable through the shared Flag type.
 */
package ads.bridge;

import flags.Flag;

public final class AdFlags
{
    public static Flag<Boolean> adKeyEnabled = Flag.define("gads:ad_key_enabled", false);
    public static Flag<Boolean> adshieldInstrumentation = Flag.define("gads:adshield:enable_adshield_instrumentation", false);
}
