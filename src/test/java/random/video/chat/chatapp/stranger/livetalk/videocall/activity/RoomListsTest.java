/*
 * Drives the profile list of MainActivity and the room list of NewVideochatActivity under
 * Robolectric. It checks that each list fills from the served videos, that native ads sit between
 * the rows, and that a tap opens the next screen at once or only after an interstitial. It also
 * checks that count updates stop once a screen is destroyed. The helpers set static AdManager
 * fields and never undo them, so each test relies on setUp resetting that state. Every navigation
 * check goes through next(), which reads the launch Robolectric recorded.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.core.AdManager;
import app.core.CallRoomAdapter;
import random.video.chat.chatapp.stranger.livetalk.videocall.AdState;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;
import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.ConnectingActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.NewVideochatActivity;
import video.VideoItem;

/** MainActivity's profiles and NewVideochatActivity's rooms: video list, ads among the rows, a tap. */
@RunWith(RobolectricTestRunner.class)
public class RoomListsTest {
    @Before
    public void setUp() {
        // The helpers below change static AdManager fields, so that shared state is cleared before
        // each test.
        AdState.reset();
    }

    static String next(Activity activity) {
        // Robolectric removes the intent it returns here, so a later null means nothing new was
        // started since the last check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Ads on, the click count at the limit and an interstitial loaded. */
    static void interstitialDue(Activity activity) {
        AdManager.adsEnabled = true;
        // Putting the count at the limit makes the next tap the one that should bring up the
        // interstitial; heldAdsAndTaps lowers it by one to test the tap before that.
        AdManager.adClickCount = AdManager.adClickLimit;
        AdManager.interstitialId = "inter";
        AdManager.loadInterstitial(activity);
        AdState.idle();
    }

    /** As interstitialDue, but the loaded interstitial was shown once already, so it cannot show again. */
    static void interstitialUsedUp(Activity activity) {
        interstitialDue(activity);
        AdManager.interstitialAd.show(activity);
        AdState.idle();
    }

    private static RecyclerView list(Activity activity) {
        // Runs the main looper's posted work for 100 ms so the adapter has laid out its rows
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.findViewById(R.id.Recyclerview);
    }

    /** Six rows (1) get ads (3) at the third and the seventh place. */
    private static void assertAdsPlaced(Activity activity) {
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) types.add(adapter.getItemViewType(i));
        // Any change to the video count or the ad spacing changes this string.
        assertEquals("[1, 1, 3, 1, 1, 1, 3, 1]", types.toString());
    }

    private static void videoListAndLoadedAds(Class<? extends Activity> type, Supplier<List<VideoItem>> videos) throws Exception {
        AdState.startServers();
        AdManager.nativeId = "native";
        Activity activity = Robolectric.setupActivity(type);
        // Loading from the local servers is asynchronous, so this polls until the activity's
        // static list is filled before reading it.
        AdState.await(() -> !videos.get().isEmpty());
        assertTrue(videos.get().get(0).url.startsWith("http://127.0.0.1:8089/media/"));
        assertEquals(3, AdManager.nativeAds.size());
        assertAdsPlaced(activity);
    }

    /**
     * Held ads placed again with their media; a tap below the limit opens the next screen at once,
     * past it after the ad, or at once when the ad cannot show.
     */
    private static void heldAdsAndTaps(Class<? extends Activity> type, Class<?> target) {
        // The ad is held before the activity starts and no servers are started, so the rows must
        // be filled from what AdManager already has.
        AdManager.nativeAds.add(new NativeAd());
        Activity activity = Robolectric.setupActivity(type);
        AdState.idle();
        assertAdsPlaced(activity);
        AdState.assertMediaShown(list(activity).findViewHolderForAdapterPosition(2).itemView);
        interstitialDue(activity);
        // One below the limit: this tap should open the target right away, with no interstitial.
        AdManager.adClickCount--;
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(target.getName(), next(activity));
        // At the limit, the tap must not navigate at once (null below). The target appears only
        // after AdState.background(), and the click count is then back to 0.
        AdState.foreground();
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(next(activity));
        AdState.idle();
        AdState.background();
        assertEquals(target.getName(), next(activity));
        assertEquals(0, AdManager.adClickCount);
        // An interstitial that was already shown cannot show again, so the tap must still reach
        // the target and leave isAdShowing false.
        interstitialUsedUp(activity);
        AdState.foreground();
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        AdState.idle();
        AdState.background();
        assertEquals(target.getName(), next(activity));
        assertFalse(AdManager.isAdShowing);
    }

    @Test
    public void profilesGetTheVideoListAndTheLoadedAds() throws Exception {
        videoListAndLoadedAds(MainActivity.class, () -> MainActivity.videoItems);
    }

    @Test
    public void roomsGetTheVideoListAndTheLoadedAds() throws Exception {
        videoListAndLoadedAds(NewVideochatActivity.class, () -> NewVideochatActivity.videoItems);
    }

    @Test
    public void profileTapKeepsTheRoomAndOpensFindPerson() {
        heldAdsAndTaps(MainActivity.class, FindPersonActivity.class);
        // The last tap was on position 0, and its room name is expected to stay selected after
        // navigating.
        assertEquals("Room 1", CallRoomAdapter.selectedRoom);
    }

    @Test
    public void roomTapOpensConnecting() {
        heldAdsAndTaps(NewVideochatActivity.class, ConnectingActivity.class);
    }

    @Test
    public void listsStopAddingFiguresOnceClosed() throws Exception {
        ActivityController<MainActivity> profiles = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<NewVideochatActivity> rooms = Robolectric.buildActivity(NewVideochatActivity.class).setup();
        // Both screens are torn down before sampling. The first sleep lets any update already
        // running land. The 2600 ms wait would show new entries if updates had not stopped.
        profiles.pause().stop().destroy();
        rooms.pause().stop().destroy();
        Thread.sleep(100);
        int profileCounts = profiles.get().activeCounts.size(), roomCounts = rooms.get().activeCounts.size();
        Thread.sleep(2600);
        assertEquals(profileCounts, profiles.get().activeCounts.size());
        assertEquals(roomCounts, rooms.get().activeCounts.size());
    }
}
