/* Compile stand-in for ListenerEntry, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import java.util.concurrent.Executor;

public class ListenerEntry<T> {
    public ListenerEntry(T listener, Executor executor) {
    }
}
