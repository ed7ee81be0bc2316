/*
 * Shows a more-apps screen with an auto-scrolling pager with dots, a three-column grid of app
 * items and a native ad banner. The item list lives in AdManager.adItems and is shared across
 * visits. When it is empty, it is requested with a POST; otherwise the pager and grid are built at
 * once. The banner is refilled on every resume, reusing one native ad cached in AdManager until it
 * is clicked or fails to load.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.More;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

import app.core.AdManager;

import q7.AdItem;
import q7.AdItemAdapter;
import q7.BannerPagerAdapter;
import q7.NativeDataResponseListener;

import chatui.ApiRequest;
import chatui.NoOpErrorListener;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;

public class PlayStoreActivity extends AppCompatActivity {
    /**
     * Set on every resume and handed to loadNativeAd as the ad container.
     */
    public FrameLayout bannerContainer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A null list is replaced before its size is read, so the check below cannot throw.
        if (AdManager.adItems == null) {
            AdManager.adItems = new ArrayList<>();
        }
        if (AdManager.adItems.size() < 1) {
            // Starts from a fresh empty list before the request, and this branch does not build
            // the pager itself.
            AdManager.adItems = new ArrayList<>();
            Volley.newRequestQueue(this).add(new ApiRequest(this, Request.Method.POST, "https://apps.example/appdata/all_native_data.php", new NativeDataResponseListener(this, this), new NoOpErrorListener(this)));
        } else {
            setupViewPager();
        }
    }

    /**
     * Clears the container, then either loads a new ad with AdManager's native-banner id or
     * reinflates the cached one. The activity parameter is only passed on to the reload after a
     * click.
     */
    public final void loadNativeAd(final Activity activity, final FrameLayout container) {
        container.removeAllViews();
        if (AdManager.cachedNativeAd == null) {
            new AdLoader.Builder(this, AdManager.nativeBannerId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // The ad is cached before display, so later resumes reuse it instead
                            // of loading again.
                            AdManager.cachedNativeAd = nativeAd;
                            NativeAdView adView =
                                    (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                            populateNativeAdView(nativeAd, adView);
                            container.removeAllViews();
                            container.addView(adView);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click drops the cached ad and starts a fresh load into the same
                            // container.
                            AdManager.cachedNativeAd = null;
                            loadNativeAd(activity, container);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // After a failed load nothing is cached and the container stays empty,
                            // since it was cleared at the start; the next resume tries again.
                            AdManager.cachedNativeAd = null;
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
            return;
        }

        // On a cache hit, a new view is inflated for the same ad each time this runs.
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
        populateNativeAdView(AdManager.cachedNativeAd, adView);
        container.removeAllViews();
        container.addView(adView);
    }

    /**
     * Builds the pager and dots, then fills the grid with items from index 4 onward. For example,
     * 10 items give 6 grid cells, two rows of three; with four or fewer items the loop adds none.
     */
    public final void setupViewPager() {
        AutoScrollViewPager autoScrollViewPager = findViewById(R.id.viewpager);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setInterval(3000);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.setStopScrollWhenTouch(true);
        autoScrollViewPager.setAdapter(new BannerPagerAdapter(getSupportFragmentManager()));
        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(autoScrollViewPager);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ArrayList<AdItem> gridItems = new ArrayList<>();
        // With an empty list, the grid gets no layout manager or adapter at all.
        if (AdManager.adItems != null && AdManager.adItems.size() > 0) {
            for (int i = 4; i < AdManager.adItems.size(); i++) {
                gridItems.add(AdManager.adItems.get(i));
            }
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(new AdItemAdapter(this, gridItems));
        }
    }

    /**
     * Binds the ad's media, headline, body and call-to-action to views in the inflated layout.
     * setNativeAd is called last, after every asset view is registered and filled.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        if (adView.getMediaView() != null)
            mediaView.setMediaContent(nativeAd.getMediaContent());
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onResume() {
        // Runs on first show as well as on return, so the banner is filled after onCreate and
        // again on each later visit.
        super.onResume();
        bannerContainer = findViewById(R.id.ads_banner);
        loadNativeAd(this, bannerContainer);
    }
}
