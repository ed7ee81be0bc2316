/*
 * Runs a short matching countdown before a live chat. A CountDownTimer counts down about four
 * seconds and then opens LiveChatActivity, while a Timer shows a random online count every 1.5
 * seconds. When the countdown ends, the same ad gate as on the disconnect screen applies: the
 * shared click counter in AdManager rises, and if the user is online, ads are on, the counter is
 * past the limit and an interstitial is loaded, the ad is shown and the chat opens after it. If
 * the screen is paused before the end, the end is ignored and the next onResume takes that same
 * path at once. The paused and leaving flags decide which of these two paths moves on. onResume
 * also refills the ad area the way the disconnect screen does.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.core.AdManager;
import app.core.CallRoomAdapter;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;

import chatui.BannerAdListener;

public class FindPersonActivity extends AppCompatActivity {

    public TextView matchText, timerText, onlineText;
    /**
     * Set in onPause and never cleared in this class. Once it is true, onFinish does nothing and
     * the next onResume moves on instead, unless the way to the chat is already chosen.
     */
    public boolean paused = false;
    /**
     * Started in onCreate. onResume cancels it when it moves on after a pause.
     */
    public CountDownTimer countDownTimer;
    /** Set once the countdown's end or a return has chosen the way to the chat. */
    public boolean leaving;
    /**
     * Drives the online count. It is cancelled only in onDestroy.
     */
    public Timer timer;
    public FrameLayout adsLayout;
    /**
     * Written on the Timer's background thread and read on the UI thread inside the posted
     * Runnable.
     */
    public int onlineCount;


    /**
     * Does the same binding as on the disconnect screen: it registers the asset views, fills the
     * text, hides a missing icon with GONE and a missing price or store with INVISIBLE, and
     * attaches the ad last. It uses only its arguments, so it is static.
     */
    public static void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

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
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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


        adView.setNativeAd(nativeAd);
    }


    /**
     * Does two jobs on each resume: first the move to the chat after a pause, then the ad area
     * refill. The refill runs even on a resume that has just started leaving.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Coming back after a pause skips the countdown and goes straight to the chat
        if (paused && !leaving) {
            // Set first, so a later resume, such as the one after the interstitial closes, does
            // not repeat this step.
            leaving = true;
            // Cancelling stops onFinish from running at all. While paused is true it would do
            // nothing anyway.
            countDownTimer.cancel();
            Intent intent;
            // Moving on here counts as one step toward the interstitial limit, just like the
            // countdown's end.
            AdManager.adClickCount++;
            if (AdManager.isOnline(this)) {
                if (AdManager.adsEnabled) {
                    if (AdManager.adClickCount > AdManager.adClickLimit) {
                        if (AdManager.interstitialAd != null) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.isAdShowing = true;
                                AdManager.interstitialAd.show(this);
                            }
                            // There is no return after this callback, unlike at the countdown's
                            // end. Each branch here either starts the chat itself or leaves that
                            // to this callback, so the code goes on to the ad refill below.
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    AdManager.loadInterstitial(FindPersonActivity.this);
                                    // LiveChatActivity opens after dismissal, or at once if
                                    // showing fails.
                                    AdManager.interstitialAd = null;
                                    // Resetting to 0 means the limit must be passed again before
                                    // the next interstitial.
                                    AdManager.adClickCount = 0;
                                    AdManager.isAdShowing = false;
                                    Intent intent = new Intent(FindPersonActivity.this, LiveChatActivity.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // The counter is kept, so the next counted step is still past
                                    // the limit.
                                    AdManager.interstitialAd = null;
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(FindPersonActivity.this, LiveChatActivity.class));
                                    finish();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                        } else {
                            // No ad is loaded yet, so one is requested for later and the chat
                            // opens at once.
                            AdManager.loadInterstitial(FindPersonActivity.this);
                            AdManager.isAdShowing = false;
                            intent = new Intent(FindPersonActivity.this, LiveChatActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        intent = new Intent(FindPersonActivity.this, LiveChatActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    intent = new Intent(FindPersonActivity.this, LiveChatActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                intent = new Intent(FindPersonActivity.this, LiveChatActivity.class);
                startActivity(intent);
                finish();
            }
        }
        if (AdManager.adsEnabled) {
            // An empty rectangleId takes the native ad path. Any other id shows the shared banner
            // in R.id.mediumractad.
            if (AdManager.rectangleId.equals("")) {
                loadExitAd(this, adsLayout);
            } else {
                final RelativeLayout rectangleLayout = findViewById(R.id.mediumractad);
                // While the banner is not marked loaded, each resume replaces it with a new AdView
                // in the shared field. This class only reads rectangleLoaded.
                if (!AdManager.rectangleLoaded) {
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
     * Works as on the disconnect screen. The ad is cached in the static AdManager.nativeAd, so an
     * ad loaded on either screen is reused on the other without a request.
     */
    public final void loadExitAd(Activity activity, FrameLayout frameLayout) {
        frameLayout.removeAllViews();

        if (AdManager.nativeAd == null) {
            AdLoader adLoader = new AdLoader.Builder(this, AdManager.nativeId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd loadedAd) {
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
                    // same container.
                    AdManager.nativeAd = null;
                    loadExitAd(activity, frameLayout);
                    Log.e("Tester.....", "onAdClicked: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // There is no retry here. The container stays blank until the next resume
                    // calls loadExitAd again.
                    AdManager.nativeAd = null;
                    Log.e("Tester.....", "onAdFailedToLoad: " + loadAdError);
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // A new NativeAdView is inflated on each call, because one view can have only one
            // parent.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_exit, null);
            populateNativeAd(AdManager.nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }

    /**
     * Left empty so that Back does nothing while matching. The screen leaves only through the
     * countdown's end or a resume after a pause.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_person);
        MainActivity.applyTransparentWindow(this);

        // Set true on entry. In this class it becomes false only on paths that reach the
        // interstitial check past the limit; the other paths leave it true.
        AdManager.isAdShowing = true;
        adsLayout = findViewById(R.id.ads);
        timerText = findViewById(R.id.txtTimer);
        matchText = findViewById(R.id.txtMatch);
        onlineText = findViewById(R.id.Online);

        // The room label is read once here. Later changes to CallRoomAdapter.selectedRoom do not
        // update it.
        timerText.setText("Connecting CallRoom " + CallRoomAdapter.selectedRoom);

        timer = new Timer();
        // The TimerTask runs on the Timer's own thread, so the text change is posted to the UI
        // thread with runOnUiThread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Random random = new Random();
                onlineCount = random.nextInt(500) + 4000; // random number between 4000 and 4499
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onlineText.setText("Online " + onlineCount);
                    }
                });
            }
        }, 0, 1500); // no delay, update every 1.5 seconds

        // A total of 4000 ms with ticks every 1000 ms. onFinish runs once the time is up, unless
        // onResume has cancelled the timer first.
        countDownTimer=new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The integer division truncates, so a tick with 2950 ms left shows 2.
                matchText.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // While paused, the end is ignored and the move to the chat is left to the next
                // onResume.
                if(!paused) {
                    // Tells onResume that the way to the chat is chosen, so a resume after the
                    // interstitial closes does not start a second chat.
                    leaving = true;
                    Intent intent;
                    // Counted before any check, so offline or ad-free runs still raise the shared
                    // counter.
                    AdManager.adClickCount++;
                    if (AdManager.isOnline(FindPersonActivity.this)) {
                        if (AdManager.adsEnabled) {
                            if (AdManager.adClickCount > AdManager.adClickLimit) {
                                if (AdManager.interstitialAd != null) {
                                    // show() runs only while this screen is at least STARTED. The
                                    // callback below is set in either case.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        // isAdShowing is set just before show(). Both the
                                        // dismissed and the failed callback clear it.
                                        AdManager.isAdShowing = true;
                                        AdManager.interstitialAd.show(FindPersonActivity.this);
                                    }
                                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            // Requests a replacement, drops the used ad and resets
                                            // the counter to 0, so the limit has to be passed
                                            // again.
                                            AdManager.loadInterstitial(FindPersonActivity.this);
                                            AdManager.interstitialAd = null;
                                            AdManager.adClickCount = 0;
                                            AdManager.isAdShowing = false;
                                            Intent intent = new Intent(FindPersonActivity.this, LiveChatActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            // The chat opens at once, as with no ad ready.
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            AdManager.interstitialAd = null;
                                            AdManager.isAdShowing = false;
                                            startActivity(new Intent(FindPersonActivity.this, LiveChatActivity.class));
                                            finish();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                        }
                                    });
                                    // Returns so that the shared startActivity at the end does not
                                    // run; the callbacks start the chat instead.
                                    return;
                                } else {
                                    // No ad is ready, so one is requested for a later step and the
                                    // chat opens now.
                                    AdManager.loadInterstitial(FindPersonActivity.this);
                                    AdManager.isAdShowing = false;
                                    intent = new Intent(FindPersonActivity.this, LiveChatActivity.class);
                                }
                            } else {
                                intent = new Intent(FindPersonActivity.this, LiveChatActivity.class);
                            }
                        } else {
                            intent = new Intent(FindPersonActivity.this, LiveChatActivity.class);
                        }
                    } else {
                        intent = new Intent(FindPersonActivity.this, LiveChatActivity.class);
                    }
                    // Reached on every path that did not return above.
                    startActivity(intent);
                    finish();
                }
            }
        }.start();
    }

    /**
     * Runs on any pause, including one while the interstitial covers the screen. In that case
     * leaving is already true, so the next onResume does not move on again.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused=true;
    }

    /**
     * Cancels the online-count Timer so that its thread stops posting text updates to a screen
     * that is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
