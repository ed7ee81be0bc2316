/*
 * Exit confirmation screen: No finishes only this screen, and Yes finishes every activity in the
 * task. Above the buttons it shows either a medium-rectangle banner, when AdManager.rectangleId is
 * set, or a native ad; both are kept in static AdManager fields and reused on later visits.
 * onResume fills a card with four promoted apps taken from AdManager.apps, shuffled on each
 * resume, or sends a POST request for that list when fewer than four are held. Tapping an icon
 * opens the store page of the app at the matching list index. The close button sets
 * AdManager.adsClosed, which keeps onResume from showing the card again.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Collections;

import app.core.AdsJsonListener;
import app.core.AdManager;

import chatui.ApiRequest;
import chatui.BannerAdListener;
import chatui.NoOpErrorListener;

import random.video.chat.chatapp.stranger.livetalk.videocall.More.PlayStoreActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;

import com.google.android.gms.ads.nativead.NativeAd;

public class ExitActivity extends Activity {
    public TextView noText, yesText;
    public FrameLayout adsContainer;
    public ImageView closeButton;
    public CardView adsCard;
    public LinearLayout moreClickLayout;
    public ImageView appIcon1, appIcon2, appIcon3, appIcon4;
    public TextView appTitle1, appTitle2, appTitle3, appTitle4;
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_exit);
        adsContainer = findViewById(R.id.ads);

        // An empty rectangleId selects the native ad instead of the banner.
        if (AdManager.rectangleId.equals("")){
            loadNativeAd(ExitActivity.this, adsContainer);
        }
        else {
            final RelativeLayout bannerLayout = findViewById(R.id.mediumractad);

            // The banner view is static in AdManager and reused on later visits. It is created and
            // loaded only while rectangleLoaded is false.
            if (!AdManager.rectangleLoaded) {
                AdManager.rectangleView = new AdView(ExitActivity.this);
                AdManager.rectangleView.setAdUnitId(AdManager.rectangleId);
                AdRequest adRequest = new AdRequest.Builder().build();
                AdManager.rectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                bannerLayout.addView(AdManager.rectangleView);
                AdManager.rectangleView.loadAd(adRequest);
                AdManager.rectangleView.setAdListener(new BannerAdListener(ExitActivity.this));
            } else {
                // A reused view may still be attached to the layout of an earlier ExitActivity. It
                // is detached first because a view can have only one parent, and addView throws
                // otherwise.
                if (AdManager.rectangleView != null) {
                    if (AdManager.rectangleView.getParent() != null) {
                        ((ViewGroup) AdManager.rectangleView.getParent()).removeView(AdManager.rectangleView);
                    }
                    bannerLayout.addView(AdManager.rectangleView);
                }
            }
        }

        noText = findViewById(R.id.no_tt);
        yesText = findViewById(R.id.yes_tt);
        closeButton = findViewById(R.id.lay_close);
        adsCard = findViewById(R.id.ads_card);
        moreClickLayout = findViewById(R.id.moreclick);

        appIcon1 = findViewById(R.id.img_1);
        appIcon2 = findViewById(R.id.img_2);
        appIcon3 = findViewById(R.id.img_3);
        appIcon4 = findViewById(R.id.img_4);

        appTitle1 = findViewById(R.id.txt_1);
        appTitle2 = findViewById(R.id.txt_2);
        appTitle3 = findViewById(R.id.txt_3);
        appTitle4 = findViewById(R.id.txt_4);

        // Selection lets long titles scroll as a marquee, when the layout enables marquee.
        appTitle1.setSelected(true);
        appTitle2.setSelected(true);
        appTitle3.setSelected(true);
        appTitle4.setSelected(true);

        noText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        yesText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes this activity and every activity below it in the task that shares its
                // affinity.
                finishAffinity();

            }
        });

        appIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads index 0 of AdManager.apps at tap time. onResume used that same index for
                // icon 1 after shuffling, so the link matches the shown icon as long as the list
                // has not changed in between.
                if(AdManager.isOnline(ExitActivity.this)){
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + AdManager.apps.get(0).packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT
                    // together with MULTIPLE_TASK opens it in a task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        // If no activity handles the flagged intent, the same page is tried again
                        // with a plain intent that has no flags.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+AdManager.apps.get(0).packageName)));
                    }
                }
                else {
                    // Nothing opens while offline; only this toast appears.
                    Toast.makeText(ExitActivity.this, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        appIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AdManager.isOnline(ExitActivity.this)){
                    // Same as icon 1, for list index 1.
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + AdManager.apps.get(1).packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+AdManager.apps.get(1).packageName)));
                    }
                }
                else {
                    Toast.makeText(ExitActivity.this, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        appIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AdManager.isOnline(ExitActivity.this)){
                    // Same as icon 1, for list index 2.
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + AdManager.apps.get(2).packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+AdManager.apps.get(2).packageName)));
                    }
                }
                else {
                    Toast.makeText(ExitActivity.this, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        appIcon4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AdManager.isOnline(ExitActivity.this)){
                    // Same as icon 1, for list index 3.
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + AdManager.apps.get(3).packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+AdManager.apps.get(3).packageName)));
                    }
                }
                else {
                    Toast.makeText(ExitActivity.this, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // adsClosed is static, so later onResume calls keep the card hidden, including in
                // new instances of this screen.
                AdManager.adsClosed = true;
                adsCard.setVisibility(View.GONE);
            }
        });

        moreClickLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the screen with the full list of apps.
                startActivity(new Intent(ExitActivity.this, PlayStoreActivity.class));
            }
        });
    }


    @Override
    public void onResume() {
        // Runs on every return to this screen, so the promoted apps are reshuffled and rebound
        // each time.
        super.onResume();

        // When apps is null, nothing below runs and the card keeps whatever visibility it had.
        if (AdManager.apps != null){
            if (AdManager.apps.size() >= 4){
                // Shuffles the shared AdManager.apps list in place; the icon click handlers read
                // the same list by index.
                Collections.shuffle(AdManager.apps);
                Glide.with(ExitActivity.this).load(AdManager.apps.get(0).iconUrl).into(appIcon1);
                Glide.with(ExitActivity.this).load(AdManager.apps.get(1).iconUrl).into(appIcon2);
                Glide.with(ExitActivity.this).load(AdManager.apps.get(2).iconUrl).into(appIcon3);
                Glide.with(ExitActivity.this).load(AdManager.apps.get(3).iconUrl).into(appIcon4);

                appTitle1.setText(AdManager.apps.get(0).title);
                appTitle2.setText(AdManager.apps.get(1).title);
                appTitle3.setText(AdManager.apps.get(2).title);
                appTitle4.setText(AdManager.apps.get(3).title);

                // 660 dp converted to pixels, for example 660 × 2.0 = 1320 px at density 2.0. The
                // card shows only when this is below screenHeight, the card has not been closed
                // and moreAppsLink is set.
                float density = getApplicationContext().getResources().getDisplayMetrics().density;
                float cardHeightPx = 660 * density;

                if (cardHeightPx < AdManager.screenHeight && !AdManager.adsClosed && !AdManager.moreAppsLink.equals("")){
                    adsCard.setVisibility(View.VISIBLE);
                }
                else {
                    adsCard.setVisibility(View.GONE);
                }
            }
            else {
                // With fewer than four apps, the list is replaced by an empty one and requested
                // again by POST, but only when moreAppsLink is set; AdsJsonListener receives the
                // response. The card's visibility is not changed on this path.
                if (!AdManager.moreAppsLink.equals("")){
                    AdManager.apps = new ArrayList<>();
                    Volley.newRequestQueue(ExitActivity.this).add(new ApiRequest (ExitActivity.this, Request.Method.POST, "https://service.example/third_party_service/app_service.php", new AdsJsonListener(ExitActivity.this), new NoOpErrorListener(ExitActivity.this) ));
                }
                else {
                    adsCard.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reuses the native ad cached in AdManager.nativeAd across screens. A new one is requested
     * only when nothing is cached.
     */
    public final void loadNativeAd(Activity activity, FrameLayout frameLayout) {

        // Clears any earlier ad view so the container holds only the ad added below.
        frameLayout.removeAllViews();
        if (AdManager.nativeAd == null) {

            // Request path: the loaded ad is stored in AdManager.nativeAd before it is shown, so
            // later calls take the cached branch.
            AdLoader.Builder builder = new AdLoader.Builder(ExitActivity.this, AdManager.nativeId);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    AdManager.nativeAd = nativeAd;
                    NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_exit, null);
                    populateNativeAd(AdManager.nativeAd, nativeAdView);
                    // Cleared again because the load finishes later, and the container may have
                    // been filled in the meantime.
                    frameLayout.removeAllViews();
                    frameLayout.addView(nativeAdView);
                }
            });
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // After a click, the cached ad is dropped and a new one is requested;
                    // loadNativeAd clears the container at once and fills it again when the new ad
                    // loads.
                    AdManager.nativeAd = null;
                    loadNativeAd(activity, frameLayout);
                    Log.e("Mira.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Nothing is cached on failure, so the next call sends a new request; the
                    // container stays empty.
                    AdManager.nativeAd = null;
                    Log.e("Mira.....", "onAdFailedToLoad: " + loadAdError);

                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {

            // Cached path: a new ad view is inflated on each call and bound to the same NativeAd.
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_exit, null);
            populateNativeAd(AdManager.nativeAd, nativeAdView);
            frameLayout.removeAllViews();
            frameLayout.addView(nativeAdView);
        }

    }

    /**
     * Binds the ad's assets to the views of the inflated layout and registers those views with the
     * NativeAdView. The layout must contain every view ID used here, because the views are cast
     * and written to without null checks.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {


        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // The media content is set only after the media view has been registered with the ad view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

            // A missing icon is hidden with GONE, which frees its space, while a missing price or
            // store uses INVISIBLE, which keeps the layout's spacing.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            // Called last, after every asset view is registered and filled, so the SDK can track
            // impressions and clicks on them.
            adView.setNativeAd(nativeAd);
        }
}
