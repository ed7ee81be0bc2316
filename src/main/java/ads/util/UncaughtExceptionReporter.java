/*
 * Chains an uncaught-exception hook: the crash reporter sees each uncaught throwable first, and
 * the previously installed handler is then still called.
 */
package ads.util;

import adsupport.AdLog;

public final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {

    public final CrashReporter reporter;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public UncaughtExceptionReporter(CrashReporter reporter, Thread.UncaughtExceptionHandler handler) {
        this.reporter = reporter;
        this.defaultHandler = handler;
    }


    /**
     * If report throws, a fixed error line is logged and the previous handler still runs in a
     * finally, even if logging throws; the reporter's own exception is dropped. A null previous
     * handler is skipped.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        try {
            this.reporter.report(thread, e);
        } catch (Throwable th) {
            try {
                AdLog.logError("AdMob exception reporter failed reporting the exception.");
            } finally {
                Thread.UncaughtExceptionHandler handler = this.defaultHandler;
                if (handler != null) {
                    handler.uncaughtException(thread, e);
                }
            }
            return;
        }
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, e);
        }

    }
}
