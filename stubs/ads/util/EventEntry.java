/* Compile stand-in for EventEntry, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import java.util.HashMap;
import java.util.Map;

public class EventEntry {
    public final Map<String, String> params = new HashMap<>();

    public static EventEntry create(String action) {
        return new EventEntry();
    }

    public void withResponse(ServerResponse response) {
    }
}
