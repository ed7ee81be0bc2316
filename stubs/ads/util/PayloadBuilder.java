/* Compile stand-in for PayloadBuilder, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

public class PayloadBuilder {
    public PayloadMessage instance = new PayloadMessage();
    public boolean isBuilt;

    public void copyOnWrite() {
    }

    public void setData(byte[] data) {
        instance.data = data;
    }

    public PayloadMessage build() {
        isBuilt = true;
        return instance;
    }
}
