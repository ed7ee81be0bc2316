/* Compile stand-in for SignalCollector, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

public class SignalCollector {
    public final Object lock = new Object();
    public boolean started;
    public RequestParcel request;
    public SignalClient client;
    public ResultFuture result;
}
