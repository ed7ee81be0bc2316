/* Compile stand-in for AdLoadError, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

public class AdLoadError extends Exception {
    public final Status status = new Status();

    public static class Status {
        public int code;
    }
}
