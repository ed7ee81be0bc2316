/*
 * Parses a Volley string answer of the form {"data":[{"id","thumb","video"}]} and appends one
 * VideoItem for each entry to the static MainActivity.videoItems.
 */
package app.loader;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import random.video.chat.chatapp.stranger.livetalk.videocall.activity.MainActivity;
import video.VideoItem;

/**
 * chatui.VideoListResponseListener's twin: appends the clips of the answer to MainActivity.videoItems.
 */
public class VideoListResponseListener implements Response.Listener {
    /**
     * The activity argument is not kept, because results go only to the static list.
     */
    public VideoListResponseListener(MainActivity mainActivity) {
    }

    @Override
    public void onResponse(Object response) {
        String responseString = (String) response;
        try {
            JSONArray jsonArray = new JSONObject(responseString).getJSONArray("data");
            // Any JSON error ends the loop silently, and clips added before it stay in the list.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                MainActivity.videoItems.add(new VideoItem(data.getInt("id"), data.getString("thumb"), data.getString("video")));
            }
        } catch (Exception e) {
        }
    }
}
