/*
 * Sends the splash screen's config request through Volley as a string request, adding a fixed set
 * of form fields that identify the app, its platform and its package. The reply goes to whichever
 * listeners the caller passes in.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.SplashActivity;

public class AppConfigRequest extends StringRequest {
        public final SplashActivity activity;

            public AppConfigRequest(SplashActivity activity, int method, String url, Response.Listener responseListener, Response.ErrorListener errorListener) {
                super(method, url, responseListener, errorListener);
                this.activity = activity;
            }

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("appkey", "YOUR_APP_KEY");
                hashMap.put("os", "android");
                hashMap.put("ver", "7.6");
                hashMap.put("pkg_name", activity.getPackageName());
                hashMap.put("device", "htc");
                return hashMap;
            }
        }
