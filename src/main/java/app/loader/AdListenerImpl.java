package app.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.activity.MainActivity;

/**
 * chatui.AdInsertionListener's twin: after a failed load, once the loader is idle, places the ads
 * held so far into activity.allItems and refreshes the list.
 */
public class AdListenerImpl extends AdListener {
    public final MainActivity activity;

    public AdListenerImpl(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Items A..F become A, B, ad, C, D, E, ad, F: the first ad at index 2, then every fourth
     * index, the ads used in turn and then from the first again.
     */
    static void placeAds(MainActivity activity) {
        int adsCount = AdManager.nativeAds.size();
        if (adsCount > 0) {
            int adPosition = -1;
            int listItemCount = 3;
            for (int i = 0; i < activity.allItems.size(); i++) {
                if (listItemCount == 5) {
                    listItemCount = 1;
                    adPosition++;
                    if (adPosition >= adsCount) {
                        adPosition = 0;
                    }
                    activity.allItems.add(i, AdManager.nativeAds.get(adPosition));
                }
                listItemCount++;
            }
        }
        activity.adapter.setItems(activity.allItems);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (!activity.adLoader.isLoading()) {
            placeAds(activity);
        }
    }
}
