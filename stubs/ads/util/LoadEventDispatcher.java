/* Compile stand-in for LoadEventDispatcher, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package ads.util;

import java.io.IOException;
import java.util.List;

public class LoadEventDispatcher {
    public final List listeners;
    public final int windowIndex;
    public final PeriodId periodId;

    public LoadEventDispatcher(List listeners, int windowIndex, PeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    public LoadEventDispatcher withParameters(int windowIndex, PeriodId periodId) {
        return new LoadEventDispatcher(listeners, windowIndex, periodId);
    }

    public void upstreamDiscarded(MediaLoadData mediaLoadData) {
    }

    public void uploadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public void loadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public void loadCanceled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public void loadError(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }
}
