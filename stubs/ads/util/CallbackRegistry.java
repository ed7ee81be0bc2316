/* Compile stand-in for CallbackRegistry, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

public class CallbackRegistry {
    public static final CallbackRegistry INSTANCE = new CallbackRegistry();

    public void register(String id, PendingJsCall call) {
    }
}
