/* Compile stand-in for GmsgHandler, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public interface GmsgHandler {

    void handleParams(Map params, List<Uri> uris, String source);
}
