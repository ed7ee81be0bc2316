/* Compile stand-in for SignalRequest, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

public class SignalRequest {
    public String key;
    public boolean isRequired;
    public boolean isCacheable;
}
