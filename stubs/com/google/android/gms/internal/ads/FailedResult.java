/* Compile stand-in for FailedResult, an ad SDK internal type that ads/util/MultiHandler.java names (the ad
 * SDK is not served by any registry): only the members that file calls, with plain bodies. */
package com.google.android.gms.internal.ads;

import ads.util.ListenableResult;

/** A result that failed with the given error. */
public class FailedResult<V> extends ListenableResult {
    public FailedResult(Throwable error) {
    }
}
