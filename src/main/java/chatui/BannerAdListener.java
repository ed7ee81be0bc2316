package chatui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.ConnectingActivity;

/**
 * Keeps only the outcome of the latest banner load, in the shared AdManager.bannerLoaded flag; the
 * activity argument is not stored.
 */
public class BannerAdListener extends AdListener {

    public BannerAdListener(ConnectingActivity connectingActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdManager.bannerLoaded = false;
    }


    @Override
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdManager.bannerLoaded = true;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }
}
