/* Compile stand-in for DisconnectTask, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package adtasks;

import ads.util.SignalCollector;

public class DisconnectTask implements Runnable {
    public DisconnectTask(SignalCollector collector) {
    }

    @Override
    public void run() {
    }
}
