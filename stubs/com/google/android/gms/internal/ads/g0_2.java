/* Compile stand-in for g0_2, an ad SDK internal type that ads/util/MultiHandler.java names (the ad
 * SDK is not served by any registry): only the members that file calls, with plain bodies. */
package com.google.android.gms.internal.ads;

public enum g0_2 {
    GET_CACHE_KEY
}
