/*
 * Reacts to the splash full-screen ad's lifecycle. When the ad is dismissed, it clears the shared
 * showing flag and tells the splash activity to move to the next screen.
 */
package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.SplashActivity;

public class SplashAdCallback extends FullScreenContentCallback {
        public final SplashActivity activity;

            public SplashAdCallback(SplashActivity activity) {
                this.activity = activity;
            }

            /**
             * Showing the ad needs no action; only its end advances the splash.
             */
            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                AdManager.isAdShowing = false;
                activity.openNextScreen();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // An ad that cannot be shown moves the splash on as its dismissal does.
                onAdDismissedFullScreenContent();
            }
        }
