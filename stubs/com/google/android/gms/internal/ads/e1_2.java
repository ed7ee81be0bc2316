/* Compile stand-in for e1_2, an ad SDK internal type that ads/util/MultiHandler.java names (the ad
 * SDK is not served by any registry): only the members that file calls, with plain bodies. */
package com.google.android.gms.internal.ads;

import ads.util.ListenableResult;

/** A result that failed with the given error. */
public class e1_2<V> extends ListenableResult {
    public e1_2(Throwable error) {
    }
}
