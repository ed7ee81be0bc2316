package app.core;

import i.ApiResponse;
import i.RequestQueue;
import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.SplashActivity;

/**
 * When the config request fails, the splash still proceeds through loadAd with whatever ids
 * AdManager already holds.
 */
public class SplashErrorListener implements RequestQueue.ErrorListener {
        public final SplashActivity activity;

            public SplashErrorListener(SplashActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onError(ApiResponse error) {

                    activity.loadAd();


            }
        }
