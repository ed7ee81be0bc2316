/*
 * Closes the given dialog when the view it is attached to is clicked; the activity passed to the
 * constructor is not stored.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
        public final Dialog dialog;

        public DialogDismissClickListener(Activity screen, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
