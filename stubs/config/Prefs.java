/* Stand-in for the Facebook SDK's settings store (not served by any registry): kept in memory. */
package config;

import android.content.Context;

public class Prefs {
    public static Boolean debugEnabled = false;

    public static void init(Context context) {
    }
}
