package app.core;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.PermissionActivity;

/**
 * The "Privacy Policy" link of the permission screen's dialog: opens the policy page.
 */
public class OpenSiteSpan extends ClickableSpan {
    public final PermissionActivity activity;

    public OpenSiteSpan(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy")));
    }
}
