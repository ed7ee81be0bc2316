/* Stand-in for the AppUpdater library (not served by any registry), which asks the store for the
 * latest version. This one reads the latest release from the JSON file named by the system
 * property "appupdater.source" (default stubs/data/latest-release.json, relative to the working
 * directory), compares its versionName with the installed one by version.Version and answers on
 * the main looper; an unreadable source gives onUpdateError. */
package updater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import updateerror.UpdateError;
import updateinfo.UpdateInfo;
import version.Version;

public class AppUpdater {

    public interface UpdateListener {
        void onUpdateChecked(UpdateInfo updateInfo, Boolean isUpdateAvailable);

        void onUpdateError(UpdateError error);
    }

    public final Context context;
    public UpdateListener updateListener;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        final UpdateListener listener = updateListener;
        try {
            String source = System.getProperty("appupdater.source", "stubs/data/latest-release.json");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(source)), StandardCharsets.UTF_8));
            final UpdateInfo info = new UpdateInfo();
            info.versionName = json.getString("versionName");
            info.versionCode = json.getInt("versionCode");
            info.releaseNotes = json.getString("releaseNotes");
            info.url = new URL(json.getString("url"));
            String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            final boolean newer = parse(info.versionName).compareTo(parse(installed)) > 0;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdateChecked(info, newer);
                }
            });
        } catch (Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdateError(new UpdateError());
                }
            });
        }
    }

    /** "1.2" is 1.2.0; missing parts are 0. */
    private static Version parse(String name) {
        String[] parts = (name + ".0.0").split("\\.");
        return new Version(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
