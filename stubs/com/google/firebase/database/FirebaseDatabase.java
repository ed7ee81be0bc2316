/* Stand-in for the Firebase Realtime Database's FirebaseDatabase (not served by any registry).
 * The database tree is the JSON file named by the system property "firebase.database.file"
 * (default stubs/data/database.json, relative to the working directory). getReference(path) gives
 * a reference whose addListenerForSingleValueEvent(listener) reads the node at the path once and
 * hands it to the listener on the main looper; an unreadable file gives onCancelled. */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    public static class DatabaseReference {
        private final String path;

        DatabaseReference(String path) {
            this.path = path;
        }

        public void addListenerForSingleValueEvent(final ValueEventListener listener) {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                String file = System.getProperty("firebase.database.file", "stubs/data/database.json");
                DataSnapshot node = new DataSnapshot(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
                for (String child : path.split("/")) {
                    node = node.child(child);
                }
                final DataSnapshot snapshot = node;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataChange(snapshot);
                    }
                });
            } catch (Exception e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancelled(new DatabaseError());
                    }
                });
            }
        }
    }
}
