package random.video.chat.chatapp.stranger.livetalk.videocall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The README's start command (`mvn test -Dtest=AppRun`): runs the app in Robolectric as a device
 * does. The application, then the launcher activity of the manifest, then every activity the app
 * starts, each screen printed with its visible text, until no new screen opens for 10 s. The user's
 * taps, if any, come from -Dapp.taps: view id names (or "back"), one each time the app settles.
 * -Dapp.screen (an activity class relative to the package) opens that screen instead, as am start does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppRun.DeviceActivity.class, AppRun.DeviceCamera.class, AppRun.DeviceToast.class})
public class AppRun {
    /** Printed text of each opened screen, to print it again when it changes. */
    private static final Map<Activity, String> shown = new HashMap<>();

    @Test
    public void start() throws Exception {
        AdState.startServers();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            // The device's cameras have a flash and more than one focus mode.
            Camera camera = Camera.open(id);
            shadowOf(camera.getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.release();
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        String start = System.getProperty("app.screen");
        Intent launch = start == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, app.getPackageName() + start);
        Set<Dialog> printed = new HashSet<>();
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        screens.push(open(launch, null));
        String[] taps = System.getProperty("app.taps", "").split(",");
        int tap = 0;
        for (int quiet = 0; quiet < 100; quiet++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity top = screens.peek().get();
            String text = quiet >= 30 ? text(top.getWindow().getDecorView(), "  ") : null;
            if (text != null && !text.equals(shown.put(top, text))) {
                System.out.println("== " + top.getClass().getName() + " (changed)");
                System.out.print(text);
            }
            if (quiet >= 30 && tap < taps.length && !taps[tap].isEmpty() && tap(top, taps[tap])) {
                tap++;
                quiet = 0;
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && printed.add(dialog)) {
                    System.out.println("  dialog:");
                    System.out.print(text(dialog.getWindow().getDecorView(), "    "));
                }
            }
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    System.out.println("-> the system asks for " + String.join(", ", next.getStringArrayExtra(AdState.PERMISSION_NAMES)) + ": the user allows");
                    AdState.answerPermissions(screens.peek().get(), next, true);
                } else if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("-> outside the app: " + next);
                } else {
                    screens.push(open(next, screens.peek()));
                    quiet = 0;
                }
            }
            if (DeviceActivity.closing) {
                // finishAffinity: every screen of the app finishes, top first.
                stop(screens.peek().pause());
                for (ActivityController<? extends Activity> finished : screens) {
                    finished.get().finish();
                    finished.destroy();
                }
                System.out.println("<- the app has closed");
                return;
            }
            // A finished screen under the top one is destroyed; a finished top one gives way to the one below.
            for (ActivityController<? extends Activity> screen : screens.toArray(new ActivityController<?>[0])) {
                if (screen.get().isFinishing() && screen != screens.peek()) {
                    screens.remove(screen.destroy());
                }
            }
            while (screens.size() > 1 && screens.peek().get().isFinishing()) {
                ActivityController<? extends Activity> finished = screens.pop().pause();
                prepare(screens.peek().restart().get().getWindow().getDecorView(), true);
                screens.peek().resume();
                stop(finished).destroy();
                System.out.println("<- back on " + screens.peek().get().getClass().getSimpleName());
                quiet = 0;
            }
        }
        if (tap < taps.length && !taps[tap].isEmpty()) {
            throw new IllegalArgumentException("No view " + taps[tap] + " on " + screens.peek().get().getClass().getSimpleName());
        }
        System.out.println("Waiting for the user on " + screens.peek().get().getClass().getSimpleName());
    }

    /**
     * A user's tap on the shown view of that id name, in a shown dialog of the screen first, or
     * "back": false while no such view is shown.
     */
    private static boolean tap(Activity activity, String name) {
        if (name.equals("back")) {
            System.out.println("-> tap back");
            activity.onBackPressed();
            return true;
        }
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && owner(dialog) == activity && dialog.findViewById(id) != null) view = dialog.findViewById(id);
        }
        if (view == null || !view.isShown()) return false;
        System.out.println("-> tap " + name);
        // A touch reaches the nearest clickable view.
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return true;
    }

    private static Context owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The new screen opens over the one it covers, which is paused, then stopped. */
    private static ActivityController<? extends Activity> open(Intent intent, ActivityController<? extends Activity> covered) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (covered != null) covered.pause();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        if (covered != null) stop(covered);
        Activity activity = screen.get();
        System.out.println("== " + type.getName());
        shown.put(activity, text(activity.getWindow().getDecorView(), "  "));
        System.out.print(shown.get(activity));
        prepare(activity.getWindow().getDecorView(), true);
        return screen;
    }

    /** A screen that stops is hidden, and its SurfaceViews lose their surfaces. */
    private static ActivityController<? extends Activity> stop(ActivityController<? extends Activity> screen) {
        prepare(screen.stop().get().getWindow().getDecorView(), false);
        return screen;
    }

    /**
     * The device's part in playback and preview: a clip given to a VideoView is prepared, and each
     * other SurfaceView gets its surface, or loses it when its screen is hidden.
     */
    private static void prepare(View view, boolean visible) {
        if (view instanceof VideoView && visible && shadowOf((VideoView) view).getOnPreparedListener() != null) {
            System.out.println("  (the clip " + shadowOf((VideoView) view).getVideoPath() + " is prepared)");
            shadowOf((VideoView) view).getOnPreparedListener().onPrepared(new MediaPlayer());
        } else if (view instanceof SurfaceView && !(view instanceof VideoView)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (visible) callback.surfaceCreated(holder);
                else callback.surfaceDestroyed(holder);
            }
            if (visible) holder.emitSurfaceChanged(PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                prepare(((ViewGroup) view).getChildAt(i), visible);
            }
        }
    }

    private static String text(View view, String indent) {
        if (!view.isShown()) return "";
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? indent + ((TextView) view).getText() + "\n" : "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text += text(((ViewGroup) view).getChildAt(i), indent);
            }
        }
        return text;
    }

    /** The device closes every screen of the app when one calls finishAffinity. */
    @Implements(Activity.class)
    public static class DeviceActivity extends ShadowActivity {
        static boolean closing;

        @Implementation
        protected void finishAffinity() {
            closing = true;
            super.finishAffinity();
        }
    }

    /** The camera whose preview starts, and each release, is printed, like the clip line. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        @Implementation
        protected void startPreview() {
            super.startPreview();
            System.out.println("  (the " + (getLastOpenedCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back") + " camera previews)");
        }

        @Implementation
        protected void release() {
            // A previewing camera's first release; the camera's finalizer releases it again.
            if (getPreviewDisplay() != null && !isReleased()) System.out.println("  (a camera is released)");
            super.release();
        }
    }

    /** Each toast shown is printed with its text. */
    @Implements(Toast.class)
    public static class DeviceToast extends ShadowToast {
        @Implementation
        protected void show() {
            super.show();
            System.out.println("  toast: " + getTextOfLatestToast());
        }
    }
}
