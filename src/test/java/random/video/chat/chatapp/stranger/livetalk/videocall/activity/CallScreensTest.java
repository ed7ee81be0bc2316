/*
 * Tests for the call screens: FindPersonActivity and ConnectingActivity on timers,
 * LiveChatActivity and NewLiveChatActivity with camera preview and a video clip, and
 * DisconnectActivity. Timers are driven by advancing the main looper, and ads are made due or used
 * up with RoomListsTest helpers. An interstitial that is due delays each move until the looper
 * runs the ad's dismissal. call() checks the shared call behaviour: a connecting dialog, the front
 * camera preview on the surface, speaker mute, camera switch and release when the surface goes
 * away.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static random.video.chat.chatapp.stranger.livetalk.videocall.activity.RoomListsTest.interstitialDue;
import static random.video.chat.chatapp.stranger.livetalk.videocall.activity.RoomListsTest.interstitialUsedUp;
import static random.video.chat.chatapp.stranger.livetalk.videocall.activity.RoomListsTest.next;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.skyfishjy.library.RippleBackground;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.core.AdManager;
import app.core.CallRoomAdapter;
import random.video.chat.chatapp.stranger.livetalk.videocall.AdState;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;
import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.*;
import video.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    @Before
    public void setUp() {
        AdState.reset();
        // Registers two cameras whose facing values are their ids, so id 1 is the front camera and
        // id 0 the back one.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /**
     * Advances the main looper's clock, running every posted task that falls due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Calls surfaceCreated on each callback the activity registered on the fake holder; the tests
     * call this themselves whenever they need the preview to start.
     */
    private static ShadowSurfaceView.FakeSurfaceHolder surfaceCreated(Activity activity) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return holder;
    }

    /** Dialog until prepared and one second more, front camera preview, speaker, switch camera, release when hidden. */
    private static ShadowVideoView call(Activity activity, VideoView video, Supplier<Camera> camera, int speaker, int switchCamera) {
        Dialog connecting = ShadowDialog.getLatestDialog();
        ShadowSurfaceView.FakeSurfaceHolder holder = surfaceCreated(activity);
        // The supplier reads the activity's camera field each time, because switching the camera
        // replaces that field.
        Camera front = camera.get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertSame(holder, shadowOf(front).getPreviewDisplay());
        assertTrue(shadowOf(front).isPreviewing());
        // Preparing the video with a null player starts the one-second wait: the dialog is still
        // up after 999 ms and gone at 1000 ms.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        idleFor(999);
        assertTrue(connecting.isShowing());
        idleFor(1);
        assertFalse(connecting.isShowing());
        assertTrue(video.isPlaying());
        AudioManager audio = activity.getSystemService(AudioManager.class);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        // The speaker button drops the music stream to 0 and swaps in the muted icon.
        activity.findViewById(speaker).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.live_ic_speak_un, shadowOf(((ImageView) activity.findViewById(speaker)).getDrawable()).getCreatedFromResId());
        // One switch opens camera 0 and releases the front one; a second switch opens camera 1
        // again.
        activity.findViewById(switchCamera).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(front).isReleased());
        activity.findViewById(switchCamera).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Camera current = camera.get();
        // Destroying the surface must release the camera in use now, not the first one opened.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceDestroyed(holder);
        assertTrue(shadowOf(current).isReleased());
        return shadowOf(video);
    }

    @Test
    public void findPersonShowsRoomOnlineAndAdIgnoresBackAndOpensLiveChatAfterFourSeconds() throws Exception {
        // The selected room is a static field that FindPersonActivity puts into its connecting
        // text.
        CallRoomAdapter.selectedRoom = "Room 3";
        AdManager.adsEnabled = true;
        AdManager.nativeId = "native";
        FindPersonActivity find = Robolectric.setupActivity(FindPersonActivity.class);
        AdState.await(() -> find.onlineText.getText().toString().startsWith("Online 4"));
        assertEquals("Connecting CallRoom Room 3", find.timerText.getText().toString());
        assertTrue(find.adsLayout.getChildAt(0) instanceof NativeAdView);
        // Back does nothing: at 3900 ms no screen has started, and LiveChatActivity opens at 4000
        // ms.
        find.onBackPressed();
        idleFor(3900);
        assertNull(next(find));
        idleFor(100);
        assertEquals(LiveChatActivity.class.getName(), next(find));
    }

    @Test
    public void findPersonPausedMovesOnAtTheNextResumeAfterTheInterstitial() {
        ActivityController<FindPersonActivity> controller = Robolectric.buildActivity(FindPersonActivity.class).setup();
        interstitialDue(controller.get());
        // The four-second timer expires while paused and starts nothing. On resume the due
        // interstitial shows first, and LiveChatActivity opens only after the looper runs.
        controller.pause();
        idleFor(5000);
        assertNull(next(controller.get()));
        controller.resume();
        assertNull(next(controller.get()));
        AdState.idle();
        assertEquals(LiveChatActivity.class.getName(), next(controller.get()));
    }

    @Test
    public void findPersonOpensLiveChatOnceAfterTheInterstitialThatCoveredIt() {
        ActivityController<FindPersonActivity> controller = Robolectric.buildActivity(FindPersonActivity.class).setup();
        interstitialDue(controller.get());
        // Here the timer fires while resumed; the interstitial covers the screen through a pause
        // and resume, and exactly one LiveChatActivity intent follows.
        idleFor(4000);
        controller.pause();
        AdState.idle();
        controller.resume();
        AdState.idle();
        assertEquals(LiveChatActivity.class.getName(), next(controller.get()));
        assertNull(next(controller.get()));
    }

    @Test
    public void findPersonOpensLiveChatWhenTheInterstitialCannotShow() {
        FindPersonActivity find = Robolectric.setupActivity(FindPersonActivity.class);
        // With the interstitial already used up, the timer opens LiveChatActivity directly and no
        // ad is marked as showing.
        interstitialUsedUp(find);
        idleFor(4000);
        assertEquals(LiveChatActivity.class.getName(), next(find));
        assertFalse(AdManager.isAdShowing);
    }

    @Test
    public void connectingShowsTheRectangleIgnoresBackAndOpensNewLiveChatAfterThreeSeconds() {
        AdManager.adsEnabled = true;
        AdManager.rectangleId = "rect";
        ConnectingActivity connecting = Robolectric.setupActivity(ConnectingActivity.class);
        AdState.idle();
        assertSame(connecting.findViewById(R.id.mediumractad), AdManager.rectangleView.getParent());
        assertTrue(AdManager.rectangleLoaded);
        // Back does nothing; the screen is still running at 2900 ms and starts NewLiveChatActivity
        // at 3000 ms.
        connecting.onBackPressed();
        idleFor(2900);
        assertFalse(connecting.isFinishing());
        idleFor(100);
        assertEquals(NewLiveChatActivity.class.getName(), next(connecting));
    }

    @Test
    public void liveChatPlaysTheListedClipAndCompletionOpensFindPerson() {
        // MainActivity.videoItems is a static list of clips; with one entry, that clip's address
        // is the one played.
        MainActivity.videoItems = new ArrayList<>(List.of(new VideoItem(1, "", "http://v/1.mp4")));
        LiveChatActivity live = Robolectric.setupActivity(LiveChatActivity.class);
        ShadowVideoView video = call(live, live.videoView, () -> live.camera, R.id.iv1, R.id.btnSwitch);
        assertEquals("http://v/1.mp4", video.getVideoPath());
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(FindPersonActivity.class.getName(), next(live));
        assertTrue(live.isFinishing());
    }

    @Test
    public void liveChatWithoutClipsUsesTheFallbackAndEndFinishesAfterTheInterstitial() {
        // With an empty list a fixed fallback clip plays. End with an interstitial due does not
        // finish until the looper runs the ad's dismissal.
        MainActivity.videoItems = new ArrayList<>();
        LiveChatActivity live = Robolectric.setupActivity(LiveChatActivity.class);
        assertEquals("http://media.example/randomvideo/d9.mp4", shadowOf(live.videoView).getVideoPath());
        interstitialDue(live);
        live.endVideoButton.performClick();
        assertFalse(live.isFinishing());
        AdState.idle();
        assertTrue(live.isFinishing());
    }

    @Test
    public void liveChatMovesOnWhenTheInterstitialCannotShow() {
        // A used-up interstitial does not block either path: completion still opens
        // FindPersonActivity and End still finishes.
        LiveChatActivity live = Robolectric.setupActivity(LiveChatActivity.class);
        interstitialUsedUp(live);
        shadowOf(live.videoView).getOnCompletionListener().onCompletion(null);
        AdState.idle();
        assertEquals(FindPersonActivity.class.getName(), next(live));
        LiveChatActivity ended = Robolectric.setupActivity(LiveChatActivity.class);
        interstitialUsedUp(ended);
        ended.endVideoButton.performClick();
        AdState.idle();
        assertTrue(ended.isFinishing());
    }

    @Implements(Camera.class)
    public static class CameraInUse {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("in use");
        }
    }

    @Test
    @Config(shadows = CameraInUse.class)
    public void liveChatTellsWhenTheCameraCannotOpen() {
        LiveChatActivity live = Robolectric.setupActivity(LiveChatActivity.class);
        // Once the surface exists, the failed camera open shows an alert dialog.
        surfaceCreated(live);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void newLiveChatPlaysTheListedClipAndEndOpensDisconnect() {
        // NewLiveChatActivity reads NewVideochatActivity.videoItems, not MainActivity's list.
        NewVideochatActivity.videoItems = new ArrayList<>(List.of(new VideoItem(3, "", "http://v/3.mp4")));
        NewLiveChatActivity live = Robolectric.setupActivity(NewLiveChatActivity.class);
        assertEquals("http://v/3.mp4", call(live, live.videoView, () -> live.camera, R.id.voice_btn, R.id.button_call_switch_camera).getVideoPath());
        live.endButton.performClick();
        assertEquals(DisconnectActivity.class.getName(), next(live));
    }

    @Test
    public void newLiveChatWithoutClipsUsesTheFallbackAndCompletionOpensDisconnectAfterTheInterstitial() {
        // The empty-list fallback here uses a different host from LiveChatActivity's fallback.
        NewVideochatActivity.videoItems = new ArrayList<>();
        NewLiveChatActivity live = Robolectric.setupActivity(NewLiveChatActivity.class);
        assertEquals("http://www.sample-host.example/randomvideo/d9.mp4", shadowOf(live.videoView).getVideoPath());
        interstitialDue(live);
        shadowOf(live.videoView).getOnCompletionListener().onCompletion(null);
        assertNull(next(live));
        AdState.idle();
        assertEquals(DisconnectActivity.class.getName(), next(live));
    }

    @Test
    public void disconnectRipplesShowsTheAdOnResumeAndCallOpensNewLiveChatAfterTheInterstitial() {
        AdManager.nativeId = "native";
        ActivityController<DisconnectActivity> controller = Robolectric.buildActivity(DisconnectActivity.class).setup();
        DisconnectActivity disconnect = controller.get();
        // The ripple animation is already running after setup.
        assertTrue(((RippleBackground) disconnect.findViewById(R.id.content3)).isRippleAnimationRunning());
        interstitialDue(disconnect);
        // The native ad is shown on resume, so a pause and resume is needed after marking the
        // interstitial due.
        controller.pause().resume();
        AdState.idle();
        assertTrue(disconnect.adsLayout.getChildAt(0) instanceof NativeAdView);
        AdState.assertMediaShown(disconnect.adsLayout);
        // With the interstitial due, the call button opens NewLiveChatActivity only after the
        // looper runs.
        disconnect.callLayout.performClick();
        assertNull(next(disconnect));
        AdState.idle();
        assertEquals(NewLiveChatActivity.class.getName(), next(disconnect));
    }

    @Test
    public void disconnectFinishes() {
        DisconnectActivity disconnect = Robolectric.setupActivity(DisconnectActivity.class);
        // The disconnect button finishes the screen without starting another.
        disconnect.disconnectLayout.performClick();
        assertTrue(disconnect.isFinishing());
        assertNull(next(disconnect));
    }
}
