/*
 * Packs many unrelated handler roles into one class: each constructor fixes the int kind, and the
 * four Object slots first to fourth hold that role's collaborators, which each method casts back
 * to the types it expects. Methods assume the slot layout their kind's constructor chose, so
 * calling a method on a handler built for another kind can fail with a ClassCastException or act
 * on the wrong data. Roles include forwarding media load events with remapped window and period
 * ids (kinds 0 and 5), sending signal requests with fallbacks (14 and 15), synchronized reflective
 * calls on a loaded target (4), a one-at-a-time task queue (19), cache-key futures (2), adapter
 * status reporting (16) and lazily built script engines guarded by the lock objects of the
 * int-only constructor.
 */
package ads.util;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.google.android.gms.internal.ads.EventCategory;
import com.google.android.gms.internal.ads.EventError;
import com.google.android.gms.internal.ads.EventOrigin;
import com.google.android.gms.internal.ads.FailedResult;
import com.google.android.gms.internal.ads.PipelineStage;
import com.google.android.gms.internal.ads.Results;
import com.google.android.gms.internal.ads.SectionFormat;

import adcache.CacheKeyTask;
import adsupport.AdLog;
import adsupport.PendingRequest;
import adsupport.RequestUtils;
import adtasks.DisconnectTask;

public class MultiHandler implements DrmEventListener, LoadEventListener, ResultCallback, JsonWritable, ValueConsumer, ProtoModifier, AsyncSupplier {

    /**
     * Each non-int constructor hard-codes this value, and switch-based methods branch on it, with
     * any unlisted kind taking the default branch.
     */
    public final int kind;

