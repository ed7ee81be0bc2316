/*
 * Shows the screen after a call ends, with two choices: one opens NewLiveChatActivity, the other
 * only closes this screen. Both click handlers raise the click counter held in AdManager. When the
 * user is online, ads are on and the counter is past the limit, they try to show the shared
 * interstitial and move on from its callback; on every other path they move on at once. Each
 * resume fills the ad area: loadExitAd puts a native ad into adsLayout when no rectangle unit id
 * is set, and otherwise the medium rectangle banner kept in AdManager is shown. populateNativeAd
 * binds a loaded native ad to its inflated layout for loadExitAd.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.activity;

import android.app.Activity;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.skyfishjy.library.RippleBackground;

import app.core.AdManager;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;
import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.NewLiveChatActivity;

import chatui.BannerAdListener;

public class DisconnectActivity extends AppCompatActivity {

    public LinearLayout callLayout, disconnectLayout;
    /**
     * Native ad container. onCreate sets it, and the lifecycle always runs onCreate before
     * onResume passes it to loadExitAd.
     */
    public FrameLayout adsLayout;


    /**
     * Registers each asset view of the inflated layout with the NativeAdView and fills the text
     * views from the ad. A missing icon is hidden with GONE, and a missing price or store with
     * INVISIBLE. setNativeAd comes last, after every asset view is registered and filled.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // The check is on the view just registered, so media content is set only when the layout
        // supplied an R.id.ad_media view.
        if(adView.getMediaView() != null) {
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

        // The icon is optional in a native ad. GONE gives its space back to the rest of the
        // layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price and store use INVISIBLE rather than GONE, so the layout keeps the same size
        // whether or not the ad has them.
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

        adView.setNativeAd(nativeAd);
    }


    /**
     * Refills the ad area each time the screen comes to the front, including the first time after
     * onCreate. An empty rectangleId takes the native ad path into adsLayout. Any other id takes
     * the banner path into R.id.mediumractad.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AdManager.adsEnabled) {
            if (AdManager.rectangleId.equals("")) {
                loadExitAd(this, adsLayout);
            } else {
                final RelativeLayout rectangleLayout = findViewById(R.id.mediumractad);
                // While rectangleLoaded is false, each resume builds a new AdView and stores it in
                // the shared AdManager field, replacing the previous one in the layout too.
                if (!AdManager.rectangleLoaded) {
                    // Clears any banner left from an earlier resume before the new AdView is
                    // added.
                    rectangleLayout.removeAllViews();
                    AdManager.rectangleView = new AdView(this);
                    AdManager.rectangleView.setAdUnitId(AdManager.rectangleId);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdManager.rectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    rectangleLayout.addView(AdManager.rectangleView);
                    AdManager.rectangleView.loadAd(adRequest);
                    AdManager.rectangleView.setAdListener(new BannerAdListener(this));
                } else {
                    // Reuse the already loaded banner, detaching it from its previous parent first
                    if (AdManager.rectangleView != null) {
                        if (AdManager.rectangleView.getParent() != null) {
                            ((ViewGroup) AdManager.rectangleView.getParent()).removeView(AdManager.rectangleView);
                        }
                        rectangleLayout.addView(AdManager.rectangleView);
                    }
                }
            }
        }
    }

    /**
     * Puts a native ad into frameLayout. If AdManager.nativeAd already holds an ad, it is shown at
     * once with no request. Otherwise a load starts, and the ad is shown from the load callback
     * and cached. The activity parameter is used only to pass on to the call made after a click.
     */
    public final void loadExitAd(Activity activity, FrameLayout frameLayout) {
        // Empties the container before anything else, so a blank area is shown while a load is
        // pending.
        frameLayout.removeAllViews();

        if (AdManager.nativeAd == null) {
            AdLoader adLoader = new AdLoader.Builder(this, AdManager.nativeId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd loadedAd) {
                    // The cache is the static AdManager.nativeAd, so the next loadExitAd call, on
                    // this screen or on FindPersonActivity, reuses this ad without a request.
                    AdManager.nativeAd = loadedAd;
                    // Inflated without a parent. addView below gives it the container's default
                    // layout params.
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_exit, null);
                    populateNativeAd(AdManager.nativeAd, adView);
                    // Emptied again so the container holds only this ad view, even if it gained
                    // children while the load was pending.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped from the cache and a new one is requested into the
                    // same container, so every click brings in a fresh ad.
                    AdManager.nativeAd = null;
                    loadExitAd(activity, frameLayout);
                    Log.e("Tester.....", "onAdClicked: " );
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // After a failed load the cache stays empty and the container stays blank.
                    // There is no retry here; the next resume calls loadExitAd again.
                    AdManager.nativeAd = null;
                    Log.e("Tester.....", "onAdFailedToLoad: "+loadAdError );
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // The cached ad is reused, but a new NativeAdView is inflated on each call, because
            // one view can have only one parent.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_exit, null);
            populateNativeAd(AdManager.nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }

    /**
     * Inflates the layout, starts both ripple animations and wires up the two choices. Both
     * handlers use the same ad gate. They differ only in the last step: the call choice opens
     * NewLiveChatActivity and finishes, while the disconnect choice only finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disconnect);
        adsLayout= findViewById( R.id.ads );
        RippleBackground rippleBackground3 = findViewById(R.id.content3);
        rippleBackground3.startRippleAnimation();

        RippleBackground rippleBackground2 = findViewById(R.id.content2);
        rippleBackground2.startRippleAnimation();

        callLayout = findViewById(R.id.CALL);
        disconnectLayout = findViewById(R.id.DISCONNECT);

        // The click counter is shared through AdManager. An interstitial is considered only once
        // adClickCount is greater than adClickLimit. With an interval of 3, the fourth
        // counted click qualifies. The counter resets only when an ad is dismissed.
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Counted before any check, so clicks made offline or with ads off still raise the
                // counter.
                AdManager.adClickCount++;
                // The interstitial is tried only when the user is online, ads are on, the counter
                // is past the limit and an ad is loaded. Every other path opens the chat at once.
                if (AdManager.isOnline(DisconnectActivity.this)) {
                    if (AdManager.adsEnabled) {
                        if (AdManager.adClickCount > AdManager.adClickLimit) {
                            if (AdManager.interstitialAd != null) {
                                // show() runs only while this screen is at least STARTED. The
                                // callback below is set in either case.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    // isAdShowing is set just before show(). Both the dismissed
                                    // and the failed callback clear it.
                                    AdManager.isAdShowing = true;
                                    AdManager.interstitialAd.show(DisconnectActivity.this);
                                }
                                AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        // Requests a replacement, drops the used ad and resets the
                                        // counter to 0, so the limit has to be passed again before
                                        // the next interstitial.
                                        AdManager.loadInterstitial(DisconnectActivity.this);
                                        AdManager.interstitialAd = null;
                                        AdManager.adClickCount = 0;
                                        AdManager.isAdShowing = false;
                                        // The chat opens only after the user closes the ad.
                                        Intent intent = new Intent(DisconnectActivity.this, NewLiveChatActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        // The counter is kept as is, so the next click is still
                                        // past the limit and tries any newly loaded ad at once.
                                        AdManager.interstitialAd = null;
                                        AdManager.isAdShowing = false;
                                        startActivity(new Intent(DisconnectActivity.this, NewLiveChatActivity.class));
                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                                // Returns so that the shared startActivity at the end does not
                                // run, leaving the callbacks to open the chat.
                                return;
                            } else {
                                // No ad is ready, so one is requested for later and the chat opens
                                // now without waiting. The counter stays above the limit.
                                AdManager.loadInterstitial(DisconnectActivity.this);
                                AdManager.isAdShowing = false;
                                intent = new Intent(DisconnectActivity.this, NewLiveChatActivity.class);
                            }
                        } else {
                            intent = new Intent(DisconnectActivity.this, NewLiveChatActivity.class);
                        }
                    } else {
                        intent = new Intent(DisconnectActivity.this, NewLiveChatActivity.class);
                    }
                } else {
                    intent = new Intent(DisconnectActivity.this, NewLiveChatActivity.class);
                }
                // Reached on every path that did not return above.
                startActivity(intent);
                finish();
            }
        });

        // Uses the same gate as the call choice, but every path ends in finish() alone, with no
        // new screen opened.
        disconnectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts toward the same shared limit as the call choice and the matching screen.
                AdManager.adClickCount++;
                if (AdManager.isOnline(DisconnectActivity.this)) {
                    if (AdManager.adsEnabled) {
                        if (AdManager.adClickCount > AdManager.adClickLimit) {
                            if (AdManager.interstitialAd != null) {
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    AdManager.isAdShowing = true;
                                    AdManager.interstitialAd.show(DisconnectActivity.this);
                                }
                                AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        AdManager.loadInterstitial(DisconnectActivity.this);
                                        AdManager.interstitialAd = null;
                                        AdManager.adClickCount = 0;
                                        AdManager.isAdShowing = false;
                                        // Finishes only once the ad is closed, so the ad covers
                                        // this screen until then.
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        // The counter is not reset, so the next counted step is
                                        // still past the limit.
                                        AdManager.interstitialAd = null;
                                        AdManager.isAdShowing = false;
                                        finish();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                                // Skips the finish() at the end, because each callback above
                                // finishes on its own.
                                return;
                            } else {
                                // Requests an ad for a later step, then falls through to finish().
                                AdManager.loadInterstitial(DisconnectActivity.this);
                                AdManager.isAdShowing = false;
                            }
                        }
                    }
                }
                // Reached when any condition above fails, or when no interstitial was loaded.
                finish();
            }
        });
    }
}
