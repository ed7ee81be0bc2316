/* Stand-in for the AdMob SDK's LoadAdError (not served by any registry): why a load failed. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
