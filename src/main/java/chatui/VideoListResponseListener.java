/*
 * Parses a JSON reply, reads its "data" array and appends one VideoItem per entry, built from
 * "id", "thumb" and "video", to the static NewVideochatActivity.videoItems list.
 */
package chatui;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.NewVideochatActivity;
import video.VideoItem;

public class VideoListResponseListener implements Response.Listener {
    public VideoListResponseListener(NewVideochatActivity newVideochatActivity) {
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands the raw Listener an Object; this assumes it was registered on a string
        // request, since any other type fails the cast.
        String responseString = (String) response;
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            // Any exception stops the loop and is swallowed, so entries parsed before a bad one
            // stay in the list and the rest are dropped.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                VideoItem videoItem = new VideoItem(
                        data.getInt("id"),
                        data.getString("thumb"),
                        data.getString("video")
                );
                NewVideochatActivity.videoItems.add(videoItem);
                Log.e("newvideo", "----" + data.getString("video"));
            }
        } catch (Exception e) {
        }
    }
}
