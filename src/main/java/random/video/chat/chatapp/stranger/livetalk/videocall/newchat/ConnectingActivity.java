/*
 * onCreate starts a 3000 ms CountDownTimer that ticks each second, and its onFinish opens
 * NewLiveChatActivity and finishes this screen. The ad area is filled only when
 * AdManager.adsEnabled is set. An empty AdManager.rectangleId selects the native path, which
 * reuses AdManager.nativeAd or loads one and stores it. Otherwise the shared rectangleView is
 * built while rectangleLoaded is false and reused after that.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.newchat;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.core.AdManager;

import chatui.BannerAdListener;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;
import random.video.chat.chatapp.stranger.livetalk.videocall.activity.FindPersonActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.activity.MainActivity;

/**
 * The room list's connecting screen: a three-second countdown, then NewLiveChatActivity. The ad
 * area is FindPersonActivity's: the shared native exit ad, or the shared medium rectangle.
 */
public class ConnectingActivity extends AppCompatActivity {

    /**
     * timerText holds a fixed label, and matchText shows the seconds left.
     */
    public TextView timerText, matchText;
    public FrameLayout adsLayout;
    public CountDownTimer countDownTimer;

    /**
     * Inflates a fresh NativeAdView on every call. Clearing adsLayout first means a second call
     * replaces the ad instead of stacking two. It reads AdManager.nativeAd, so callers set that
     * field first.
     */
    public void showExitAd() {
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_exit, null);
        FindPersonActivity.populateNativeAd(AdManager.nativeAd, adView);
        adsLayout.removeAllViews();
        adsLayout.addView(adView);
    }

    /**
     * Left empty as on FindPersonActivity, so the countdown cannot open the chat after the user left.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses FindPersonActivity's layout, which is where the ids ads, txtTimer, txtMatch and
        // mediumractad come from.
        setContentView(R.layout.activity_find_person);
        MainActivity.applyTransparentWindow(this);

        adsLayout = findViewById(R.id.ads);
        timerText = findViewById(R.id.txtTimer);
        matchText = findViewById(R.id.txtMatch);
        timerText.setText("Connecting...");

        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 2999 ms left shows 2.
                matchText.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(ConnectingActivity.this, NewLiveChatActivity.class));
                // Finishing here keeps this screen off the back stack once the chat opens.
                finish();
            }
        }.start();

        if (AdManager.adsEnabled) {
            if (AdManager.rectangleId.equals("")) {
                if (AdManager.nativeAd == null) {
                    // The loaded ad is stored in the shared field before it is shown, so later
                    // screens reuse it. No failure callback is set, so a failed load leaves the
                    // area empty.
                    AdLoader adLoader = new AdLoader.Builder(this, AdManager.nativeId).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd loadedAd) {
                            AdManager.nativeAd = loadedAd;
                            showExitAd();
                        }
                    }).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    showExitAd();
                }
            } else {
                RelativeLayout rectangleLayout = findViewById(R.id.mediumractad);
                if (!AdManager.rectangleLoaded) {
                    // The view is created with this activity but kept in a static field, so later
                    // screens pick up the same instance.
                    AdManager.rectangleView = new AdView(this);
                    AdManager.rectangleView.setAdUnitId(AdManager.rectangleId);
                    AdManager.rectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    rectangleLayout.addView(AdManager.rectangleView);
                    AdManager.rectangleView.loadAd(new AdRequest.Builder().build());
                    AdManager.rectangleView.setAdListener(new BannerAdListener(this));
                } else if (AdManager.rectangleView != null) {
                    // A view can have only one parent, and addView throws while it still has one,
                    // so it is first detached from the previous screen's layout.
                    if (AdManager.rectangleView.getParent() != null) {
                        ((ViewGroup) AdManager.rectangleView.getParent()).removeView(AdManager.rectangleView);
                    }
                    rectangleLayout.addView(AdManager.rectangleView);
                }
            }
        }
    }
}
