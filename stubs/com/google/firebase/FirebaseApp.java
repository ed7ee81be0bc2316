/* Stand-in for Firebase's FirebaseApp (not served by any registry): starting it does nothing. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
