/*
 * Runs the splash flow. It records screen height and resets AdManager's ad caches and flags, then
 * either posts a config request or, when offline, waits 3000 ms and moves on. The request's
 * listeners are handed this activity. loadAd shows one full-screen ad, an interstitial when
 * AdManager.interstitialId is non-empty and an app-open ad otherwise; each failure branch in it
 * calls openNextScreen. openNextScreen picks StartScreen when the storage and camera permissions
 * are all held, and PermissionActivity otherwise. AdManager.adLoaded and adRequested are shared
 * static flags written at several of these steps.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.core.AdManager;
import app.core.AppConfigRequest;
import app.core.AesHexDecryptor;
import app.core.SplashAdCallback;
import app.core.SplashErrorListener;
import app.core.SplashResponseListener;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;

public class SplashActivity extends AppCompatActivity {
    /**
     * Stays null until an app-open ad arrives in onAdLoaded.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public SpinKitView spinKit;

    /**
     * A non-empty interstitialId selects the interstitial path. Otherwise an ad is loaded with
     * appOpenSplashId. The spinner stays visible meanwhile.
     */
    public void loadAd() {
        // The spinner is shown first and stays up while either ad type loads.
        spinKit.setVisibility(View.VISIBLE);
        if(!AdManager.interstitialId.equals("")) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            // The interstitial path sets both flags before any result arrives; a failed load later
            // resets only adLoaded.
            AdManager.adLoaded = true;
            AdManager.adRequested = true;
            InterstitialAd.load(this,  AdManager.interstitialId, adRequest, new AdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    AdManager.adLoaded = false;
                    openNextScreen();
                }
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // An ad that arrives after the activity has dropped below STARTED is not
                    // shown; the flow goes straight to the next screen.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.adLoaded = true;
                        interstitialAd.show(SplashActivity.this);
                        // Here this is the anonymous AdLoadCallback, not the activity;
                        // SplashInterstitialCallback reaches the activity through its
                        // splashActivity field.
                        interstitialAd.setFullScreenContentCallback(new SplashInterstitialCallback(this));
                    } else {
                        openNextScreen();
                    }
                }
            });
        }else {
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    super.onAdLoaded(ad);
                    appOpenAd = ad;
                    // The app-open path sets the flags only once an ad has actually arrived.
                    AdManager.adLoaded = true;
                    AdManager.adRequested = true;
                    if (appOpenAd != null) {
                        // The callback is attached before show, so SplashAdCallback gets the ad's
                        // full-screen events from the moment it appears.
                        appOpenAd.setFullScreenContentCallback(new SplashAdCallback(SplashActivity.this));
                        appOpenAd.show(SplashActivity.this);
                    } else {
                        AdManager.adLoaded = false;
                        openNextScreen();
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdManager.adLoaded = false;
                    openNextScreen();
                }
            };

            AdRequest adRequest = new AdRequest.Builder().build();
            // Requests the app-open ad in portrait orientation, with loadCallback receiving the
            // result.
            AppOpenAd.load(
                    this, AdManager.appOpenSplashId, adRequest,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashold);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Height in pixels, stored statically in AdManager.
        AdManager.screenHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // adLoaded starts true; each failure branch later sets it back to false.
        AdManager.adLoaded = true ;

        spinKit = findViewById(R.id.spin_kit);
        // Both caches are cleared and adRequested reset on every splash creation.
        AdManager.nativeAdCache = null;
        AdManager.bannerAdCache = null;
        AdManager.adRequested = false;

        // Only an online device sends the config request; offline goes to the timed branch below.
        if (AdManager.isOnline(SplashActivity.this)) {
            RequestQueue queue = Volley.newRequestQueue(this);

            // Holds the endpoint in encoded form; AesHexDecryptor turns it into the address used
            // for the request.
            String apiBase = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";

            // falls back to the encoded value if decryption fails
            try {
                apiBase =AesHexDecryptor.decrypt(apiBase);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A POST whose response listener gets this activity in both of its arguments and whose
            // error listener gets it once.
            AppConfigRequest appConfigRequest = new AppConfigRequest(this, Request.Method.POST, apiBase,
                    new SplashResponseListener(this,this), new SplashErrorListener(this));
            queue.add(appConfigRequest);
        }


        else {
            {
             // The no-argument Handler posts to the calling thread's looper, here the main thread,
             // so the delayed step runs on the UI thread after 3000 ms.
             new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.adLoaded = false;
                openNextScreen();
            }
            }, 3000);
            }
        }



    }
    public final void openNextScreen() {
        Intent intent;
        // All three permissions must be held; any single missing one sends the user to
        // PermissionActivity instead.
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                &&
                hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

                &&
                hasPermission(Manifest.permission.CAMERA)) {
            intent = new Intent(SplashActivity.this, StartScreen.class);
        } else {
            intent = new Intent(SplashActivity.this, PermissionActivity.class);
        }

        // The splash itself is not finished here.
        startActivity(intent);
    }
    public boolean hasPermission(String permission) {
        // True for any state other than PERMISSION_DENIED, so a granted permission returns true.
        return ContextCompat.checkSelfPermission(
                this, permission
        ) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * The interstitial load callback that hands SplashInterstitialCallback its splash.
     */
    public class AdLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Gives code that only holds the callback a reference to the outer activity.
         */
        public final SplashActivity splashActivity = SplashActivity.this;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
