/* Stand-in for the AdMob SDK's OnInitializationCompleteListener (not served by any registry). */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
