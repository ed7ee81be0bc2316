/*
 * Tests for StartScreen: a privacy gate in front of its Start and Random buttons, interstitial
 * gating by AdManager's click count and limit, handling of the config response, the no-internet
 * dialog and the update dialog. The config request gets no real answer here, so answer() finds
 * StartScreen's anonymous response listener by reflection and calls it with JSON. The interstitial
 * helpers set the click count equal to the limit to make the next click due for an ad. They then
 * check the target screen, the click count and the reloaded interstitial both when an ad shows and
 * when none is loaded.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.volley.Response;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import app.core.AdManager;
import random.video.chat.chatapp.stranger.livetalk.videocall.AdState;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;
import random.video.chat.chatapp.stranger.livetalk.videocall.activity.MainActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.NewVideochatActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Before
    public void setUp() {
        AdState.reset();
    }

    /**
     * Same rule as the splash tests: class name for explicit intents, data string otherwise, null
     * when nothing started, and the intent is consumed.
     */
    private static String next(StartScreen screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    /**
     * Writes the accepted flag into the preferences file named "var_" plus the package name.
     * commit() writes it at once, so the activity sees the gate as already passed when it starts.
     */
    private static StartScreen acceptedScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("var_" + RuntimeEnvironment.getApplication().getPackageName(), 0)
                .edit().putString("privacy_content", "yes").commit();
        return Robolectric.setupActivity(StartScreen.class);
    }

    /** The config request's own response listener (its address is hidden, so no answer comes). */
    private static void answer(StartScreen screen, String body) throws Exception {
        // Walks StartScreen's numbered anonymous classes in order until one implements
        // Response.Listener. If none does, Class.forName throws and the test fails instead of
        // looping forever.
        for (int i = 1; ; i++) {
            Class<?> c = Class.forName(StartScreen.class.getName() + "$" + i);
            if (Response.Listener.class.isAssignableFrom(c)) {
                // The listener's first declared constructor is made accessible and called with the
                // screen as both arguments, then given the body directly.
                java.lang.reflect.Constructor<?> k = c.getDeclaredConstructors()[0];
                k.setAccessible(true);
                ((Response.Listener) k.newInstance(screen, screen)).onResponse(body);
                return;
            }
        }
    }

    @Test
    public void privacyGateOpensItsDialogUntilAccepted() {
        StartScreen screen = Robolectric.setupActivity(StartScreen.class);
        // Before acceptance, Start opens the privacy dialog; cancel closes it and nothing is
        // started.
        screen.startButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next(screen));
        // Random is gated by the same dialog, and accepting there stores "yes" in the preferences.
        screen.randomButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.accept).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("yes", screen.prefsManager.readPreference("privacy_content"));
        screen.startButton.performClick();
        assertEquals(MainActivity.class.getName(), next(screen));
        // Once accepted, Start opens MainActivity and counts one ad click.
        assertEquals(1, AdManager.adClickCount);
    }

    /**
     * Loads an interstitial, then clicks with the count at the limit. The ad shows and nothing
     * starts until the looper runs its dismissal. After that the target opens, the count resets to
     * 0 and a different interstitial is loaded.
     */
    private void throughInterstitial(int button, Class<?> target) {
        StartScreen screen = acceptedScreen();
        AdManager.adsEnabled = true;
        AdManager.adClickCount = AdManager.adClickLimit;
        AdManager.interstitialId = "inter";
        AdManager.loadInterstitial(screen);
        AdState.idle();
        InterstitialAd shown = AdManager.interstitialAd;
        screen.findViewById(button).performClick();
        assertTrue(AdManager.isAdShowing);
        assertNull(next(screen));
        AdState.idle();
        assertEquals(target.getName(), next(screen));
        assertEquals(0, AdManager.adClickCount);
        assertFalse(AdManager.isAdShowing);
        assertNotNull(AdManager.interstitialAd);
        assertNotSame(shown, AdManager.interstitialAd);
        // An interstitial that cannot show lets the user straight on.
        AdManager.interstitialAd.show(screen);
        AdState.idle();
        AdManager.adClickCount = AdManager.adClickLimit;
        screen.findViewById(button).performClick();
        AdState.idle();
        assertEquals(target.getName(), next(screen));
        assertFalse(AdManager.isAdShowing);
    }

    /**
     * No interstitial is loaded, so a due click opens the target at once and starts a load. The
     * count is not reset, so it ends at the limit plus one.
     */
    private void withoutInterstitial(int button, Class<?> target) {
        StartScreen screen = acceptedScreen();
        AdManager.adsEnabled = true;
        AdManager.adClickCount = AdManager.adClickLimit;
        AdManager.interstitialId = "inter";
        screen.findViewById(button).performClick();
        assertEquals(target.getName(), next(screen));
        AdState.idle();
        assertNotNull(AdManager.interstitialAd);
        assertEquals(AdManager.adClickLimit + 1, AdManager.adClickCount);
    }

    @Test
    public void startShowsTheLoadedInterstitialAndItsDismissalOpensMainActivity() {
        throughInterstitial(R.id.Start, MainActivity.class);
    }

    @Test
    public void startWithoutAnInterstitialLoadsOneAndOpensMainActivityAtOnce() {
        withoutInterstitial(R.id.Start, MainActivity.class);
    }

    @Test
    public void randomShowsTheLoadedInterstitialAndItsDismissalOpensNewVideochat() {
        throughInterstitial(R.id.random, NewVideochatActivity.class);
    }

    @Test
    public void randomWithoutAnInterstitialLoadsOneAndOpensNewVideochatAtOnce() {
        withoutInterstitial(R.id.random, NewVideochatActivity.class);
    }

    @Test
    public void configRedirectClearsIdsOpensTheStorePageAndFinishes() throws Exception {
        StartScreen screen = Robolectric.setupActivity(StartScreen.class);
        AdManager.interstitialId = "inter";
        // A redirect clears ids even under status "off", shows the toast, opens the store page and
        // finishes StartScreen.
        answer(screen, "{\"ads_status\":\"off\",\"ads_second\":5,\"data\":{\"redirect\":\"com.example.other\"}}");
        assertEquals("", AdManager.interstitialId);
        assertEquals("Please use our updated Application.", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", next(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void configOnWithoutRectangleShowsTheNativeExitAdAndLoadsAnInterstitial() throws Exception {
        StartScreen screen = Robolectric.setupActivity(StartScreen.class);
        AdManager.nativeId = "kept";
        // An empty native id keeps the held one; after idling, a native ad view fills adsContainer
        // and an interstitial is loaded.
        answer(screen, "{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"google_native\":\"\",\"google_interstitial\":\"inter\"}}");
        assertEquals("kept", AdManager.nativeId);
        assertTrue(AdManager.configLoaded);
        AdState.idle();
        assertTrue(screen.adsContainer.getChildAt(0) instanceof NativeAdView);
        assertNotNull(AdManager.interstitialAd);
    }

    @Test
    public void configRectangleShowsTheSharedMediumRectangleAndOffClearsIt() throws Exception {
        StartScreen screen = Robolectric.setupActivity(StartScreen.class);
        // A rectangle id makes the shared AdManager.rectangleView sit in this screen's rectangle
        // slot and leaves adsContainer empty; a later "off" response blanks the id.
        answer(screen, "{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"google_mediam_rectengle\":\"rect\"}}");
        AdState.idle();
        AdView rectangle = AdManager.rectangleView;
        assertSame(screen.findViewById(R.id.mediumractad), rectangle.getParent());
        assertTrue(AdManager.rectangleLoaded);
        assertEquals(0, screen.adsContainer.getChildCount());
        answer(screen, "{\"ads_status\":\"off\",\"ads_second\":5,\"data\":{}}");
        assertEquals("", AdManager.rectangleId);
    }

    @Test
    public void noInternetDialogButtonToastsWhileOfflineAndClosesOnline() {
        // Launching offline shows the dialog; its button only toasts while offline and dismisses
        // the dialog once online.
        AdState.offline();
        StartScreen screen = Robolectric.setupActivity(StartScreen.class);
        assertTrue(screen.noInternetDialog.isShowing());
        screen.noInternetDialog.findViewById(R.id.btnSpinAndWinRedeem).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.noInternetDialog.isShowing());
        AdState.online();
        screen.noInternetDialog.findViewById(R.id.btnSpinAndWinRedeem).performClick();
        assertFalse(screen.noInternetDialog.isShowing());
    }

    @Test
    public void returningNetworkClosesTheNoInternetDialog() {
        AdState.offline();
        StartScreen screen = Robolectric.setupActivity(StartScreen.class);
        AdState.online();
        // The connectivity broadcast is delivered on the main looper, so it is idled before
        // checking that the dialog closed.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AdState.idle();
        assertFalse(screen.noInternetDialog.isShowing());
    }

    @Test
    public void newerReleaseOpensTheUpdateDialogWhoseButtonOpensTheStorePage() throws Exception {
        Path source = Files.createTempDirectory("release").resolve("latest.json");
        // versionCode 9 is above the installed code, so the update dialog opens on launch once the
        // looper runs.
        Files.write(source, "{\"versionName\":\"9.0\",\"versionCode\":9,\"releaseNotes\":\"\",\"url\":\"https://store.example/app\"}".getBytes());
        System.setProperty("appupdater.source", source.toString());
        try {
            StartScreen screen = Robolectric.setupActivity(StartScreen.class);
            AdState.idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.update_btn_layout).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("market://details?id=" + screen.getPackageName(), next(screen));
        } finally {
            System.clearProperty("appupdater.source");
        }
    }
}
