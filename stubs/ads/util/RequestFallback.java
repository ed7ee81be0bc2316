/* Compile stand-in for RequestFallback, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

public class RequestFallback {
    public RequestFallback(MultiHandler handler, RequestParcel request, int uid) {
    }

    public RequestFallback(MultiHandler handler, RequestParcel request, int uid, Object extra) {
    }
}
