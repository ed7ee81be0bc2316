/* Compile stand-in for CompositeSource, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

public class CompositeSource {
    public LoadEventDispatcher eventDispatcher;
    public DrmEventDispatcher drmEventDispatcher;

    public PeriodId mapChildPeriodId(Object childUid, PeriodId periodId) {
        return periodId;
    }
}
