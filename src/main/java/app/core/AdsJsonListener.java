package app.core;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import q7.AdItem;

import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.ExitActivity;

/**
 * Parses the promoted apps of the exit screen into AdManager.apps, which the screen shows the
 * next time it resumes.
 */
public class AdsJsonListener implements Response.Listener {
    public final ExitActivity exitActivity;

    public AdsJsonListener(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    @Override
    public void onResponse(Object response) {
        String responseString = (String) response;
        // Any JSON error ends parsing; apps added before it stay in the list.
        try {
            JSONArray jsonArray = new JSONObject(responseString).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                AdManager.apps.add(new AdItem(data.getString("app_name"), data.getString("package_name"), data.getString("icon")));
            }
        } catch (Exception e) {
        }
    }
}
