/*
 * Static fields hold the config and ad state that every screen reads and writes directly, with no
 * getters and no locking. isOnline gates ad decisions on connectivity. The two load methods fill
 * interstitialAd and appOpenAd only from asynchronous callbacks, so both stay null until a load
 * succeeds and callers have to check for null before showing.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

import q7.AdItem;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;

/**
 * Ad and remote-config state shared by every screen: unit ids from the config, the click counter
 * that paces interstitials, the held ads and the list data of the room and profile screens.
 */
public class AdManager {
    /**
     * Incremented on every room tap in CallRoomAdapter and set back to 0 only after an
     * interstitial is dismissed. With the limit of 3, taps one to three open the next screen
     * directly and the fourth is the first that can show an ad.
     */
    public static int adClickCount = 0;
    public static int adClickLimit = 3;
    /**
     * Starts false, so no interstitial is tried and ConnectingActivity leaves its ad area empty
     * until this is set to true.
     */
    public static boolean adsEnabled = false;
    public static boolean isAdShowing = false;
    public static boolean adLoaded = false;
    public static boolean adRequested = false;
    public static boolean configLoaded = false;
    public static boolean adsClosed = false;

    /**
     * All unit ids start empty. ConnectingActivity takes an empty rectangleId to mean that it
     * should show the native ad instead.
     */
    public static String interstitialId = "";
    public static String interstitialSplashId = "";
    public static String nativeId = "";
    public static String nativeBannerId = "";
    public static String rectangleId = "";
    public static String appOpenId = "";
    public static String appOpenSplashId = "";
    public static String moreAppsLink = "";

    public static InterstitialAd interstitialAd;
    public static AppOpenAd appOpenAd;
    public static AdView rectangleView;
    /**
     * While this is false, ConnectingActivity builds a new rectangle view. Once it is true,
     * ConnectingActivity reuses rectangleView.
     */
    public static boolean rectangleLoaded = false;
    public static NativeAd nativeAd;
    public static NativeAd cachedNativeAd;
    /**
     * MyOnNativeLoadedListener fills this list, and AdListenerImpl.placeAds cycles through it when
     * it puts ads into the main list.
     */
    public static ArrayList<NativeAd> nativeAds = new ArrayList<>();
    public static NativeAd nativeAdCache;
    public static AdView bannerAdCache;

    /**
     * apps is filled by AdsJsonListener for the exit screen. adItems is filled by
     * NativeDataResponseListener for the more-apps page, whose banner uses the first four entries.
     */
    public static ArrayList<AdItem> apps = new ArrayList<>();
    public static ArrayList<AdItem> adItems = new ArrayList<>();
    public static int screenHeight;

    // Remote settings of the video list.
    public static String uri = "";
    public static String appKey = "";
    public static String os = "";
    /**
     * A boxed value, so it is null until something assigns it.
     */
    public static Integer version;
    public static String type = "";

    // Rooms of NewVideochatActivity.
    public static int[] userImages = {R.drawable.logo_128, R.drawable.background, R.drawable.logo_128,
            R.drawable.background, R.drawable.logo_128, R.drawable.background};
    /**
     * Parallel to userImages and userIcons: the same index across the three arrays describes one
     * room, six in all.
     */
    public static String[] userNames = {"India", "USA", "Brazil", "Germany", "Japan", "France"};
    public static int[] userIcons = {R.drawable.live_ic_speak, R.drawable.live_ic_speak_un,
            R.drawable.live_ic_speak, R.drawable.live_ic_speak_un, R.drawable.live_ic_speak,
            R.drawable.live_ic_speak_un};

    // Profiles of MainActivity.
    public static int[] stickerImages = {R.drawable.logo_128, R.drawable.background, R.drawable.logo_128,
            R.drawable.background, R.drawable.logo_128, R.drawable.background};
    /**
     * Each entry equals its own index, 0 to 5.
     */
    public static int[] stickerPositions = {0, 1, 2, 3, 4, 5};
    public static String[] stickerSubtitles = {"Chat with friends", "Meet new people", "Talk live",
            "Say hello", "Video call", "Make friends"};
    public static String[] stickerTitles = {"Room 1", "Room 2", "Room 3", "Room 4", "Room 5", "Room 6"};

    /**
     * getActiveNetworkInfo gives null when there is no active network, which makes this return
     * false rather than throw.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reads interstitialId at call time, so it only requests the intended unit once the config has
     * set the id. The field keeps its old value until a callback arrives.
     */
    public static void loadInterstitial(Context context) {
        InterstitialAd.load(context, interstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Clearing the field on failure sends the next tap in CallRoomAdapter down its
                // load-again branch.
                interstitialAd = null;
            }
        });
    }

    /**
     * Requests a portrait ad. Only success is handled, so a failed load leaves appOpenAd
     * unchanged.
     */
    public static void loadAppOpenAd(Context context) {
        AppOpenAd.load(context, appOpenId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }
}
