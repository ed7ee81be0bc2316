/* Compile stand-in for EventCategory, an ad SDK internal type that ads/util/MultiHandler.java names (the ad
 * SDK is not served by any registry): only the members that file calls, with plain bodies. */
package com.google.android.gms.internal.ads;

public class EventCategory {
}
