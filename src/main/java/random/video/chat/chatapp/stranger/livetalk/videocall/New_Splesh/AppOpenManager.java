/*
 * Shows an app-open ad when the app as a whole comes back to the foreground. The constructor
 * registers this object for per-activity callbacks and for process lifecycle events. The
 * per-activity callbacks keep currentActivity pointing at the latest started or resumed activity,
 * and the process ON_START event drives onStart. onStart shows a loaded ad in currentActivity;
 * otherwise it starts the timer, which polls AdManager.adsEnabled and calls loadAppOpenAd once the
 * flag is true. loadAppOpenAd stores the loaded ad in appOpenAd, where the next onStart reads it.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.core.AppOpenAdCallback;
import app.core.AdManager;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Filled by onAdLoaded; while it is non-null, loadAppOpenAd returns without requesting
     * anything.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final App application;
    public Activity currentActivity;
    /**
     * Static flag read by onStart; while it is true, no ad is shown and the polling timer is
     * started instead.
     */
    public static boolean showingAd = false;
    /**
     * Ticks every 10 ms for up to 300000 ms (5 minutes). On the first tick where
     * AdManager.adsEnabled is true, it starts one load and cancels itself. If the flag stays
     * false for the full 5 minutes, this timer starts no load.
     */
    public CountDownTimer timer = new CountDownTimer(300000, 10) {
        @Override
        public void onTick(long l) {
            if (AdManager.adsEnabled) {
                loadAppOpenAd();
                timer.cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    public AppOpenManager(App application) {
        Log.e("Nina____Final", "AppOpenManager: ");
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Requests a portrait app-open ad for AdManager.appOpenId. The result arrives later through
     * loadCallback, so appOpenAd stays null until onAdLoaded runs.
     */
    public void loadAppOpenAd() {
        // Do not load ad if there is an unused ad

        if (appOpenAd != null) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd null, so the next onStart takes the else
                        // branch and starts the polling timer again.
                        super.onAdFailedToLoad(loadAdError);
                    }
                };
        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.load(
                application, AdManager.appOpenId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    /**
     * Runs each time the whole process moves to the foreground, that is, when its first activity
     * starts, and not once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!showingAd && appOpenAd != null) {
            // Even with a loaded ad, nothing is shown while AdManager.isAdShowing is true, and in
            // that case the timer is not started either.
            Log.e("Mira=======AppOpen", "Will show ad.");   if (!(AdManager.isAdShowing)) {
                AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // currentActivity is set by onActivityStarted and onActivityResumed, and is
                // cleared by onActivityDestroyed.
                appOpenAd.show(currentActivity);
            }
        } else {
            Log.e("Mira=======AppOpen", "Can not show ad.");
            timer.start();
        }
        Log.e("App_onstart", "onStart");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Tracks the activity that an app-open ad would be shown in.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, even if another one is still on screen, until
        // the next start or resume sets it again.
        currentActivity = null;
    }
}
