/* Compile stand-in for EventBuilder, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

public class EventBuilder {
    public EventMessage instance = new EventMessage();
    public boolean isBuilt;

    public void copyOnWrite() {
    }

    public SectionMessage getSection() {
        return instance.section;
    }

    public void setSection(SectionBuilder section) {
        instance.section = section.instance;
    }

    public void setDetail(DetailBuilder detail) {
        instance.detail = detail.instance;
    }
}
