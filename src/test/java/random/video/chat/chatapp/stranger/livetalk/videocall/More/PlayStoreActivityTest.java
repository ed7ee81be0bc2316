/*
 * Drives the more-apps page. The first test goes from SettingActivity's more button to a
 * PlayStoreActivity built from the started intent. It checks that the promoted-apps service's
 * answer fills AdManager.adItems, a four-page auto-scrolling pager and a six-item grid whose tap
 * opens a Play Store link. The second test preloads adItems so no request is made, then times the
 * pager's turns on the main looper. setUp clears AdManager's static fields because they outlive
 * each test.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.More;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.core.AdManager;
import q7.AdItem;
import random.video.chat.chatapp.stranger.livetalk.videocall.AdState;
import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.SettingActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;

@RunWith(RobolectricTestRunner.class)
public class PlayStoreActivityTest {
    @Before
    public void setUp() {
        AdState.reset();
    }

    /**
     * Advances the main looper's clock by millis, running every message that falls due, which is
     * how the pager's timed turns are stepped.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void moreInSettingsOpensThePageBuiltFromTheServiceAnswer() throws Exception {
        // The page requests the stub service that AdState starts; await polls because the answer
        // arrives on a real thread.
        AdState.startServers();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.more_setting).performClick();
        assertEquals(1, AdManager.adClickCount);
        Intent more = shadowOf(settings).getNextStartedActivity();
        PlayStoreActivity page = Robolectric.buildActivity(PlayStoreActivity.class, more).setup().get();
        AutoScrollViewPager pager = page.findViewById(R.id.viewpager);
        AdState.await(() -> pager.getAdapter() != null);
        // The service answer yields 10 apps, while the pager holds 4 pages and the grid 6 items.
        assertEquals(10, AdManager.adItems.size());
        assertEquals(4, pager.getAdapter().getCount());
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        assertEquals(6, grid.getAdapter().getItemCount());
        AdState.idle();
        ImageView icon = grid.getChildAt(0).findViewById(R.id.more_app_icon);
        AdState.await(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());
        grid.getChildAt(0).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.weathernow", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void heldAppsAreShownWithoutRequestAndThePagerTurnsEveryThreeSecondsUntilTouched() {
        for (int i = 0; i < 5; i++) {
            AdManager.adItems.add(new AdItem("App " + i, "com.example.app" + i, ""));
        }
        AdManager.nativeBannerId = "banner";
        PlayStoreActivity page = Robolectric.setupActivity(PlayStoreActivity.class);
        AdState.idle();
        AdState.assertMediaShown(page.getWindow().getDecorView());
        AutoScrollViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals(5, AdManager.adItems.size());
        assertEquals(4, pager.getAdapter().getCount());
        // The first turn has not come at 2800 ms but has by 3100 ms. After that the pager moves
        // one page every 3000 ms, wrapping from page 3 back to 0.
        idle(2800);
        assertEquals(0, pager.getCurrentItem());
        idle(300);
        for (int expected : new int[] {1, 2, 3, 0}) {
            assertEquals(expected, pager.getCurrentItem());
            idle(3000);
        }
        // A held touch (ACTION_DOWN without UP) keeps the page for 6000 ms, two full periods.
        // After ACTION_UP the next turn comes within 3100 ms.
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        int held = pager.getCurrentItem();
        idle(6000);
        assertEquals(held, pager.getCurrentItem());
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        int lifted = pager.getCurrentItem();
        idle(3100);
        assertEquals(lifted + 1, pager.getCurrentItem());
    }
}
