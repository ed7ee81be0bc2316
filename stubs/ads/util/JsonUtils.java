/* Compile stand-in for JsonUtils, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class JsonUtils {

    public static void writeHeaders(JsonWriter writer, Map headers) throws IOException {
    }
}
