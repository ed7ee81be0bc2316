/*
 * Records that the user accepted the privacy notice by writing a flag into the app's own shared
 * preferences file, then closes the notice dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

import java.util.Objects;

import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.StartScreen;

public class PrivacyAcceptClickListener implements View.OnClickListener {
        public final StartScreen screen;
        public final AlertDialog dialog;

        public PrivacyAcceptClickListener(StartScreen screen, AlertDialog dialog) {
            this.screen = screen;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            PrefsReader prefsReader = screen.prefsManager;
            Objects.requireNonNull(prefsReader);
            try {
                // The file name is "var_" plus the package name, and mode 0 is private. commit
                // writes synchronously, and any failure is swallowed so the dialog still closes.
                SharedPreferences.Editor edit = prefsReader.context.getSharedPreferences("var_" + prefsReader.context.getPackageName(), 0).edit();
                edit.putString("privacy_content", "yes");
                edit.commit();
            } catch (Exception unused) {
            }
            dialog.dismiss();
        }
    }
