package chatui;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.core.AdManager;

/**
 * Keeps only the outcome of the latest banner load, in the shared AdManager.rectangleLoaded flag; the
 * activity argument is not stored.
 */
public class BannerAdListener extends AdListener {

    public BannerAdListener(Activity activity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AdManager.rectangleLoaded = false;
    }


    @Override
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AdManager.rectangleLoaded = true;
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
