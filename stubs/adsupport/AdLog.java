/* Compile stand-in for AdLog, an ad SDK internal type that ads/util/MultiHandler.java and
 * ads/util/UncaughtExceptionReporter.java name (the ad SDK is not served by any registry): only the
 * members those files call, with plain bodies. */
package adsupport;

import android.util.Log;

public class AdLog {
    public static void logError(String message) {
        Log.e("Ads", message);
    }

    public static void logWarning(String message) {
        Log.w("Ads", message);
    }

    public static void logException(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
