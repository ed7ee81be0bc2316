/* Compile stand-in for RequestUtils, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package adsupport;

public class RequestUtils {
    public static boolean isOfflineOnly(String url) {
        return false;
    }
}
