/* Compile stand-in for Results, an ad SDK internal type that ads/util/MultiHandler.java names (the ad
 * SDK is not served by any registry): only the members that file calls, with plain bodies. */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ads.util.FluentResult;
import ads.util.ListenableResult;

/** Static helpers over results: a done result, catching a failure, a timeout and a transform. */
public class Results {
    public static ListenableResult immediateResult(Object value) {
        return new ListenableResult();
    }

    public static ListenableResult catching(ListenableResult input, Class exceptionType, Object fallback, Executor executor) {
        return input;
    }

    public static ListenableResult catchingAsync(ListenableResult input, Class exceptionType, Object fallback, Executor executor) {
        return input;
    }

    public static ListenableResult withTimeout(FluentResult input, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        return input;
    }

    public static ListenableResult transform(ListenableResult input, Object function, Executor executor) {
        return input;
    }
}
