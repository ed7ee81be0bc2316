package random.video.chat.chatapp.stranger.livetalk.videocall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(open(launch, printed));
        String[] taps = System.getProperty("app.taps", "").split(",");
        int tap = 0;
        for (int quiet = 0; quiet < 100; quiet++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (quiet == 30 && tap < taps.length && !taps[tap].isEmpty()) {
                tap(screens.peek(), taps[tap++]);
                quiet = 0;
            }
            while (screens.size() > 1 && screens.peek().isFinishing()) {
                screens.pop();
                System.out.println("<- back on " + screens.peek().getClass().getSimpleName());
            }
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && printed.add(dialog)) {
                    System.out.println("  dialog:");
                    print(dialog.getWindow().getDecorView(), "    ");
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) continue;
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(app).grantPermissions(asked);
                System.out.println("-> the system asks for " + String.join(", ", asked) + ": the user allows");
                continue;
            }
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("-> outside the app: " + next);
                continue;
            }
            screens.push(open(next, printed));
            quiet = 0;
        }
        System.out.println("Waiting for the user on " + screens.peek().getClass().getSimpleName());
    }

    /** A user's tap on the view of that id name (in a dialog first), or "back". */
    private static void tap(Activity activity, String name) {
        System.out.println("-> tap " + name);
        if (name.equals("back")) {
            activity.onBackPressed();
            return;
        }
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) view = dialog.findViewById(id);
        }
        view = view != null ? view : activity.findViewById(id);
        if (view == null) throw new IllegalArgumentException("No view " + name + " on " + activity.getClass().getSimpleName());
        view.performClick();
    }

    private static Activity open(Intent intent, Set<Dialog> printed) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== " + type.getName());
        print(activity.getWindow().getDecorView(), "  ");
        prepareClips(activity.getWindow().getDecorView());
        return activity;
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
