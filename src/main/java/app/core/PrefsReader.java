package app.core;

import android.content.Context;

/**
 * Reads the strings that PrivacyAcceptClickListener stores in the prefs file "var_" plus the
 * package name.
 */
public class PrefsReader {
    public final Context context;

    public PrefsReader(Context context) {
        this.context = context;
    }

    public String readPreference(String key) {
        return context.getSharedPreferences("var_" + context.getPackageName(), 0).getString(key, "");
    }
}
