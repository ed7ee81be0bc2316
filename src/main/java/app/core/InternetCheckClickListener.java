/*
 * Lets a retry button on the start screen's no-internet dialog close that dialog only once the
 * device is online. Otherwise the dialog stays open and a short toast is shown.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.StartScreen;

public class InternetCheckClickListener implements View.OnClickListener {
        public final StartScreen screen;
        public final Activity activity;

        public InternetCheckClickListener(StartScreen screen, Activity activity) {
            this.screen = screen;
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (!AdManager.isOnline(activity)) {
                Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is read from the screen at click time.
                screen.noInternetDialog.dismiss();
            }
        }
    }
