/* Compile stand-in for CrashReporter, an ad SDK internal type that
 * ads/util/UncaughtExceptionReporter.java names (the ad SDK is not served by any registry): only
 * the members that file calls, with plain bodies. */
package ads.util;

public interface CrashReporter {
    void report(Thread thread, Throwable error);
}
