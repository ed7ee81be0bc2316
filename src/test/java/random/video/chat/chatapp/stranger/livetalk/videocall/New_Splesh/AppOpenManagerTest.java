/*
 * Tests AppOpenManager, the activity-lifecycle callback the application registered, by firing
 * ProcessLifecycleOwner's foreground and background events. setUp finds that manager in the
 * application's callback list by reflection and enables ads with an app-open id. It then cycles
 * background and foreground so an ad gets loaded and held, and ends in the background. Each test
 * brings the app back to the foreground and checks whether the held ad was used.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import app.core.AdManager;
import random.video.chat.chatapp.stranger.livetalk.videocall.AdState;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private AppOpenManager manager;

    /** The manager App.onCreate registered, holding an app-open ad loaded by its timer. */
    @Before
    public void setUp() {
        AdState.reset();
        // showingAd is static, so it is cleared along with AdManager's fields, or a previous
        // test's value would carry over.
        AppOpenManager.showingAd = false;
        ArrayList<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenManager) manager = (AppOpenManager) callback;
        }
        Robolectric.setupActivity(PermissionActivity.class);
        AdManager.adsEnabled = true;
        AdManager.appOpenId = "open";
        AdState.background();
        AdState.foreground();
        // Advances looper time by 20 ms so the load started by the foreground event completes
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertNotNull(manager.appOpenAd);
        AdState.background();
    }

    @Test
    public void heldAdIsShownWhenTheAppReturnsAndReplacedAfterDismissal() {
        AppOpenAd held = manager.appOpenAd;
        AdState.foreground();
        AdState.idle();
        assertNotNull(manager.appOpenAd);
        // A different non-null ad after one return shows that the held ad was used and a new one
        // loaded in its place, with showingAd cleared afterwards.
        assertNotSame(held, manager.appOpenAd);
        assertFalse(AppOpenManager.showingAd);
    }

    @Test
    public void heldAdWaitsWhileAnInterstitialShows() {
        AppOpenAd held = manager.appOpenAd;
        // While an interstitial is marked as showing, the foreground event must leave the held ad
        // untouched.
        AdManager.isAdShowing = true;
        AdState.foreground();
        AdState.idle();
        assertSame(held, manager.appOpenAd);
    }
}