    /**
     * Role-specific slots whose meaning depends on kind; for kind 0, for example, first is the
     * child uid, second and third the load and DRM dispatchers, and fourth the CompositeSource.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Kind 9 leaves all four slots null. Kind 19 builds a task queue: an ArrayDeque of waiting
     * tasks in third, the running task in fourth, and a single-thread executor over a
     * LinkedBlockingQueue in second and first. Every other kind gets two fresh Objects in first
     * and second, which getConfiguredEngine and getEngine use as locks.
     */
    public MultiHandler(int kind) {
        this.kind = kind;
        if (kind != 9) {
            if (kind != 19) {
                this.first = new Object();
                this.second = new Object();
                return;
            }
            // task queue that runs one task at a time
            this.third = new ArrayDeque<>();
            // A null running task marks the queue as idle, which is what lets enqueueTask start
            // the first task directly.
            this.fourth = null;
            this.first = new LinkedBlockingQueue<>();
            // One core thread and a maximum of one, so tasks handed to this executor run one after
            // another on a single worker.
            this.second = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, (BlockingQueue) this.first);
        }
    }

    public MultiHandler(View view, AdWebView webView, AdEventSink eventSink, AdResponse response) {
        this.kind = 1;

        this.second = view;
        this.fourth = webView;
        this.first = eventSink;
        this.third = response;
    }

    /**
     * Kind 14 submits a PendingRequest to the executor in first and maps ExecutionException on the
     * executor in second; other kinds use the kind 15 layout and share one SignalCollector result
     * bounded by a configured timeout. In both branches an offline-only URL fails at once with
     * RequestException(1) without submitting work. Failures are then handed to RequestFallback
     * with the caller's uid: only RequestException for kind 14, any Throwable otherwise.
     */
    public ListenableResult dispatchRequest(RequestParcel request) {
        switch (this.kind) {
            case 14: {
                {
                    ListenableResult pending;
                    String url = request.url;

                    // Even when short-circuited, the failure still goes through the fallback
                    // below, so the caller sees the same recovery path.
                    boolean offlineSupport = RequestUtils.isOfflineOnly(url);

                    if (offlineSupport) {
                        RequestException e = new RequestException(1);
                        pending = new FailedResult<>(e);
                    } else {

                        pending = Results.catchingAsync(((ListeningExecutor) this.first).submit(new PendingRequest(this, request)), ExecutionException.class, ExecutionErrorMapper.INSTANCE, (ListeningExecutor) this.second);
                    }


                    // The uid is read here on the calling thread before any hop to an executor,
                    // because on a thread outside a binder transaction Binder.getCallingUid
                    // returns this process's own uid.
                    int uid = Binder.getCallingUid();
                    return Results.catchingAsync(pending, RequestException.class, new RequestFallback(this, request, uid), (ListeningExecutor) this.second);
                }
            }
            default: {
                {
                    ListenableResult pending;
                    String url = request.url;

                    boolean offlineSupport = RequestUtils.isOfflineOnly(url);

                    if (offlineSupport) {
                        RequestException e = new RequestException(1);
                        pending = new FailedResult<>(e);
                    } else {

                        // Under the collector's lock only the first caller marks it started,
                        // stores its request and connects the client. Later callers get the same
                        // result future, so concurrent requests share one connection and one
                        // answer built for the first request.
                        SignalCollector collector = (SignalCollector) this.third;
                        {
                            synchronized (collector.lock) {
                                if (!collector.started) {
                                    collector.started = true;
                                    collector.request = request;
                                    collector.client.connect();

                                    // The listener runs DisconnectTask with the collector on the
                                    // background executor once the shared result completes,
                                    // whether it succeeded or failed.
                                    DisconnectTask task = new DisconnectTask(collector);
                                    collector.result.future.addListener(task, AdExecutors.BACKGROUND);

                                }


                                pending = collector.result;
                            }

                        }

                    }

                    int uid = Binder.getCallingUid();

                    FluentResult fluent = FluentResult.from(pending);

                    // The shared result is bounded to SIGNAL_TIMEOUT_SECONDS seconds using the
                    // scheduled executor in first, and any Throwable from the bounded result is
                    // passed to RequestFallback on the executor in second.
                    return Results.catchingAsync(Results.withTimeout(fluent, ((Integer) ConfigRegistry.INSTANCE.flags.get(Flags.SIGNAL_TIMEOUT_SECONDS)).intValue(), TimeUnit.SECONDS, (ScheduledExecutorService) this.first), Throwable.class, new RequestFallback(this, request, uid, null), (ListeningExecutor) this.second);

                }
            }
        }
    }

    /**
     * Kind 4 wraps a reflectively reached target in first; the TimingReporter in fourth receives
     * the timings and failures of the synchronized calls below.
     */
    public MultiHandler(Object target, SessionConfig session, SessionConfig secondarySession, TimingReporter timingReporter) {
        kind = 4;
        this.first = target;
        this.second = session;
        this.third = secondarySession;
        this.fourth = timingReporter;
    }

    /**
     * Calls the target's declared method he with a map holding a fresh Throwable (the current
     * stack), a null aid and the motion event, then reports the elapsed milliseconds under 3003.
     * getDeclaredMethod searches only the target's own class, not its superclasses. Any failure,
     * including a missing method or an exception from he wrapped in InvocationTargetException,
     * becomes SignalException(2005), and no timing is reported then. Because these methods
     * synchronize on this handler, no two reflective calls through it run at once.
     */
    public synchronized void reportTouch(String s, MotionEvent motionEvent) throws SignalException
    {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            HashMap hashMap = new HashMap();
            hashMap.put("t", new Throwable());
            hashMap.put("aid", null);
            hashMap.put("evt", motionEvent);
            // the target's methods are looked up by name
            this.first.getClass().getDeclaredMethod("he", Map.class).invoke(this.first, hashMap);
            ((TimingReporter) this.fourth).reportTiming(3003, System.currentTimeMillis() - currentTimeMillis);
            return;
        } catch (Exception e) {
            throw new SignalException(2005, e);
        }
    }

    /**
     * Invokes the target's xss method with map as its second argument and returns the byte array
     * it yields. Unlike the other reflective calls, failure does not throw: the elapsed time and
     * exception go to reportFailure under 2007 and null is returned, so callers must handle null.
     */
    @Nullable
    public synchronized byte[] runXss(Map<String, String> downloadActUrlTxtMap, Map<String, Object> map) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            return (byte[]) this.first.getClass().getDeclaredMethod("xss", Map.class, Map.class).invoke(this.first, null, map);
        } catch (Exception e) {
            ((TimingReporter) this.fourth).reportFailure(2007, System.currentTimeMillis() - currentTimeMillis, e);
            return null;
        }
    }

    /**
     * The Integer from lcs is unboxed inside the try, so a null return throws NullPointerException
     * there and surfaces as SignalException(2006).
     */
    public synchronized int getLcsValue() throws SignalException
    {
        try {
            return (Integer) this.first.getClass().getDeclaredMethod("lcs").invoke(this.first);
        } catch (Exception e) {
            throw new SignalException(2006, e);
        }
    }

    /**
     * The 3001 timing is reported only after close succeeds; because reportTiming sits inside the
     * try, an exception from the reporter itself also becomes SignalException(2003).
     */
    public synchronized void callClose() throws SignalException
    {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            this.first.getClass().getDeclaredMethod("close").invoke(this.first);
            ((TimingReporter) this.fourth).reportTiming(3001, System.currentTimeMillis() - currentTimeMillis);
            return;
        } catch (Exception e) {
            throw new SignalException(2003, e);
        }
    }

    /**
     * Works like getLcsValue: a null from init fails on unboxing and is reported as
     * SignalException(2001), as is any reflective failure.
     */
    public synchronized boolean initialize() throws SignalException
    {
        try {
            return (Boolean) this.first.getClass().getDeclaredMethod("init").invoke(this.first);
        } catch (Exception e) {
            throw new SignalException(2001, e);
        }
    }


    /**
     * Reads the kind 11 layout, where third holds the Uri; String.valueOf turns a null Uri into
     * the text null. The builder capacity adds 33, the length of the fixed prefix, so it never has
     * to grow.
     */
    public void onError(Throwable th) {
        String uriText = String.valueOf((Uri) this.third);
        AdLog.logWarning(new StringBuilder(uriText.length() + 33).append("Failed to parse gmsg params for: ").append(uriText).toString());
    }

    /**
     * The kind 15 layout used by dispatchRequest's default branch: first must be a
     * ScheduledExecutorService for the timeout, second a ListeningExecutor for the fallback, third
     * the shared SignalCollector, and fourth supplies the RequestService for sendRequest.
     */
    public MultiHandler(ScheduledExecutorService scheduledExecutorService, ListeningExecutor executor, SignalCollector collector, Provider provider) {
        kind = 15;
        this.first = scheduledExecutorService;
        this.second = executor;
        this.third = collector;
        this.fourth = provider;
    }

    /**
     * For kind 14, first runs the PendingRequest, second hosts error mapping and the fallback, and
     * fourth provides the RequestService used by sendRequest.
     */
    public MultiHandler(ListeningExecutor eventualExecutor, ListeningExecutor separateListeningExecutor, SignalClient eventualRpc, Provider provider) {
        kind = 14;

        this.first = eventualExecutor;
        this.second = separateListeningExecutor;
        this.third = eventualRpc;
        this.fourth = provider;
    }

    /**
     * The kind 8 layout consumed by onEngineReady: fourth is the call description, second the
     * engine handle, first the argument and third the future for the reply.
     */
    public MultiHandler(JsFunctionCall call, EngineHandle handle, Object argument, ResultFuture result) {
        this.kind = 8;


        this.fourth = call;
        this.second = handle;
        this.first = argument;
        this.third = result;
    }

    /**
     * Registers a PendingJsCall under a fresh random UUID before invoking the named JavaScript
     * function with an object of id and serialized args, so a reply carrying that id can be
     * matched back to result. If serializing, registering or invoking throws, result is failed and
     * the handle is released in a finally, even if logging throws. On success this method does not
     * release the handle; it goes to PendingJsCall.
     */
    @Override
    public void onEngineReady(Object session) {
        ScriptTarget target = (ScriptSession) session;
        JsFunctionCall call = (JsFunctionCall) this.fourth;
        EngineHandle handle = (EngineHandle) this.second;
        Object argument = this.first;
        ResultFuture result = (ResultFuture) this.third;
        try {
            String callId = UUID.randomUUID().toString();
            CallbackRegistry.INSTANCE.register(callId, new PendingJsCall(call, handle, result));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", callId);
            jsonObject.put("args", ((ArgumentSerializer) call.serializer).serialize(argument));
            target.invokeJavascript((String) call.functionName, jsonObject);
        } catch (Exception exception) {
            try {
                result.setException(exception);
                AdLog.logException("Unable to invokeJavascript", exception);
            } finally {
                handle.release();
            }
        }
    }

    /**
     * Both branches are the same because the kind-specific mapping lives in updateWindowState. An
     * event whose period cannot be mapped is dropped; otherwise it goes to the dispatcher in
     * second, which that call may have just replaced, so second must be read after it.
     */
    @Override
    public void onUpstreamDiscarded(int index, PeriodId id, MediaLoadData mediaLoadData) {
        switch (this.kind) {
            case 0: if (this.updateWindowState(index, id)) {
                ((LoadEventDispatcher)this.second).upstreamDiscarded(mediaLoadData);
            }
                break;
            default: if (this.updateWindowState(index, id)) {
                ((LoadEventDispatcher)this.second).upstreamDiscarded(mediaLoadData);
            }
        }
    }

    /**
     * An upload completion is forwarded only if updateWindowState accepts the ids, and it goes
     * through the possibly rebuilt dispatcher in second.
     */
    @Override
    public void onUploadCompleted(final int windowIndex, final PeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
        switch (this.kind) {
            case 0: {
                if (this.updateWindowState(windowIndex, mediaPeriodId)) {
                    ((LoadEventDispatcher)this.second).uploadCompleted(loadEventInfo, mediaLoadData);
                }
                break;
            }
            default: {
                if (this.updateWindowState(windowIndex, mediaPeriodId)) {
                    ((LoadEventDispatcher)this.second).uploadCompleted(loadEventInfo, mediaLoadData);
                }
                break;
            }
        }
    }

    /**
     * Follows the same map-then-forward order; the load info and media data are passed on
     * unchanged, only the window and period context in the dispatcher is translated.
     */
    @Override
    public void onLoadCompleted(final int windowIndex, final PeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
        switch (this.kind) {
            case 0: {
                if (this.updateWindowState(windowIndex, mediaPeriodId)) {
                    ((LoadEventDispatcher)this.second).loadCompleted(loadEventInfo, mediaLoadData);
                }
                break;
            }
            default: {
                if (this.updateWindowState(windowIndex, mediaPeriodId)) {
                    ((LoadEventDispatcher)this.second).loadCompleted(loadEventInfo, mediaLoadData);
                }
                break;
            }
        }
    }

    /**
     * A cancelled load is forwarded with the parent's window and period ids, or silently dropped
     * when its child period has no mapping.
     */
    @Override
    public void onLoadCanceled(final int windowIndex, final PeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {
        switch (this.kind) {
            case 0: {
                if (this.updateWindowState(windowIndex, mediaPeriodId)) {
                    ((LoadEventDispatcher)this.second).loadCanceled(loadEventInfo, mediaLoadData);
                }
                break;
            }
            default: {
                if (this.updateWindowState(windowIndex, mediaPeriodId)) {
                    ((LoadEventDispatcher)this.second).loadCanceled(loadEventInfo, mediaLoadData);
                }
                break;
            }
        }
    }

    /**
     * The IOException and wasCanceled flag are passed through untouched; as with the other
     * callbacks, the event is dropped when updateWindowState returns false.
     */
    @Override
    public void onLoadError(final int windowIndex, final PeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final IOException error, final boolean wasCanceled) {
        switch (this.kind) {
            case 0: {
                if (this.updateWindowState(windowIndex, mediaPeriodId)) {
                    ((LoadEventDispatcher)this.second).loadError(loadEventInfo, mediaLoadData, error, wasCanceled);
                }
                break;
            }
            default: {
                if (this.updateWindowState(windowIndex, mediaPeriodId)) {
                    ((LoadEventDispatcher)this.second).loadError(loadEventInfo, mediaLoadData, error, wasCanceled);
                }
                break;
            }
        }
    }


    /**
     * The kind 11 layout: the parsed parameter map goes to the GmsgHandler in fourth together with
     * the stored URI list and source string; the Uri in third is what onError logs.
     */
    @Override
    public void dispatchMap(Object m) {
        Map map = (Map) m;
        ((GmsgHandler) this.fourth).handleParams(map, (List<Uri>) this.first, (String) this.second);
    }


    /**
     * Translates a child's window index and period id into the parent's and rebuilds a cached
     * dispatcher only when its pair changed, so repeated events for the same period reuse it.
     * Returns false, telling callers to drop the event, when a non-null period id has no match; a
     * null period id maps to null and always passes. Kind 0 asks the CompositeSource in fourth to
     * map the id and keeps the window index; the default branch uses the kind 5 layout with a
     * SourceHolder in first.
     */
    public boolean updateWindowState(int windowIndex, PeriodId periodId) {
        PeriodId mappedId = null;
        switch (this.kind) {
            case 0: {
                if (periodId != null) {
                    mappedId = ((CompositeSource) fourth).mapChildPeriodId(first, periodId);
                    if (mappedId == null) {
                        return false;
                    }
                }
                LoadEventDispatcher dispatcher = (LoadEventDispatcher) this.second;
                // The cached dispatcher is kept when both its window index and period id already
                // match; otherwise a new one is bound to the source's listeners and the new pair.
                if (dispatcher.windowIndex != windowIndex || !CompareUtil.areEqual(dispatcher.periodId, mappedId)) {
                    LoadEventDispatcher sourceDispatcher = ((CompositeSource) fourth).eventDispatcher;
                    this.second = new LoadEventDispatcher(sourceDispatcher.listeners, windowIndex, mappedId);
                }
                // The DRM dispatcher is checked separately, so one of the two can be rebuilt while
                // the other is kept.
                DrmEventDispatcher drmDispatcher = (DrmEventDispatcher) this.third;
                if (drmDispatcher.windowIndex != windowIndex || !CompareUtil.areEqual(drmDispatcher.periodId, mappedId)) {
                    DrmEventDispatcher sourceDrmDispatcher = ((CompositeSource) fourth).drmEventDispatcher;
                    this.third = new DrmEventDispatcher(sourceDrmDispatcher.listeners, windowIndex, mappedId);
                }
                return true;
            }
            default: {
                if (periodId != null) {
                    // A linear scan where the first stored period with an equal sequenceNumber
                    // wins; the new id is copied from the event's id with Pair(holder uid, child
                    // period uid) as its period uid.
                    for (int index = 0; index < ((SourceHolder) this.first).periodIds.size(); index++) {
                        if (((SourceHolder) this.first).periodIds.get(index).sequenceNumber == periodId.sequenceNumber) {
                            Object childPeriodUid = periodId.periodUid;
                            mappedId = periodId.copyWithPeriodUid(Pair.create(((SourceHolder) this.first).uid, childPeriodUid));
                            break;
                        }
                    }
                    if (mappedId == null) {
                        return false;
                    }
                }
                // For example, with windowOffset 3 an event for child window 2 is dispatched as
                // parent window 5.
                int parentWindowIndex = windowIndex + ((SourceHolder) this.first).windowOffset;
                LoadEventDispatcher dispatcher = (LoadEventDispatcher) this.second;
                if (dispatcher.windowIndex != parentWindowIndex || !CompareUtil.areEqual(dispatcher.periodId, mappedId)) {
                    this.second = ((SourceList) fourth).eventDispatcher.withParameters(parentWindowIndex, mappedId);
                }
                DrmEventDispatcher drmDispatcher = (DrmEventDispatcher) this.third;
                if (drmDispatcher.windowIndex != parentWindowIndex || !CompareUtil.areEqual(drmDispatcher.periodId, mappedId)) {
                    this.third = ((SourceList) fourth).drmEventDispatcher.withParameters(parentWindowIndex, mappedId);
                }
                return true;
            }
        }
    }


    /**
     * Moves the head of the deque into fourth and starts it on the single-thread executor; an
     * empty deque leaves fourth null, marking the queue idle so the next enqueueTask starts work
     * directly.
     */
    public void executeNextTask() {
        fourth = ((ArrayDeque<QueuedTask>) this.third).poll();
        QueuedTask task = (QueuedTask) fourth;
        if (task != null) {
            task.executeOnExecutor((ThreadPoolExecutor) this.second);
        }
    }
    /**
     * Reports the same adapter status fields in one of two ways. With ADAPTER_STATUS_LOGGING on,
     * an EventEntry with the response attached goes to the EventLogger in fourth and the method
     * returns; otherwise a Ping from the factory in third carries the query id and action
     * explicitly and is sent. Both write latency and status code as decimal strings, e.g. 250 ms
     * becomes 250.
     */
    public void reportAdapterStatus(ServerResponse response, AdConfig adConfig, int statusCode, AdLoadError error, long latencyMillis) {
        if (((Boolean) ConfigRegistry.INSTANCE.flags.get(Flags.ADAPTER_STATUS_LOGGING)).booleanValue()) {
            EventEntry entry = EventEntry.create("adapter_status");
            entry.withResponse(response);
            entry.params.put("aai", adConfig.adInstanceId);
            String latencyText = Long.toString(latencyMillis);
            entry.params.put("adapter_l", latencyText);
            String statusText = Integer.toString(statusCode);
            entry.params.put("sc", statusText);
            if (error != null) {
                String errorCode = Integer.toString(error.status.code);
                entry.params.put("arec", errorCode);
                // The ErrorMapper in first derives an extra code from the error message; a null
                // result leaves areec out instead of writing null.
                String mappedError = ((ErrorMapper) this.first).map(error.getMessage());
                if (mappedError != null) {
                    entry.params.put("areec", mappedError);
                }
            }
            // Adapter details are optional: an adapterKey the registry cannot find, or a missing
            // version, simply omits those keys.
            final AdapterInfo adapterInfo = ((AdapterRegistry) this.second).find(adConfig.adapterKey);
            if (adapterInfo != null) {
                String className = adapterInfo.className;
                entry.params.put("ancn", className);
                VersionNumber adapterVersion = adapterInfo.version;
                if (adapterVersion != null) {
                    entry.params.put("adapter_v", adapterVersion.toString());
                }
                VersionNumber sdkVersion = adapterInfo.sdkVersion;
                if (sdkVersion != null) {
                    entry.params.put("adapter_sv", sdkVersion.toString());
                }
            }
            ((EventLogger) this.fourth).log(entry);
            return;
        }
        // On this path the query id is written explicitly as gqi, whereas the event entry took the
        // whole response through withResponse.
        Ping ping = ((PingFactory) this.third).create();
        ping.params.put("gqi", response.queryId);
        ping.params.put("aai", adConfig.adInstanceId);
        ping.params.put("action", "adapter_status");
        String latencyText = Long.toString(latencyMillis);
        ping.params.put("adapter_l", latencyText);
        String statusText = Integer.toString(statusCode);
        ping.params.put("sc", statusText);
        if (error != null) {
            String errorCode = Integer.toString(error.status.code);
            ping.params.put("arec", errorCode);
            String mappedError = ((ErrorMapper) this.first).map(error.getMessage());
            if (mappedError != null) {
                ping.params.put("areec", mappedError);
            }
        }
        final AdapterInfo info = ((AdapterRegistry) this.second).find(adConfig.adapterKey);
        if (info != null) {
            String className = info.className;
            ping.params.put("ancn", className);
            VersionNumber adapterVersion = info.version;
            if (adapterVersion != null) {
                ping.params.put("adapter_v", adapterVersion.toString());
            }
            VersionNumber sdkVersion = info.sdkVersion;
            if (sdkVersion != null) {
                ping.params.put("adapter_sv", sdkVersion.toString());
            }
        }
        ping.send();
    }

    /**
     * Wraps the bytes as the data of a PayloadMessage of type 5, serializes that message and
     * returns it as URL-safe Base64; null input yields null.
     */
    @Nullable
    public static String encodeBytesBase64(@Nullable final byte[] inputBytes) {
        if (inputBytes != null) {
            final PayloadBuilder builder = PayloadMessage.newBuilder();
            // copyOnWrite detaches the builder from an instance that was already built before the
            // setters mutate it.
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            PayloadMessage.setType(builder.instance, 5);
            builder.setData(ByteStrings.copyFrom(inputBytes, 0, inputBytes.length));
            // One line, no '=' padding, and '-' and '_' in place of '+' and '/'.
            return Base64.encodeToString(builder.build().toByteArray(), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
        }
        return null;
    }

    /**
     * Kind 2 keeps a CachedResponse in fourth and returns it directly, without the
     * ResponseUnwrapper transform, once present. Without one it either builds it synchronously
     * from buildResponseInfo, storing it in fourth, when USE_CACHE_KEY is off, or runs the cache
     * service's GET_CACHE_KEY pipeline, maps its result with CacheKeyMapper and recovers from
     * RequestException through CacheMissHandler, all on the executor in third.
     */
    @Override
    public ListenableResult createFuture() {
        switch (kind) {
            case 2: {
                CachedResponse cached = (CachedResponse) this.fourth;
                ListenableResult future;
                if (cached == null) {
                    ListenableResult keyFuture;
                    if (!(Boolean) CacheFlags.USE_CACHE_KEY.get()) {
                        keyFuture = Results.immediateResult(this.fourth = new CachedResponse(null, buildResponseInfo()));
                    } else {
                        CacheService cacheService = ((AdComponent) this.second).getCacheService();
                        ServerSettings settings = ((ServerConfig) this.first).settings;
                        PipelineStep step = cacheService.pipeline.start(PipelineStage.GET_CACHE_KEY, cacheService.signalSource.fetch());
                        PipelineResult pipelineResult = step.then(new CacheKeyTask(cacheService, settings), step.executors.background).finish();
                        CacheResultHandler handler = new CacheResultHandler(cacheService);
                        Executor executor = cacheService.executor;
                        CallbackRunner runner = new CallbackRunner(pipelineResult, handler);
                        // CallbackRunner on the cache service's own executor lets
                        // CacheResultHandler observe the pipeline outcome separately from the
                        // transform chain built below.
                        pipelineResult.future.addListener(runner, executor);
                        keyFuture = Results.catching(Results.transform(FluentResult.from(pipelineResult),
                                new CacheKeyMapper(this), (Executor) this.third), RequestException.class, new CacheMissHandler(this), (Executor) this.third);
                    }
                    future = Results.transform(keyFuture, ResponseUnwrapper.INSTANCE, (Executor) this.third);
                } else {
                    future = Results.immediateResult(cached);
                }
                return future;
            }
            case 17: {
                // Kind 17 passes its whole key list and fixes both trailing flags to true, whereas
                // kind 18 takes them from its SignalRequest.
                return ((SignalLoader) this.first).load((String) this.second, (List) this.third, ((Bundle) this.fourth), true, true);
            }
            default: {
                final SignalLoader loader = (SignalLoader) this.first;
                final String name = (String) this.second;
                final SignalRequest signalRequest = (SignalRequest) this.third;
                final Bundle bundle = (Bundle) this.fourth;
                // Fails fast on a null loader before signalRequest is dereferenced; the single key
                // is wrapped in a one-element immutable list.
                Objects.requireNonNull(loader);
                return loader.load(name, Collections.singletonList(signalRequest.key), bundle, signalRequest.isRequired, signalRequest.isCacheable);
            }
        }
    }

    /**
     * Both flag arrays are sized to the number of track groups and start all false by Java's array
     * default.
     */
    public MultiHandler(TrackGroups trackGroups, boolean[] trackTypeSelections) {
        this.kind = 6;
        this.first = trackGroups;
        this.second = trackTypeSelections;
        this.third = new boolean[trackGroups.length];
        this.fourth = new boolean[trackGroups.length];
    }





    public MultiHandler(SignalLoader loader, String name, List keys, Bundle bundle) {
        this.kind = 17;

        this.first = loader;
        this.second = name;
        this.third = keys;
        this.fourth = bundle;
    }

    /**
     * Kind 18 differs from kind 17 only in third, a single SignalRequest whose key, required flag
     * and cacheable flag are read at load time.
     */
    public MultiHandler(SignalLoader loader, String name, SignalRequest signalRequest, Bundle bundle) {
        this.kind = 18;

        this.first = loader;
        this.second = name;
        this.third = signalRequest;
        this.fourth = bundle;
    }

    /**
     * Kind 12 acts as a builder for SessionConfig: the constructor fills loader and options, and
     * the public slots third (a Long) and fourth (a String) must be set before build is called.
     */
    public MultiHandler(ReflectiveLoader loader, LoaderOptions options) {
        this.kind = 12;

        this.first = loader;
        this.second = options;
    }

    /**
     * Each required value is passed to Checks.requireSet with its type before the four slots
     * become the SessionConfig's arguments in order.
     */
    public SessionConfig build() {
        Checks.requireSet((Long) this.third, Long.class);
        Checks.requireSet((String) this.fourth, String.class);
        return new SessionConfig((ReflectiveLoader) this.first, (LoaderOptions) this.second, (Long) this.third, (String) this.fourth);
    }

    /**
     * The kind 16 layout for reportAdapterStatus: first maps error messages, second looks up
     * adapters, third makes pings for the flag-off path and fourth logs entries for the flag-on
     * path.
     */
    public MultiHandler(ErrorMapper errorMapper, AdapterRegistry adapterInformation, PingFactory pingFactory, EventLogger eventLogger) {
        this.kind = 16;

        this.first = errorMapper;
        this.second = adapterInformation;
        this.third = pingFactory;
        this.fourth = eventLogger;
    }

    public MultiHandler(GmsgHandler handler, List uris, String source, Uri uri) {
        this.kind = 11;

        this.fourth = handler;
        this.first = uris;
        this.second = source;
        this.third = uri;
    }

    public MultiHandler(EventCategory category, EventOrigin origin, EventError error, EventError secondError) {
        this.kind = 3;

        this.third = category;
        this.fourth = origin;
        this.first = error;

        // A missing second error becomes EventError.NONE, so second is never null for kind 3.
        if (secondError == null) {
            this.second = EventError.NONE;
        } else {
            this.second = secondError;
        }
    }

    public MultiHandler(SectionFormat format, String name, DetailKind detailKind, String id) {
        this.kind = 13;
        this.first = format;
        this.second = name;
        this.third = detailKind;
        this.fourth = id;
    }

    /**
     * Rewrites the event's section format, its detail's name and kind, and its id. Each nested
     * message is taken out as a builder, changed, and written back with setSection or setDetail,
     * so the event holds the change only after that write-back. Each isBuilt check copies an
     * already built instance before the following setter mutates it.
     */
    @Override
    public void applyTo(EventBuilder event) {
        SectionFormat format = (SectionFormat) this.first;
        String name = (String) this.second;
        DetailKind detailKind = (DetailKind) this.third;
        String id = (String) this.fourth;
        SectionBuilder section = event.getSection().toBuilder();
        if (section.isBuilt) {
            section.copyOnWrite();
            section.isBuilt = false;
        }
        SectionMessage.setFormat(section.instance, format);
        event.setSection(section);
        DetailBuilder detail = event.instance.getDetail().toBuilder();
        if (detail.isBuilt) {
            detail.copyOnWrite();
            detail.isBuilt = false;
        }
        DetailMessage.setName(detail.instance, name);
        if (detail.isBuilt) {
            detail.copyOnWrite();
            detail.isBuilt = false;
        }
        DetailMessage.setKind(detail.instance, detailKind);
        event.setDetail(detail);
        if (event.isBuilt) {
            event.copyOnWrite();
            event.isBuilt = false;
        }
        EventMessage.setId(event.instance, id);
    }

    /**
     * Starts with the list's own dispatchers as they are; updateWindowState swaps in copies bound
     * to the parent window and period when an event's pair differs.
     */
    public MultiHandler(SourceList sourceList, SourceHolder holder) {
        this.kind = 5;
        this.fourth = sourceList;
        this.second = sourceList.eventDispatcher;
        this.third = sourceList.drmEventDispatcher;
        this.first = holder;
    }

    /**
     * Writes a params object holding a firstline object with uri and verb, the headers through
     * JsonUtils, and an optional body. The writer must already be inside an open object, since
     * this begins with a name, and only the params object opened here is closed.
     */
    @Override
    public void writeRequest(JsonWriter jsonWriter) throws IOException {
        String uri = (String) this.first;
        String verb = (String) this.second;
        Map headers = (Map) this.third;
        byte[] body = (byte[]) this.fourth;
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("uri").value(uri);
        jsonWriter.name("verb").value(verb);
        jsonWriter.endObject();
        JsonUtils.writeHeaders(jsonWriter, headers);
        // The body is omitted when null. Base64.DEFAULT pads and breaks lines every 76
        // characters.
        if (body != null) {
            jsonWriter.name("body").value(Base64.encodeToString(body, Base64.DEFAULT));
        }
        jsonWriter.endObject();
    }

    /**
     * The RequestService is fetched from the Provider in fourth on each call; kind 14 loads
     * signals while other kinds load cached signals, with retryCount passed through unchanged.
     */
    public ListenableResult sendRequest(RequestParcel request, int retryCount) {
        switch (kind) {
            case 14:
                return ((RequestService) ((Provider) this.fourth).get()).loadSignals(request, retryCount);
            default:
                return ((RequestService) ((Provider) this.fourth).get()).loadCachedSignals(request, retryCount);
        }
    }

    public MultiHandler(ServerConfigSource serverConfig, AdComponent component, Executor executor) {
        this.kind = 2;

        this.first = serverConfig;
        this.second = component;
        this.third = executor;
    }

    public static final ListenerEntry<AdEventListener> createEventSource(Context context, VersionInfo versionInfo, AdConfig adConfig, RequestConfig requestConfig) {
        return new ListenerEntry<>(new EventListenerFactory(context, versionInfo, adConfig, requestConfig, 0), AdExecutors.BACKGROUND);
    }

    /**
     * withParameters(0, null) binds the first dispatchers to window 0 with no period, so a first
     * event for window 0 with a null period reuses them without rebuilding.
     */
    public MultiHandler(CompositeSource source, Object childUid) {
        this.kind = 0;
        this.fourth = source;
        this.second = source.eventDispatcher.withParameters(0, null);
        this.third = source.drmEventDispatcher.withParameters(0, null);
        this.first = childUid;
    }

    /**
     * Lazily creates one ScriptEngine under the lock object in second, so concurrent callers get
     * the same instance and later calls ignore their arguments. The application context is
     * preferred so the engine does not hold a shorter-lived context, falling back to the given one
     * when it is null.
     */
    public ScriptEngine getEngine(Context context, VersionInfo versionInfo) {
        synchronized (this.second) {
            if (fourth == null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                fourth = new ScriptEngine(context, versionInfo, (String) ScriptFlags.ENGINE_SOURCE.get());
            }
            return (ScriptEngine) fourth;
        }
    }

    /**
     * Follows the pattern of getEngine but with its own lock (first) and slot (third) and the
     * source string from ConfigRegistry, so the two engines are built and cached independently.
     */
    public ScriptEngine getConfiguredEngine(Context context, VersionInfo versionInfo) {
        synchronized (this.first) {
            if (third == null) {
                Context applicationContext = context.getApplicationContext();
                Context engineContext = applicationContext != null ? applicationContext : context;
                String source = ConfigRegistry.INSTANCE.flags.get(Flags.SCRIPT_ENGINE_SOURCE);
                third = new ScriptEngine(engineContext, versionInfo, source);
            }
            return (ScriptEngine) third;
        }
    }

    public ListenerSet wrapListeners(Set<ListenerEntry<AdEventListener>> set) {
        return new ListenerSet(set);
    }

    /**
     * Builds a RequestCacheKey from the component's request config plus the format code resolved
     * from the server settings and their request timeout; createFuture uses it when the cache-key
     * flag is off.
     */
    @Deprecated
    public CacheKey buildResponseInfo() {
        final RequestConfig requestConfig = ((AdComponent) this.second).getRequestConfig();
        final AdRequest request = requestConfig.request;
        final String adUnitId = requestConfig.adUnitId;
        final AdOptions options = requestConfig.options;
        final ServerConfig config = (ServerConfig) this.first;
        return new RequestCacheKey(request, adUnitId, new FormatResolver(config.settings.format).resolve().formatCode, config.settings.requestTimeout, options);
    }

    public MultiHandler(String uri, String verb, Map headers, byte[] body) {
        this.kind = 10;

        this.first = uri;
        this.second = verb;
        this.third = headers;
        this.fourth = body;
    }

    /**
     * Gives the task a reference back to this queue, appends it, and starts it at once only when
     * nothing is running. For example, enqueueing A then B while idle runs A immediately and
     * leaves B in the deque until executeNextTask is called again.
     */
    public void enqueueTask(QueuedTask task) {
        task.queue = this;
        ((ArrayDeque)this.third).add(task);
        if (fourth == null) {
            executeNextTask();
        }
    }
}
