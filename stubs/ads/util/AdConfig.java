/* Compile stand-in for AdConfig, an ad SDK internal type that ads/util/MultiHandler.java names (the
 * ad SDK is not served by any registry): only the members that file calls, with plain bodies. */
package ads.util;

public class AdConfig {
    public String adInstanceId;
    public String adapterKey;
}
