/* Compile stand-in for SourceHolder, an ad SDK internal type that ads/util/MultiHandler.java names
 * (the ad SDK is not served by any registry): only the members that file calls, with plain bodies.
 * */
package ads.util;

import java.util.ArrayList;
import java.util.List;

public class SourceHolder {
    public final List<PeriodId> periodIds = new ArrayList<>();
    public Object uid;
    public int windowOffset;
}
