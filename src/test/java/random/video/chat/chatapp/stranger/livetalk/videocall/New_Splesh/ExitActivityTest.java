/*
 * Robolectric tests for ExitActivity's more-apps card, its app taps and its two exit buttons. Each
 * test fills the static AdManager.apps list, sets the screen height and more-apps link, then
 * launches the activity and reads the card's visibility and four title slots. The card shows only
 * when there are at least four apps, the height is above 660 and the link is non-empty. With fewer
 * apps and the local servers running, the list is fetched up to ten and the card appears on the
 * next resume. Closing the card keeps it hidden for later launches too.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.AdManager;
import q7.AdItem;
import random.video.chat.chatapp.stranger.livetalk.videocall.AdState;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;

/**
 * The qualifiers give a screen tall enough that the display height copied in setUp passes the
 * card's height rule in the first test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExitActivityTest {
    /**
     * Icon and title view ids, indexed in step with the positions in AdManager.apps.
     */
    private static final int[] ICONS = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4};
    private static final int[] TITLES = {R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4};

    /**
     * Tests share static AdManager fields, so each one starts from AdState.reset() and a known
     * height and link.
     */
    @Before
    public void setUp() {
        AdState.reset();
        // The height is copied from the configured display, so the tall-screen rule follows the
        // qualifiers; the short-screen test overrides it.
        AdManager.screenHeight = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        AdManager.moreAppsLink = "https://more.example";
    }

    /**
     * Appends count entries titled "App 0", "App 1" and so on, each with a matching package name
     * and an empty third field.
     */
    private static void holdApps(int count) {
        for (int i = 0; i < count; i++) {
            AdManager.apps.add(new AdItem("App " + i, "com.example.app" + i, ""));
        }
    }

    /**
     * Visibility of the card container, so each test can compare against VISIBLE or GONE.
     */
    private static int card(ExitActivity exit) {
        return exit.findViewById(R.id.ads_card).getVisibility();
    }

    @Test
    public void cardShowsFourAppsOnTallScreenUntilClosed() {
        // Five apps are held, but only the first four are checked against the four title slots.
        holdApps(5);
        AdManager.nativeId = "native";
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        AdState.idle();
        AdState.assertMediaShown(exit.findViewById(R.id.ads));
        assertEquals(View.VISIBLE, card(exit));
        for (int i = 0; i < 4; i++) {
            assertEquals(AdManager.apps.get(i).title, ((TextView) exit.findViewById(TITLES[i])).getText().toString());
        }
        exit.findViewById(R.id.lay_close).performClick();
        assertEquals(View.GONE, card(exit));
        // A freshly launched activity also keeps the card hidden, so the close is remembered
        // outside the first activity instance.
        assertEquals(View.GONE, card(Robolectric.setupActivity(ExitActivity.class)));
    }

    @Test
    public void cardHidesOnShortScreenOrWithoutLink() {
        holdApps(4);
        // 660 is the last hidden height and 661 the first shown, which pins the exact boundary.
        AdManager.screenHeight = 660;
        assertEquals(View.GONE, card(Robolectric.setupActivity(ExitActivity.class)));
        AdManager.screenHeight = 661;
        assertEquals(View.VISIBLE, card(Robolectric.setupActivity(ExitActivity.class)));
        // An empty link hides the card even though there are four apps and a tall screen.
        AdManager.moreAppsLink = "";
        assertEquals(View.GONE, card(Robolectric.setupActivity(ExitActivity.class)));
        AdManager.apps.remove(0);
        // With three apps and no local servers started, the list stays at three and the card stays
        // hidden.
        assertEquals(View.GONE, card(Robolectric.setupActivity(ExitActivity.class)));
        assertEquals(3, AdManager.apps.size());
    }

    @Test
    public void fewAppsAreFetchedFromTheServiceAndShownOnTheNextResume() throws Exception {
        // The servers start before any activity, so the fetch that three held apps trigger can
        // reach them.
        AdState.startServers();
        holdApps(3);
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class).setup();
        assertEquals(View.GONE, card(controller.get()));
        // Polls until the fetched apps bring the list to ten, because the fetch finishes off the
        // main thread.
        AdState.await(() -> AdManager.apps.size() == 10);
        assertEquals(10, AdManager.apps.size());
        // The card is already GONE and only changes on a pause and resume, after the list has
        // grown.
        controller.pause().resume();
        assertEquals(View.VISIBLE, card(controller.get()));
        assertEquals(AdManager.apps.get(0).title, ((TextView) controller.get().findViewById(R.id.txt_1)).getText().toString());
    }

    @Test
    public void tapOnAppOpensItsStorePageOrSaysOffline() {
        holdApps(4);
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        for (int i = 0; i < 4; i++) {
            // getNextStartedActivity removes the intent it returns, so each loop pass reads only
            // the intent for the icon just tapped.
            exit.findViewById(ICONS[i]).performClick();
            Intent store = shadowOf(exit).getNextStartedActivity();
            assertEquals("http://play.google.com/store/apps/details?id=" + AdManager.apps.get(i).packageName, store.getDataString());
        }
        // Once offline, a tap shows a toast and starts no activity.
        AdState.offline();
        exit.findViewById(R.id.img_1).performClick();
        assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    @Test
    public void backOnStartScreenOpensExitWhereNoAndYesFinish() {
        holdApps(4);
        StartScreen start = Robolectric.setupActivity(StartScreen.class);
        // The intent StartScreen starts on back is reused to build two separate ExitActivity
        // instances, one for each button.
        start.onBackPressed();
        Intent intent = shadowOf(start).getNextStartedActivity();
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        no.findViewById(R.id.no_tt).performClick();
        assertTrue(no.isFinishing());
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        yes.findViewById(R.id.yes_tt).performClick();
        assertTrue(yes.isFinishing());
    }
}
