/*
 * Checks that UncaughtExceptionReporter passes a thread's uncaught exception first to its
 * CrashReporter and then to the wrapped default handler, in that order. Each lambda appends a
 * string to the shared seen list, with flags recording whether it received the very same thread
 * and throwable objects. A reporter that throws must be logged and must not stop the hand-on, and
 * a null default handler ends the chain after the report.
 */
package ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UncaughtExceptionReporterTest {
    private final List<Object> seen = new ArrayList<>();
    private final Thread thread = new Thread();
    private final Throwable error = new RuntimeException("boom");
    /**
     * Records "default true true" only when called with this exact thread and error, so object
     * identity, not equality, is what gets checked.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler = (t, e) -> seen.add("default " + (t == thread) + " " + (e == error));
    private final CrashReporter reporter = (t, e) -> seen.add("report " + (t == thread) + " " + (e == error));
    private final CrashReporter failing = (t, e) -> {
        seen.add("report");
        throw new IllegalStateException();
    };

    /**
     * Scans Robolectric's captured log for the exact message the reporter writes when its
     * CrashReporter throws.
     */
    private static boolean logged() {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("AdMob exception reporter failed reporting the exception."));
    }

    @Test
    public void reportsThenHandsOnToDefaultHandler() {
        new UncaughtExceptionReporter(reporter, defaultHandler).uncaughtException(thread, error);
        assertEquals(Arrays.asList("report true true", "default true true"), seen);
    }

    @Test
    public void failedReportIsLoggedAndStillHandedOn() {
        new UncaughtExceptionReporter(failing, defaultHandler).uncaughtException(thread, error);
        assertEquals(Arrays.asList("report", "default true true"), seen);
        assertTrue(logged());
    }

    @Test
    public void withoutDefaultHandlerTheExceptionEndsThere() {
        // With a null default handler nothing follows the report. The throwing reporter still must
        // not let its exception escape the call, or this test would fail.
        new UncaughtExceptionReporter(reporter, null).uncaughtException(thread, error);
        new UncaughtExceptionReporter(failing, null).uncaughtException(thread, error);
        assertEquals(Arrays.asList("report true true", "report"), seen);
        assertTrue(logged());
    }
}
