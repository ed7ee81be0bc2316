/* Compile stand-in for SectionMessage, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

import com.google.android.gms.internal.ads.SectionFormat;

public class SectionMessage {
    public static void setFormat(SectionMessage message, SectionFormat format) {
    }

    public SectionBuilder toBuilder() {
        SectionBuilder builder = new SectionBuilder();
        builder.instance = this;
        return builder;
    }
}
