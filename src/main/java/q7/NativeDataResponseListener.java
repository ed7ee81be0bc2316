package q7;

import android.app.Activity;

import com.android.volley.Response;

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
        AdItem.addAll(response, AdManager.adItems);
        playStoreActivity.setupViewPager();
    }
}
