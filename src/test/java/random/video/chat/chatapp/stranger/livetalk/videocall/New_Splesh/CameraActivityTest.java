/*
 * Tests CameraActivity's preview, capture, flip and release against Robolectric's fake cameras.
 * setUp registers a back and a front camera, each with orientation 90. start() launches the screen
 * and then fires surfaceCreated on the preview SurfaceView's callbacks, as a device would; after
 * that a camera is previewing. A capture must write one file under the app's pictures directory
 * and toast its path, and destroying the surface must release the camera.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    @Before
    public void setUp() {
        // Cleared first so each test sees exactly the two cameras added here.
        ShadowCamera.clearCameraInfo();
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    private static void addCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        // The id passed equals the facing constant, so camera id 0 is the back camera and id 1 the
        // front.
        ShadowCamera.addCameraInfo(facing, info);
    }

    /** Starts the screen by its intent and creates the preview surface, as the device does. */
    private static CameraActivity start() {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup().get();
        SurfaceView surface = activity.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric's fake holder never calls its callbacks by itself, so without this loop no
        // surface would ever be reported.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return activity;
    }

    @Test
    public void captureWritesThePictureAndSaysWhere() {
        CameraActivity activity = start();
        assertTrue(shadowOf(activity.camera).isPreviewing());
        activity.findViewById(R.id.captureImage).performClick();
        // One capture must leave exactly one file, and the toast must name that file's absolute
        // path. The preview keeps running afterwards.
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertEquals("Saved: " + files[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void flipSwitchesBetweenBackAndFront() {
        CameraActivity activity = start();
        // The screen opens the front camera first.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.VISIBLE, activity.flipButton.getVisibility());
        Camera front = activity.camera;
        // Each click releases the current camera and opens the other facing one, which then
        // previews: front to back, then back to front.
        activity.flipButton.performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(front).isReleased());
        assertTrue(shadowOf(activity.camera).isPreviewing());
        activity.flipButton.performClick();
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void leavingTheScreenReleasesTheCamera() {
        CameraActivity activity = start();
        Camera camera = activity.camera;
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        // Firing surfaceDestroyed, as the device does when the screen goes away, must release the
        // camera that was held before.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertTrue(shadowOf(camera).isReleased());
    }
}
