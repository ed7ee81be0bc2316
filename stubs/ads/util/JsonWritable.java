/* Compile stand-in for JsonWritable, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonWritable {
    void writeRequest(JsonWriter writer) throws IOException;
}
