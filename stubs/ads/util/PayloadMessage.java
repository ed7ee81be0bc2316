/* Compile stand-in for PayloadMessage, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

public class PayloadMessage {
    public byte[] data = new byte[0];

    public static PayloadBuilder newBuilder() {
        return new PayloadBuilder();
    }

    public static void setType(PayloadMessage message, int type) {
    }

    public byte[] toByteArray() {
        return data;
    }
}
