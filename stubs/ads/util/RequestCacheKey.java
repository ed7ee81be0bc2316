/* Compile stand-in for RequestCacheKey, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

public class RequestCacheKey extends CacheKey {
    public RequestCacheKey(AdRequest request, String adUnitId, int formatCode, int requestTimeout, AdOptions options) {
    }
}
