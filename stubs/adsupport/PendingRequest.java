/* Compile stand-in for PendingRequest, an ad SDK internal type that ads/util/MultiHandler.java
 * names (the ad SDK is not served by any registry): only the members that file calls, with plain
 * bodies. */
package adsupport;

import ads.util.MultiHandler;
import ads.util.RequestParcel;

public class PendingRequest implements Runnable {
    public PendingRequest(MultiHandler handler, RequestParcel request) {
    }

    @Override
    public void run() {
    }
}
