package app.core;

import com.android.volley.Response;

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
        AdItem.addAll(response, AdManager.apps);
    }
}
