/* Compile stand-in for CacheKeyTask, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package adcache;

import ads.util.CacheService;
import ads.util.ServerSettings;

public class CacheKeyTask {
    public CacheKeyTask(CacheService cacheService, ServerSettings settings) {
    }
}
