package q7;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.More.PlayStoreActivity;

/**
 * Parses the promoted apps of the "more apps" page into AdManager.adItems, then builds the page's
 * pager and grid.
 */
public class NativeDataResponseListener implements Response.Listener {
    public final PlayStoreActivity playStoreActivity;
    public final Activity activity;

    public NativeDataResponseListener(PlayStoreActivity playStoreActivity, Activity activity) {
        this.playStoreActivity = playStoreActivity;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String responseString = (String) response;
        // Any JSON error ends parsing; apps added before it stay in the list.
        try {
            JSONArray jsonArray = new JSONObject(responseString).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);
                AdManager.adItems.add(new AdItem(data.getString("app_name"), data.getString("package_name"), data.getString("icon")));
            }
        } catch (Exception e) {
        }
        playStoreActivity.setupViewPager();
    }
}
