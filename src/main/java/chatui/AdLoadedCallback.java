package chatui;

import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.NewVideochatActivity;

/**
 * Called once per loaded native ad; stores it and, when the loader is idle, places all stored ads
 * into activity.items with the same spacing as AdInsertionListener.
 */
public class AdLoadedCallback implements NativeAd.OnNativeAdLoadedListener {
    public final NewVideochatActivity activity;

    public AdLoadedCallback(NewVideochatActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onNativeAdLoaded(NativeAd adItem) {
        // Added before the idle check, so the last ad of a batch is included in the placement.
        AdManager.nativeAds.add(adItem);

        if (!activity.adLoader.isLoading()) {
            Log.e("nativeads", "uuuuuuuuuuu: ");
            if (AdManager.nativeAds != null && AdManager.nativeAds.size() > 0) {
                int frequency = 5;
                int firstPosition = 3;
                // Calculate the number of ads available
                int adsCount = AdManager.nativeAds.size();

                // Counter to keep track of the current ad position
                int adPosition = -1;

                // Counter to track the position of list items
                int listItemCount = firstPosition;

                // Loop through the items and insert ads at the specified frequency
                for (int i = 0; i < activity.items.size(); i++) {
                    // With items A..F the result is A, B, ad, C, D, E, ad, F.
                    if (listItemCount == frequency) {
                        // Reset the item count for the next ad position
                        listItemCount = 1;

                        // Increment the ad position counter
                        adPosition++;

                        if (adPosition >= 0 && adPosition < adsCount) {
                            // Get the ad at the current ad position
                            Log.e("nativeads", "" + adPosition);
                            activity.items.add(i, AdManager.nativeAds.get(adPosition));
                        } else {
                            // Handle the case when the ad position exceeds the available ads
                            Log.e("nativeads", "0");
                            // Insert the first ad at the current position
                            activity.items.add(i, AdManager.nativeAds.get(0));
                            // After the last ad, the first is reused and the next slot takes the
                            // second, so ads cycle.
                            adPosition = 0;
                        }
                    }

                    // Increment the list item counter
                    listItemCount++;
                }

                activity.adapter.updateItems(activity.items);
            }
            // Refreshes the list even when no ad was placed.
            activity.adapter.updateItems(activity.items);
        }
    }
}
