/*
 * Given to the permission library's check, onGranted starts StartScreen from PermissionActivity
 * without finishing it. Only onGranted is overridden, so a denial gets PermissionHandler's default
 * handling.
 */
package app.core;

import android.content.Intent;

import com.nabinbhandari.android.permissions.PermissionHandler;

import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.PermissionActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.StartScreen;

/**
 * Opens the start screen once storage and camera are granted.
 */
public class PermissionResultHandler extends PermissionHandler {
    public final PermissionActivity activity;

    public PermissionResultHandler(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startActivity(new Intent(activity, StartScreen.class));
    }
}
