/*
 * Sends the user to the app's store page. Any showing dialog is cancelled first, then a VIEW
 * intent opens the market URI built from this app's package name.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RateAppClickListener implements View.OnClickListener {
        public final Activity screen;
        public final Dialog dialog;

        public RateAppClickListener(Activity screen, Dialog dialog) {
            this.screen = screen;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            screen.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + screen.getPackageName())));
        }
    }
