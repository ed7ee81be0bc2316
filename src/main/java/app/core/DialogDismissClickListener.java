package app.core;

import android.app.AlertDialog;
import android.view.View;

import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.StartScreen;

public class DialogDismissClickListener implements View.OnClickListener {
        public final AlertDialog dialog;

        /**
         * The screen argument is not kept. The button only closes the dialog.
         */
        public DialogDismissClickListener(StartScreen screen, AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
