/* Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds (not served by any registry): start-up does nothing. */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
