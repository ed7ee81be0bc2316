package chatui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.NewVideochatActivity;

/**
 * After a failed native ad load, once the loader is idle, spreads the ads collected so far through
 * activity.items.
 */
public class AdInsertionListener extends AdListener {

    public final NewVideochatActivity activity;

    public AdInsertionListener(NewVideochatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("nativeads", "error: ");
        // Waits until no loads are pending, so all ads already collected are placed together.
        if (!activity.adLoader.isLoading()) {
            Log.e("nativeads", "uuuuuuuuuuu: ");
            if (AdManager.nativeAds != null && AdManager.nativeAds.size() > 0) {
                // The counter starts at 3, so items A..F become A, B, ad, C, D, E, ad, F: the
                // first ad at index 2, then every fourth index.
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
                    if (listItemCount == frequency) {
                        // Reset the item count for the next ad position
                        listItemCount = 1;

                        // Increment the ad position counter
                        adPosition++;

                        if (adPosition >= 0 && adPosition < adsCount) {
                            // Get the ad at the current ad position
                            Log.e("nativeads", "" + adPosition);
                            // Inserting at i pushes the current row to i+1 and grows the list, so
                            // the loop also walks the shifted tail.
                            activity.items.add(i, AdManager.nativeAds.get(adPosition));
                        } else {
                            // Handle the case when the ad position exceeds the available ads
                            Log.e("nativeads", "0");
                            // Insert the first ad at the current position
                            activity.items.add(i, AdManager.nativeAds.get(0));
                            // Once every ad is used, the first is reused and counting restarts, so
                            // ads cycle 0, 1, ..., n-1, 0, 1, ...
                            adPosition = 0;
                        }
                    }

                    // Increment the list item counter
                    listItemCount++;
                }

                activity.adapter.updateItems(activity.items);
            }
            // Runs even when no ads are loaded, so the room list still refreshes after a failure.
            activity.adapter.updateItems(activity.items);
        }
    }

    @Override
    public void onAdClicked() {
        // Code to be executed when an ad has been clicked.
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
        super.onAdClosed();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Log.e("nativeadsimp", "onAdImpression: ");
    }
}
