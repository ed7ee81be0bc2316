/*
 * When the config request fails for any reason, the splash goes on to loadAd and leaves
 * AdManager's fields as they are, the same step an unparsable reply reaches.
 */
package app.core;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.SplashActivity;

public class SplashErrorListener implements Response.ErrorListener {
        public final SplashActivity activity;

            public SplashErrorListener(SplashActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onErrorResponse(VolleyError error) {

                    activity.loadAd();


            }
        }
