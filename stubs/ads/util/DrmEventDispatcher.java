/* Compile stand-in for DrmEventDispatcher, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

import java.util.List;

public class DrmEventDispatcher {
    public final List listeners;
    public final int windowIndex;
    public final PeriodId periodId;

    public DrmEventDispatcher(List listeners, int windowIndex, PeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    public DrmEventDispatcher withParameters(int windowIndex, PeriodId periodId) {
        return new DrmEventDispatcher(listeners, windowIndex, periodId);
    }
}
