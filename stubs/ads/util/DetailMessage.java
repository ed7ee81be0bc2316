/* Compile stand-in for DetailMessage, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

public class DetailMessage {
    public static void setName(DetailMessage message, String name) {
    }

    public static void setKind(DetailMessage message, DetailKind kind) {
    }

    public DetailBuilder toBuilder() {
        DetailBuilder builder = new DetailBuilder();
        builder.instance = this;
        return builder;
    }
}
