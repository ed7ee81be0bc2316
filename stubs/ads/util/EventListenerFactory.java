/* Compile stand-in for EventListenerFactory, an ad SDK internal type that
 * ads/util/MultiHandler.java names (the ad SDK is not served by any registry): only the members
 * that file calls, with plain bodies. */
package ads.util;

import android.content.Context;

public class EventListenerFactory implements AdEventListener {
    public EventListenerFactory(Context context, VersionInfo versionInfo, AdConfig adConfig, RequestConfig requestConfig, int kind) {
    }
}
