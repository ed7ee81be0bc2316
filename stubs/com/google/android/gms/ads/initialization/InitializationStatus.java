/* Stand-in for the AdMob SDK's InitializationStatus (not served by any registry): carries nothing. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
