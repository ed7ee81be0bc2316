/* Compile stand-in for CallbackRunner, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

public class CallbackRunner implements Runnable {
    public CallbackRunner(ListenableResult result, Object handler) {
    }

    @Override
    public void run() {
    }
}
