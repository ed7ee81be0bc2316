/* Compile stand-in for CacheFlags, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

public class CacheFlags {
    public static final Flag USE_CACHE_KEY = new Flag(false);
}
