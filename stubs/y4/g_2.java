/* Stand-in for the Firebase Realtime Database's FirebaseDatabase, under the name the code uses
 * (y4.g_2). The database tree is the JSON file named by the system property
 * "firebase.database.file" (default stubs/data/database.json, relative to the working directory).
 * b(path) gives a reference whose a(listener) reads the node at the path once and hands it to
 * the listener on the main looper; an unreadable file gives the listener's error callback. */
package y4;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class g_2 {

    private static final g_2 INSTANCE = new g_2();

    public static g_2 a() {
        return INSTANCE;
    }

    public Reference b(String path) {
        return new Reference(path);
    }

    public static class Reference {
        private final String path;

        Reference(String path) {
            this.path = path;
        }

        public void a(final n_2 listener) {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                String file = System.getProperty("firebase.database.file", "stubs/data/database.json");
                a_2 node = new a_2(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
                for (String child : path.split("/")) {
                    node = node.a(child);
                }
                final a_2 snapshot = node;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.b(snapshot);
                    }
                });
            } catch (Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(new b_2());
                    }
                });
            }
        }
    }
}
