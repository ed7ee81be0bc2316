/* Compile stand-in for SignalLoader, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import android.os.Bundle;

import java.util.List;

public interface SignalLoader {
    ListenableResult load(String name, List keys, Bundle extras, boolean isRequired, boolean isCacheable);
}
