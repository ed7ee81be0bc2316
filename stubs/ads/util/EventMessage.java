/* Compile stand-in for EventMessage, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

public class EventMessage {
    public SectionMessage section = new SectionMessage();
    public DetailMessage detail = new DetailMessage();

    public static void setId(EventMessage message, String id) {
    }

    public DetailMessage getDetail() {
        return detail;
    }
}
