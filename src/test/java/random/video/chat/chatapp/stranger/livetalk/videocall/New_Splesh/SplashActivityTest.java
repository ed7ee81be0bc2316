/*
 * Tests for SplashActivity's path to the next screen and for the handlers that react to the remote
 * ad config. Offline, a three-second delay opens PermissionActivity, or StartScreen when the
 * storage and camera permissions are held. Online, the unreachable config request fails and its
 * error path moves on. Other tests feed config JSON straight into SplashResponseListener to check
 * which AdManager ids and flags are kept, set or cleared. They also check redirect, missing status
 * and missing data, and how the splash ad callbacks react when an ad cannot show.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.AdError;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.AdManager;
import app.core.SplashAdCallback;
import app.core.SplashResponseListener;
import random.video.chat.chatapp.stranger.livetalk.videocall.AdState;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        AdState.reset();
        // Offline by default, so a launch does not depend on the network; the online test switches
        // this back.
        AdState.offline();
    }

    /**
     * Pops the next started intent and returns its class name for an explicit intent, its data
     * string for a view intent such as a store page, or null if nothing was started.
     */
    private static String next(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    /**
     * Holding all three permissions is what makes the splash choose StartScreen over
     * PermissionActivity.
     */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void offlineOpensPermissionScreenAfterThreeSecondsWhenPermissionsAreMissing() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // 2900 ms start nothing, and 100 ms more, 3000 in total, start the permission screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(PermissionActivity.class.getName(), next(splash));
        // The launch also records the screen height that ExitActivity's card rule reads later.
        assertTrue(AdManager.screenHeight > 0);
    }

    @Test
    public void offlineOpensStartScreenWhenPermissionsAreHeld() {
        grantPermissions();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(StartScreen.class.getName(), next(splash));
    }

    @Test
    public void onlineTheUnreachableConfigFailsAndTheErrorPathOpensTheNextScreen() throws Exception {
        AdState.online();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // peek does not consume the intent, so next() can still read it after the wait.
        AdState.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(PermissionActivity.class.getName(), next(splash));
    }

    @Test
    public void configOnKeepsNonEmptyIdsAndShowsTheInterstitialBeforeTheNextScreen() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Set before the response, which carries an empty google_native, to show that empty ids do
        // not overwrite held ones.
        AdManager.nativeId = "kept";
        new SplashResponseListener(splash, splash).onResponse("{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{"
                + "\"ads_click\":\"2\",\"more_apps\":\"https://more.example\",\"google_interstitial\":\"inter\","
                + "\"google_app_open\":\"open\",\"google_native\":\"\",\"google_interstitial_splash\":\"\"}}");
        assertEquals("inter", AdManager.interstitialId);
        assertEquals("open", AdManager.appOpenId);
        assertEquals("kept", AdManager.nativeId);
        // Both the click count and the click limit take the value of "ads_click", 2.
        assertEquals(2, AdManager.adClickCount);
        assertEquals(2, AdManager.adClickLimit);
        assertEquals("https://more.example", AdManager.moreAppsLink);
        assertTrue(AdManager.adsEnabled);
        // Nothing is started yet, because the splash interstitial is still pending.
        assertNull(next(splash));
        // Only SplashInterstitialCallback, when the shown interstitial is dismissed, clears it.
        AdManager.isAdShowing = true;
        AdState.idle();
        assertNotNull(AdManager.appOpenAd);
        assertFalse(AdManager.isAdShowing);
        assertEquals(PermissionActivity.class.getName(), next(splash));
    }

    @Test
    public void configOffClearsIdsAndMovesOn() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        AdManager.interstitialId = "inter";
        AdManager.appOpenSplashId = "splash";
        AdManager.moreAppsLink = "https://more.example";
        // Status "off" blanks every id and the more-apps link, whatever they held before.
        new SplashResponseListener(splash, splash).onResponse("{\"ads_status\":\"off\",\"ads_second\":5,\"data\":{}}");
        assertEquals("", AdManager.interstitialId);
        assertEquals("", AdManager.appOpenSplashId);
        assertEquals("", AdManager.moreAppsLink);
        AdState.idle();
        assertEquals(PermissionActivity.class.getName(), next(splash));
    }

    @Test
    public void configWithoutStatusClearsIdsAndOpensTheNextScreenAtOnce() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        AdManager.rectangleId = "rect";
        // An empty object clears the ids and starts the next screen at once, without idling the
        // looper.
        new SplashResponseListener(splash, splash).onResponse("{}");
        assertEquals("", AdManager.rectangleId);
        assertEquals(PermissionActivity.class.getName(), next(splash));
    }

    @Test
    public void configRedirectOpensTheStorePageAndStays() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        AdManager.nativeId = "native";
        // A redirect wins even with status "on": a toast, the store page for the named package,
        // and a cleared native id.
        new SplashResponseListener(splash, splash).onResponse("{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"redirect\":\"com.example.other\"}}");
        assertEquals("Please use our updated Application.", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", next(splash));
        assertEquals("", AdManager.nativeId);
        AdState.idle();
        // After the redirect the splash starts nothing more, so the user stays on the store page.
        assertNull(next(splash));
    }

    @Test
    public void configMissingDataChangesNothingAndMovesOn() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        AdManager.interstitialId = "inter";
        // With no "data" object, the held interstitial id stays the same, yet the flow still moves
        // on.
        new SplashResponseListener(splash, splash).onResponse("{\"ads_status\":\"off\",\"ads_second\":5}");
        assertEquals("inter", AdManager.interstitialId);
        AdState.idle();
        assertEquals(PermissionActivity.class.getName(), next(splash));
    }

    @Test
    public void splashAdThatCannotShowOpensTheNextScreen() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        AdManager.isAdShowing = true;
        // A failed full-screen show clears isAdShowing and opens the next screen straight away.
        new SplashAdCallback(splash).onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown"));
        assertFalse(AdManager.isAdShowing);
        assertEquals(PermissionActivity.class.getName(), next(splash));
        // The interstitial callback, built around the splash's AdLoadCallback, takes the same
        // route when its ad cannot show.
        new SplashInterstitialCallback(splash.new AdLoadCallback()).onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown"));
        assertEquals(PermissionActivity.class.getName(), next(splash));
    }

    @Test
    public void appOpenPathShowsTheSplashAdAndItsDismissalOpensTheNextScreen() {
        grantPermissions();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // With permissions held and a splash app-open id set, loadAd stores the loaded ad, sets
        // adLoaded and leads to StartScreen once the looper is idled.
        AdManager.appOpenSplashId = "splash";
        splash.loadAd();
        AdState.idle();
        assertNotNull(splash.appOpenAd);
        assertTrue(AdManager.adLoaded);
        assertEquals(StartScreen.class.getName(), next(splash));
    }
}
