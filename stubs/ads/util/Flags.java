/* Compile stand-in for Flags, an ad SDK internal type that ads/util/MultiHandler.java names (the ad
 * SDK is not served by any registry): only the members that file calls, with plain bodies. */
package ads.util;

public class Flags {
    public static final Flag SIGNAL_TIMEOUT_SECONDS = new Flag(0);
    public static final Flag ADAPTER_STATUS_LOGGING = new Flag(false);
    public static final Flag SCRIPT_ENGINE_SOURCE = new Flag("");
}
