/*
 * Runs the app's start menu. It gates its two entry buttons behind an accepted privacy preference,
 * may show a cached interstitial once clicks pass a server-set limit, and then opens the next
 * screen. On launch while online, it checks for an app update and fetches an ad configuration by
 * POST. The reply fills ad unit ids in the shared AdManager state, sets configLoaded, and decides
 * whether a native ad or a medium rectangle banner fills the screen. While offline, a blocking
 * dialog is shown and a connectivity receiver retries the fetch once the network returns; onResume
 * redraws the cached ad only after configLoaded is true.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.ads.nativead.NativeAdView;

import updater.AppUpdater;

import updateerror.UpdateError;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import updateinfo.UpdateInfo;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AdManager;
import app.core.AesHexDecryptor;
import app.core.DialogDismissClickListener;
import app.core.InternetCheckClickListener;
import app.core.PrefsReader;
import app.core.PrivacyAcceptClickListener;
import app.core.RateAppClickListener;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;
import random.video.chat.chatapp.stranger.livetalk.videocall.activity.MainActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.newchat.NewVideochatActivity;

import com.google.android.gms.ads.nativead.NativeAd;

public class StartScreen extends AppCompatActivity {
    public PrefsReader prefsManager;
    public FrameLayout adsContainer;
    public LinearLayout privacyClickLayout;
    /**
     * Registered only when the activity is created offline, so it may stay null; onDestroy checks
     * for that before unregistering.
     */
    public NetworkChangeReceiver networkReceiver;
    /**
     * Built only on the offline path of onCreate, together with networkReceiver, which is its only
     * other user.
     */
    public Dialog noInternetDialog;
    public ImageView startButton;
    public ImageView randomButton;

    public ImageView settingButton;

    /**
     * Receives Wi-Fi state and connectivity broadcasts while the offline dialog is up. It stays
     * registered until onDestroy, so every later broadcast repeats the check and keeps retrying
     * the config fetch until configLoaded is true.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        public boolean firstCallPending = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                if (firstCallPending) {
                    firstCallPending = false;
                }
                final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                final NetworkInfo dataInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Availability of either network type is not enough: AdManager.isOnline must also
                // pass before the dialog is closed and the fetch is started.
                if (wifiInfo.isAvailable() || dataInfo.isAvailable()) {
                    if (AdManager.isOnline(context)) {
                        noInternetDialog.dismiss();
                        if (!AdManager.configLoaded) {
                            fetchAdConfig(StartScreen.this);
                        }
                    }
                }
            } catch (final Exception e) {
                // Any exception in these checks is logged and that broadcast is ignored; the next
                // broadcast tries again.
                Log.e("robin", "Error" + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        MainActivity.applyTransparentWindow(this);
        prefsManager = new PrefsReader(this);
        adsContainer = findViewById(R.id.ads);
        startButton = findViewById(R.id.Start);
        randomButton = findViewById(R.id.random);
        settingButton = findViewById(R.id.setting);
        privacyClickLayout = findViewById(R.id.pri_clike);
        // Online at creation: start the update check and the config fetch. configLoaded is static
        // in AdManager, so a config fetched by an earlier instance of this screen is not requested
        // again.
        if (AdManager.isOnline(StartScreen.this)) {
            AppUpdater appUpdater = new AppUpdater(StartScreen.this);
            appUpdater.updateListener = new AppUpdater.UpdateListener() {
                @Override
                public void onUpdateChecked(UpdateInfo updateInfo, Boolean isUpdateAvailable) {
                    Log.d("Latest Version", updateInfo.versionName);
                    Log.d("Latest Version Code", String.valueOf(updateInfo.versionCode));
                    Log.d("Release notes", updateInfo.releaseNotes);
                    Log.d("URL", String.valueOf(updateInfo.url));
                    Log.d("Is update available?", Boolean.toString(isUpdateAvailable));

                    // The update dialog is shown only when the updater reports a newer version;
                    // updater errors are only logged.
                    if (isUpdateAvailable) {
                        showRateDialog(StartScreen.this);
                    }
                }

                @Override
                public void onUpdateError(UpdateError error) {
                    Log.d("AppUpdater Error", "Something went wrong");
                }
            };

            appUpdater.start();
            if (!AdManager.configLoaded) {
                fetchAdConfig(StartScreen.this);
            }
        } else {
            try {
                // The dialog cannot be cancelled, so it covers the screen until the receiver
                // dismisses it after connectivity returns.
                noInternetDialog = new Dialog(StartScreen.this, R.style.full_screen_dialog1);
                noInternetDialog.setCancelable(false);
                noInternetDialog.setContentView(R.layout.dialog_no_internet);
                // Connectivity is read again here and before the show call below, so a network
                // that came up since the first check skips the receiver or the dialog.
                if (!AdManager.isOnline(StartScreen.this)) {
                    try {
                        networkReceiver = new NetworkChangeReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        registerReceiver(networkReceiver, filter);
                    } catch (Exception e) {

                    }
                }
                noInternetDialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new InternetCheckClickListener(StartScreen.this, StartScreen.this));
                if (!AdManager.isOnline(StartScreen.this)) {
                    noInternetDialog.show();
                }
                // The window background is made transparent so only the inflated layout is drawn.
                noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e) {
                Log.e("jordan", "Error" + e.getMessage());
            }
        }
        privacyClickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the privacy policy in whatever app handles a VIEW intent for that URI.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy"));
                startActivity(intent);
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings visits also count toward the interstitial click counter, although this
                // button never shows an ad itself.
                AdManager.adClickCount++;
                Intent intent = new Intent(StartScreen.this, SettingActivity.class);
                startActivity(intent);
            }

        });
        // The start flow ends in MainActivity; the random button below holds its own copy of the
        // same flow for NewVideochatActivity.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing proceeds until the stored preference is exactly "yes"; otherwise the
                // privacy dialog opens and the click is not counted.
                if (prefsManager.readPreference("privacy_content").equals("yes")) {
                    AdManager.adClickCount++;
                    if (AdManager.isOnline(StartScreen.this)) {
                        if (AdManager.adsEnabled) {
                            // Strictly greater: with adClickLimit 3, clicks that bring the counter
                            // to 1, 2 and 3 go straight on, and a counter of 4 is the first to try
                            // an ad. Because the fetch seeds adClickCount with the same number as
                            // the limit, the first counted click after a fresh config already
                            // reaches 4.
                            if (AdManager.adClickCount > AdManager.adClickLimit) {
                                if (AdManager.interstitialAd != null) {
                                    // The ad is shown only while the activity is at least STARTED.
                                    // Below that, this click opens no screen and only attaches the
                                    // callback below to the cached ad.
                                    if (StartScreen.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdManager.isAdShowing = true;
                                        AdManager.interstitialAd.show(StartScreen.this);
                                    }
                                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            // After dismissal, a new interstitial is requested and
                                            // the counter restarts at 0. With limit 3, four more
                                            // counted clicks are then needed before the next ad.
                                            AdManager.loadInterstitial(StartScreen.this);
                                            AdManager.interstitialAd = null;
                                            AdManager.adClickCount = 0;
                                            AdManager.isAdShowing = false;
                                            // Navigation waits for the ad to close, so the user
                                            // reaches MainActivity only after the ad.
                                            startActivity(new Intent(StartScreen.this, MainActivity.class));
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            // When the ad fails to show, the user goes straight on.
                                            // The next click over the limit takes the no-ad
                                            // branch, which requests a new interstitial.
                                            AdManager.interstitialAd = null;
                                            AdManager.isAdShowing = false;
                                            startActivity(new Intent(StartScreen.this, MainActivity.class));

                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                        }
                                    });
                                } else {
                                    // Past the limit but nothing cached: request an ad for a later
                                    // click and go on without waiting. The counter is not reset,
                                    // so the next click tries again.
                                    AdManager.loadInterstitial(StartScreen.this);
                                    AdManager.isAdShowing = false;
                                    startActivity(new Intent(StartScreen.this, MainActivity.class));
                                }

                            } else {
                                // Under the limit, the counter keeps growing and the user goes
                                // straight on.
                                startActivity(new Intent(StartScreen.this, MainActivity.class));
                            }
                        } else {
                            // With ads disabled, the counter still increments but no ad is tried.
                            startActivity(new Intent(StartScreen.this, MainActivity.class));
                        }
                    } else {
                        // Offline, no ad is attempted and the counter is left incremented.
                        startActivity(new Intent(StartScreen.this, MainActivity.class));
                    }
                } else {
                    showPrivacyDialog(StartScreen.this);
                }
            }
        });
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate, counter and ad flow as the start button, with NewVideochatActivity as
                // the destination. The two listeners share no code, so a change to one flow has to
                // be made in both.
                if (prefsManager.readPreference("privacy_content").equals("yes")) {
                    AdManager.adClickCount++;
                    Intent intent;
                    if (AdManager.isOnline(StartScreen.this)) {
                        if (AdManager.adsEnabled) {
                            if (AdManager.adClickCount > AdManager.adClickLimit) {
                                if (AdManager.interstitialAd != null) {
                                    if (StartScreen.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdManager.isAdShowing = true;
                                        AdManager.interstitialAd.show(StartScreen.this);
                                    }
                                    AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            AdManager.loadInterstitial(StartScreen.this);
                                            AdManager.interstitialAd = null;
                                            AdManager.adClickCount = 0;
                                            AdManager.isAdShowing = false;
                                            Intent intent = new Intent(StartScreen.this, NewVideochatActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                            super.onAdFailedToShowFullScreenContent(adError);
                                            // As in the start button's failure case, the counter
                                            // is kept and no new ad is requested here.
                                            AdManager.interstitialAd = null;
                                            AdManager.isAdShowing = false;
                                            startActivity(new Intent(StartScreen.this, NewVideochatActivity.class));

                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();
                                        }
                                    });
                                } else {
                                    AdManager.loadInterstitial(StartScreen.this);
                                    AdManager.isAdShowing = false;
                                    intent = new Intent(StartScreen.this, NewVideochatActivity.class);
                                    startActivity(intent);
                                }

                            } else {
                                intent = new Intent(StartScreen.this, NewVideochatActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            intent = new Intent(StartScreen.this, NewVideochatActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        intent = new Intent(StartScreen.this, NewVideochatActivity.class);
                        startActivity(intent);
                    }
                } else {
                    showPrivacyDialog(StartScreen.this);
                }
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled, so the user must choose accept or cancel. The
     * AlertDialog returned by builder.show() is handed to both listeners so they can close it; the
     * method is static but needs a StartScreen, because both listeners take one.
     */
    public static void showPrivacyDialog(StartScreen startScreen) {
        AlertDialog.Builder builder = new AlertDialog.Builder(startScreen);
        builder.setCancelable(false);
        View inflate = LayoutInflater.from(startScreen.getApplicationContext()).inflate(R.layout.privacy_dialog, null, false);
        builder.setView(inflate);
        AlertDialog show = builder.show();
        TextView accept = inflate.findViewById(R.id.accept);
        TextView cancel = inflate.findViewById(R.id.cancel);
        accept.setOnClickListener(new PrivacyAcceptClickListener(startScreen, show));
        cancel.setOnClickListener(new DialogDismissClickListener(startScreen, show));
    }

    /**
     * Shown only when the updater reports a newer version; unlike the privacy dialog, it can be
     * dismissed with back.
     */
    void showRateDialog(StartScreen screen) {
        final Dialog dialog = new Dialog(screen, R.style.UserDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_update_app);
        dialog.findViewById(R.id.update_btn_layout).setOnClickListener(new RateAppClickListener(screen, dialog));
        dialog.show();

    }

    /**
     * Sends one POST with a fixed set of form fields and applies the JSON reply to AdManager. A
     * new RequestQueue is created on each call. Network errors reach an empty handler, which
     * leaves configLoaded false, so the connectivity receiver, if registered, may call this again.
     */
    public void fetchAdConfig(final Activity activity) {
        RequestQueue queue = Volley.newRequestQueue(activity);
        String apiBase = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        try {
            // If decryption throws, apiBase keeps its encoded value and is still used as the
            // request target.
            apiBase = AesHexDecryptor.decrypt(apiBase);
        } catch (Exception e) {
            e.printStackTrace();
        }

        StringRequest apiRequest = new StringRequest(Request.Method.POST, apiBase, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject json = new JSONObject((String) response);
                    String ads_status = "";
                    boolean isInstalled;
                    // Replies without an ads_status key clear every ad id, as does any status
                    // other than "on". Inside this branch, ads_second must be an integer and data
                    // must be an object, or a JSONException ends the parse before configLoaded is
                    // set.
                    if (json.has("ads_status")) {
                        ads_status = json.getString("ads_status");
                        json.getInt("ads_second");
                        JSONObject data = json.getJSONObject("data");
                        // the server can point users to a replacement app
                        if (data.has("redirect")) {
                            // An empty redirect is ignored. Otherwise every ad id is cleared, the
                            // named package is launched if it is installed or its store page is
                            // opened, and this screen finishes.
                            if (!data.getString("redirect").equals("")) {
                                String string = data.getString("redirect");
                                PackageManager packageManager = getPackageManager();
                                try {
                                    // getPackageInfo throws NameNotFoundException when the package
                                    // is absent, which is how installation is tested here.
                                    packageManager.getPackageInfo(string, PackageManager.GET_ACTIVITIES);
                                    isInstalled = true;
                                } catch (PackageManager.NameNotFoundException e) {
                                    isInstalled = false;
                                }

                                AdManager.appOpenId = "";
                                AdManager.appOpenSplashId = "";
                                AdManager.interstitialSplashId = "";
                                AdManager.interstitialId = "";
                                AdManager.nativeId = "";
                                AdManager.nativeBannerId = "";
                                AdManager.rectangleId = "";
                                Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                                if (isInstalled) {
                                    Intent launchIntentForPackage = StartScreen.this.getPackageManager().getLaunchIntentForPackage(data.getString("redirect"));
                                    StartScreen.this.startActivity(launchIntentForPackage);
                                } else {
                                    StartScreen.this.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("https://play.google.com/store/apps/details?id=" + data.getString("redirect"))));
                                }
                                StartScreen.this.finish();
                            }
                        }

                        if (data.has("ads_click")) {
                            String string = data.getString("ads_click");
                            if (!string.equals("")) {
                                // One value sets both the counter and the limit, so the first
                                // counted click afterwards exceeds the limit: with "3", the
                                // counter goes from 3 to 4, and 4 > 3.
                                AdManager.adClickCount = Integer.parseInt(string);
                                AdManager.adClickLimit = Integer.parseInt(string);
                            }
                        }

                        if (data.has("more_apps")) {
                            String string = data.getString("more_apps");
                            if (!string.equals("")) {
                                AdManager.moreAppsLink = string;
                            }
                        }
                        Log.e("online_____", "onResponse: " + ads_status);
                        // Ids are copied only when the status is exactly "on". A non-empty field
                        // replaces the stored id, and an empty one keeps it.
                        if (ads_status.equals("on")) {
                            if (data.has("google_banner")) {
                                data.getString("google_banner").equals("");
                            }

                            if (data.has("google_app_open")) {
                                String string = data.getString("google_app_open");
                                if (!string.equals("")) {
                                    AdManager.appOpenId = string;
                                }
                            }

                            if (data.has("google_app_open_splash")) {
                                String string = data.getString("google_app_open_splash");
                                if (!string.equals("")) {
                                    AdManager.appOpenSplashId = string;
                                }
                            }

                            if (data.has("google_interstitial_splash")) {
                                String string = data.getString("google_interstitial_splash");
                                // Unlike its neighbours, this field is copied even when empty, so
                                // an empty value clears the stored id.
                                AdManager.interstitialSplashId = string;
                            }

                            if (data.has("google_interstitial")) {
                                String string = data.getString("google_interstitial");
                                if (!string.equals("")) {
                                    AdManager.interstitialId = string;
                                }
                            }

                            if (data.has("google_native")) {
                                String string = data.getString("google_native");
                                if (!string.equals("")) {
                                    AdManager.nativeId = string;
                                }
                            }

                            if (data.has("google_native_banner")) {
                                String string = data.getString("google_native_banner");
                                if (!string.equals("")) {
                                    AdManager.nativeBannerId = string;
                                }
                            }

                            if (data.has("google_mediam_rectengle")) {
                                String string = data.getString("google_mediam_rectengle");
                                if (!string.equals("")) {
                                    AdManager.rectangleId = string;
                                }
                            }
                        } else {
                            // Any status other than "on", including an empty one, turns ads off by
                            // clearing every id.
                            AdManager.appOpenId = "";
                            AdManager.appOpenSplashId = "";
                            AdManager.interstitialSplashId = "";
                            AdManager.interstitialId = "";
                            AdManager.nativeId = "";
                            AdManager.nativeBannerId = "";
                            AdManager.rectangleId = "";
                        }
                    } else {
                        AdManager.appOpenId = "";
                        AdManager.appOpenSplashId = "";
                        AdManager.interstitialSplashId = "";
                        AdManager.interstitialId = "";
                        AdManager.nativeId = "";
                        AdManager.nativeBannerId = "";
                        AdManager.rectangleId = "";
                    }
                    // Set for any reply that parsed, whether or not ads are on; onResume and the
                    // receiver both read this flag.
                    AdManager.configLoaded = true;
                    // An empty rectangle id selects the native ad, and a set one selects the
                    // medium rectangle banner; onResume repeats the same choice.
                    if (AdManager.rectangleId.equals("")) {
                        loadNativeExitAd(StartScreen.this, adsContainer);
                    } else {
                        loadBannerAd();
                    }
                    // An interstitial is requested only if none is already cached, for example
                    // from an earlier screen.
                    if (AdManager.interstitialAd == null) {
                        AdManager.loadInterstitial(StartScreen.this);
                    }
                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Volley sends these as the form-encoded body of the POST.
                Map<String, String> params = new HashMap<>();
                params.put("appkey", "YOUR_APP_KEY");
                params.put("os", "android");
                params.put("ver", "7.6");
                params.put("pkg_name", StartScreen.this.getPackageName());
                params.put("device", "htc");
                return params;
            }
        };

        queue.add(apiRequest);
    }

    /**
     * The native ad is cached in AdManager.nativeAd and reused, so returning to this screen
     * redraws it without a new request.
     */
    public final void loadNativeExitAd(final Activity activity, final FrameLayout container) {
        // The container is emptied before the cache check, so during a fresh request the area
        // stays blank until the ad arrives.
        container.removeAllViews();
        if (AdManager.nativeAd == null) {
            // Uses the native id stored by fetchAdConfig; the loaded ad is kept in
            // AdManager.nativeAd before it is drawn.
            new AdLoader.Builder(StartScreen.this, AdManager.nativeId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAdItem) {
                            AdManager.nativeAd = nativeAdItem;
                            // A new view is inflated for each draw, while the ad object itself is
                            // shared.
                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_exit, null);
                            populateNativeAd(AdManager.nativeAd, adView);
                            // Clearing again replaces anything added to the container while the
                            // request was pending.
                            container.removeAllViews();
                            container.addView(adView);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click drops the cached ad and at once requests a replacement into
                            // the same container, so later draws do not show the clicked ad.
                            AdManager.nativeAd = null;
                            loadNativeExitAd(activity, container);
                            Log.e("Devon.....", "onAdClicked: ");
                        }


                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On failure the cache stays empty, so the next onResume starts a new
                            // request.
                            AdManager.nativeAd = null;
                            Log.e("Devon.....", "onAdFailedToLoad: " + loadAdError);

                        }
                    }).build().loadAd(new AdRequest.Builder().build());

        } else {
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.google_native_exit, null);
            populateNativeAd(AdManager.nativeAd, adView);
            container.removeAllViews();
            container.addView(adView);
        }
    }

    /**
     * Binds one native ad to an inflated layout. The layout must provide a MediaView, TextViews
     * for headline, body, price and store, a Button for the call to action and an ImageView for
     * the icon, or the casts below fail.
     */
    public void populateNativeAd(NativeAd nativeAdItem, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAdItem.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAdItem.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAdItem.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAdItem.getCallToAction());
        // A missing icon collapses its space with GONE, while a missing price or store uses
        // INVISIBLE and keeps its space in the layout.
        if (nativeAdItem.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdItem.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAdItem.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAdItem.getPrice());
        }
        if (nativeAdItem.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAdItem.getStore());
        }
        // The ad is registered last, after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAdItem);
    }

    /**
     * Shows the medium rectangle banner in the mediumractad layout. The AdView is kept in
     * AdManager, so once a load succeeds, later calls from this or a new instance of the screen
     * move the same view instead of requesting again.
     */
    public final void loadBannerAd() {
        RelativeLayout relativeLayout = findViewById(R.id.mediumractad);
        // rectangleLoaded becomes true only in onAdLoaded; until then, every call builds a fresh
        // AdView and request.
        if (!AdManager.rectangleLoaded) {
            // A banner of an earlier call that has not loaded is replaced, not stacked.
            relativeLayout.removeAllViews();
            AdManager.rectangleView = new AdView(this);
            AdManager.rectangleView.setAdUnitId(AdManager.rectangleId);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdManager.rectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            relativeLayout.addView(AdManager.rectangleView);
            AdManager.rectangleView.loadAd(adRequest);
            AdManager.rectangleView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("aaaa", "banner onAdLoaded: ");
                    AdManager.rectangleLoaded = true;
                }

                // On failure rectangleLoaded stays false, so the next onResume builds a new
                // banner.
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("aaaa", "banner onAdLoaded Fail: ");
                    AdManager.rectangleLoaded = false;
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }
            });

        } else {
            View rectangleView = AdManager.rectangleView;
            if (rectangleView != null) {
                // A View can have only one parent, so it is detached from the old screen's layout
                // first; without this, addView throws IllegalStateException.
                if (rectangleView.getParent() != null) {
                    ((ViewGroup) AdManager.rectangleView.getParent()).removeView(AdManager.rectangleView);
                }
                relativeLayout.addView(AdManager.rectangleView);
            }
        }
    }

    /**
     * Back does not finish this screen: super is not called, the press counts toward the
     * interstitial counter, and ExitActivity opens on top.
     */
    @Override
    public void onBackPressed() {
        AdManager.adClickCount++;
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first config reply nothing is drawn here, because fetchAdConfig draws the ad
        // itself when the reply arrives. After that, each return to the screen redraws the cached
        // native ad or banner.
        if (AdManager.configLoaded) {
            if (AdManager.rectangleId.equals("")) {
                loadNativeExitAd(StartScreen.this, adsContainer);
            } else {
                loadBannerAd();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only if the screen was created offline; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }
}
