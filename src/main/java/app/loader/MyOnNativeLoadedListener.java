package app.loader;

import com.google.android.gms.ads.nativead.NativeAd;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.activity.MainActivity;

/**
 * chatui.AdLoadedCallback's twin: keeps each loaded ad and, once the loader is idle, places the
 * ads into activity.allItems.
 */
public class MyOnNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public MyOnNativeLoadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AdManager.nativeAds.add(nativeAd);
        if (!activity.adLoader.isLoading()) {
            AdListenerImpl.placeAds(activity);
        }
    }
}
