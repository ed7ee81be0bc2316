/* Stand-in for the AdMob SDK's NativeAdOptions (not served by any registry): no options. */
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
