package random.video.chat.chatapp.stranger.livetalk.videocall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * The README's start command (`mvn test -Dtest=AppRun`): runs the app in Robolectric as a device
 * does. The application, then the launcher activity of the manifest, then every activity the app
 * starts, each screen printed with its visible text, until no new screen opens for 10 s. The user's
 * taps, if any, come from -Dapp.taps: view id names (or "back"), one each time the app settles.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void start() throws Exception {
        AdState.startServers();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Set<Dialog> printed = new HashSet<>();
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        screens.push(open(launch, null));
        String[] taps = System.getProperty("app.taps", "").split(",");
        int tap = 0;
        for (int quiet = 0; quiet < 100; quiet++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (quiet >= 30 && tap < taps.length && !taps[tap].isEmpty() && tap(screens.peek().get(), taps[tap])) {
                tap++;
                quiet = 0;
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && printed.add(dialog)) {
                    System.out.println("  dialog:");
                    print(dialog.getWindow().getDecorView(), "    ");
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
            // A finished screen under the top one is destroyed; a finished top one gives way to the one below.
            for (ActivityController<? extends Activity> screen : screens.toArray(new ActivityController<?>[0])) {
                if (screen.get().isFinishing() && screen != screens.peek()) {
                    screens.remove(screen.destroy());
                }
            }
            while (screens.size() > 1 && screens.peek().get().isFinishing()) {
                ActivityController<? extends Activity> finished = screens.pop().pause();
                screens.peek().restart().resume();
                finished.stop().destroy();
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
        if (covered != null) covered.stop();
        Activity activity = screen.get();
        System.out.println("== " + type.getName());
        print(activity.getWindow().getDecorView(), "  ");
        prepareClips(activity.getWindow().getDecorView());
        return screen;
    }

    /** The device's part in playback: a clip given to a VideoView is prepared. */
    private static void prepareClips(View view) {
        if (view instanceof VideoView && shadowOf((VideoView) view).getOnPreparedListener() != null) {
            System.out.println("  (the clip " + shadowOf((VideoView) view).getVideoPath() + " is prepared)");
            shadowOf((VideoView) view).getOnPreparedListener().onPrepared(new MediaPlayer());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                prepareClips(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
