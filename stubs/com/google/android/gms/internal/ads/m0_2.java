/* Compile stand-in for m0_2, an ad SDK internal type that ads/util/MultiHandler.java names (the ad
 * SDK is not served by any registry): only the members that file calls, with plain bodies. */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ads.util.FluentResult;
import ads.util.ListenableResult;

/** Static helpers over results: b (done), r and s (catching), v (timeout), x (transform). */
public class m0_2 {
    public static ListenableResult b(Object value) {
        return new ListenableResult();
    }

    public static ListenableResult r(ListenableResult input, Class exceptionType, Object fallback, Executor executor) {
        return input;
    }

    public static ListenableResult s(ListenableResult input, Class exceptionType, Object fallback, Executor executor) {
        return input;
    }

    public static ListenableResult v(FluentResult input, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return input;
    }

    public static ListenableResult x(ListenableResult input, Object function, Executor executor) {
        return input;
    }
}
