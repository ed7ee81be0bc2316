package random.video.chat.chatapp.stranger.livetalk.videocall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.core.AdManager;
import stand.PromotedAppsServer;
import stand.VideoListServer;

/**
 * Test helper: AdManager's static state outlives a test inside Robolectric's sandbox, so each test
 * starts from the state a fresh process has.
 */
public class AdState {
    public static void reset() {
        AdManager.adClickCount = 0;
        AdManager.adClickLimit = 3;
        AdManager.adsEnabled = false;
        AdManager.isAdShowing = false;
        AdManager.configLoaded = false;
        AdManager.adsClosed = false;
        AdManager.interstitialId = "";
        AdManager.interstitialSplashId = "";
        AdManager.nativeId = "";
        AdManager.nativeBannerId = "";
        AdManager.rectangleId = "";
        AdManager.appOpenId = "";
        AdManager.appOpenSplashId = "";
        AdManager.moreAppsLink = "";
        AdManager.interstitialAd = null;
        AdManager.appOpenAd = null;
        AdManager.rectangleView = null;
        AdManager.rectangleLoaded = false;
        AdManager.nativeAd = null;
        AdManager.cachedNativeAd = null;
        AdManager.nativeAds = new ArrayList<>();
        AdManager.apps = new ArrayList<>();
        AdManager.adItems = new ArrayList<>();
    }

    private static boolean serversStarted;

    /** The video-list server and the promoted-apps service of stubs/, once per run. */
    public static void startServers() throws Exception {
        if (!serversStarted) {
            VideoListServer.start(VideoListServer.port());
            PromotedAppsServer.start(443);
            serversStarted = true;
        }
    }

    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** A phone's Wi-Fi connects (the stand-in network holds no Wi-Fi entry until then). */
    public static void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    public static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The user's answer to the system's question that request asked for activity. */
    public static void answerPermissions(Activity activity, Intent request, boolean allow) {
        String[] asked = request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[asked.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** The native ad's media view shows the ad's media. */
    public static void assertMediaShown(View ad) {
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.ad_media)).getChildCount());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until a Volley answer (a real thread) makes the condition true. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The whole app in the foreground, as ProcessLifecycleOwner reports it. */
    public static void foreground() {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public static void background() {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }
}
