/*
 * Applies the server's JSON config reply during the splash screen and decides how the splash
 * continues. A reply without "ads_status" blanks every stored ad id and opens the next screen. A
 * reply whose data names a non-empty "redirect" sends the user to that package instead. Otherwise
 * the click count, the more-apps link and, when the status is "on", the ad unit ids are copied
 * into AdManager's static fields before loadAd runs.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh.SplashActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;

public class SplashResponseListener implements Response.Listener {
        /**
         * The splash screen whose spinner, package manager and next steps this listener drives.
         */
        public final SplashActivity splashActivity;
         /**
          * Used only as the context for the redirect toast; callers may pass the same splash
          * activity.
          */
         public final Activity activity;
            public SplashResponseListener(SplashActivity splashActivity, Activity activity) {
                this.splashActivity = splashActivity;
                this.activity = activity;
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onResponse(Object response) {
                // The queue must deliver the body as a String, because the cast below is unchecked.
                // Any JSONException, such as a missing "ads_second" or "data", moves the splash on
                // through loadAd, as a failed request does.
                try {
                    JSONObject jsonObject = new JSONObject((String) response);
                    // "ads_status" is the switch for the whole reply. With it, the data block is
                    // read; without it, every ad id is blanked and the splash opens the next
                    // screen directly, skipping loadAd.
                    if (jsonObject.has("ads_status")) {
                        String ads_status = jsonObject.getString("ads_status");
                        jsonObject.getInt("ads_second");
                        JSONObject data = jsonObject.getJSONObject( "data");

                        // An absent or empty "redirect" means normal startup. For example,
                        // {"redirect":""} takes this branch, while {"redirect":"x.y"} takes the
                        // redirect branch.
                        if (!data.has("redirect") || data.getString("redirect").equals("")) {

                            if (data.has("ads_click")) {
                                String ads_click = data.getString("ads_click");
                                if (!ads_click.equals("")) {
                                    // The same parsed number seeds both the running count and its
                                    // limit, so "3" sets both to 3. An empty string leaves the
                                    // earlier values.
                                    AdManager.adClickCount = Integer.parseInt(ads_click);
                                    AdManager.adClickLimit = Integer.parseInt(ads_click);
                                }
                            }

                            // Each optional key from here on overwrites its AdManager field only
                            // when present and non-empty, so ids already held survive a reply that
                            // omits them.
                            if (data.has("more_apps")) {
                                String moreAppsLink = data.getString("more_apps");
                                if (!moreAppsLink.equals("")) {
                                    AdManager.moreAppsLink = moreAppsLink;
                                }
                            }

                            // Set whether the status is on or not, once the reply has passed the
                            // redirect check.
                            AdManager.adsEnabled = true;
                            Log.e("online_____", "onResponse: " + ads_status);
                            // Only the exact string "on" enables ad ids; any other value,
                            // including "ON", takes the branch that blanks them.
                            if (ads_status.equals("on")) {
                                if (data.has("google_banner")) {
                                    String banner = data.getString("google_banner");
                                    if (!banner.equals("")) {
                                    }
                                }
                                if (data.has("google_app_open")) {
                                    String app_open = data.getString("google_app_open");
                                    if (!app_open.equals("")) {
                                        AdManager.appOpenId = app_open;
                                    }
                                }
                                if (data.has("google_app_open_splash")) {
                                    String app_open = data.getString("google_app_open_splash");
                                    if (!app_open.equals("")) {
                                        AdManager.appOpenSplashId = app_open;
                                    }
                                }
                                // Unlike the other ids, this one is stored even when empty, so an
                                // empty value blanks any earlier splash interstitial id.
                                if (data.has("google_interstitial_splash")) {
                                    String interstitialSplash = data.getString("google_interstitial_splash");
                                    AdManager.interstitialSplashId = interstitialSplash;
                                }
                                if (data.has("google_interstitial")) {
                                    String inter = data.getString("google_interstitial");
                                    if (!inter.equals("")) {
                                        AdManager.interstitialId = inter;
                                    }
                                }
                                if (data.has("google_native")) {
                                    String google_native = data.getString("google_native");
                                    if (!google_native.equals("")) {
                                        AdManager.nativeId = google_native;
                                    }
                                }
                                if (data.has("google_native_banner")) {
                                    String google_native_banner = data.getString("google_native_banner");
                                    if (!google_native_banner.equals("")) {
                                        AdManager.nativeBannerId = google_native_banner;
                                    }
                                }
                                if (data.has("google_mediam_rectengle")) {
                                    String google_mediam_rectengle = data.getString("google_mediam_rectengle");
                                    if (!google_mediam_rectengle.equals("")) {
                                        AdManager.rectangleId = google_mediam_rectengle;
                                    }
                                }
                                // The spinner colour marks the mode: white when ads are on, the
                                // other colour when they are off.
                                splashActivity.spinKit.setColor(splashActivity.getResources().getColor(R.color.white));
                                // An app-open ad is loaded only when none is held yet, after the
                                // ids above have been updated.
                                if (AdManager.appOpenAd == null) {
                                    AdManager.loadAppOpenAd(splashActivity);
                                }
                            } else {
                                // With ads off, every ad id and the more-apps link are set to
                                // empty strings. The click count and limit read above stay as set.
                                splashActivity.spinKit.setColor(splashActivity.getResources().getColor(R.color.colorHower));
                                AdManager.appOpenId = "";
                                AdManager.appOpenSplashId = "";
                                AdManager.interstitialSplashId = "";
                                AdManager.interstitialId = "";
                                AdManager.rectangleId = "";
                                AdManager.nativeId = "";
                                AdManager.nativeBannerId = "";
                                AdManager.moreAppsLink = "";
                            }
                            // Reached in both ad modes, so the splash continues the same way
                            // whether or not ads are enabled.
                            splashActivity.loadAd();
                        } else {
                            // The config points to another package: open it if installed, else its store page
                            String redirectPackage = data.getString("redirect");
                            // Starts as installed; only a NameNotFoundException from the lookup
                            // marks the package as missing.
                            boolean isAppInstalled = true;
                            PackageManager packageManager = splashActivity.getPackageManager();
                            try {
                                packageManager.getPackageInfo(redirectPackage, PackageManager.GET_ACTIVITIES);
                            } catch (PackageManager.NameNotFoundException e) {
                                isAppInstalled = false;
                            }
                            // The toast shows in both cases, before either the installed app or
                            // its store page is opened.
                            Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();

                            if (isAppInstalled) {
                                // The redirect key is read again here; it holds the same value as
                                // redirectPackage.
                                Intent launchIntentForPackage = splashActivity.getPackageManager().getLaunchIntentForPackage(data.getString("redirect"));
                                splashActivity.startActivity(launchIntentForPackage);
                            } else {
                                // With the package absent, a VIEW intent hands its store listing
                                // URL to whichever app handles https links.
                                splashActivity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("https://play.google.com/store/apps/details?id=" + data.getString("redirect"))));
                            }
                            // After redirecting, the ad ids are blanked, and this branch calls
                            // neither loadAd nor openNextScreen.
                            AdManager.appOpenId = "";
                            AdManager.appOpenSplashId = "";
                            AdManager.interstitialSplashId = "";
                            AdManager.interstitialId = "";
                            AdManager.rectangleId = "";
                            AdManager.nativeId = "";
                            AdManager.nativeBannerId = "";
                            AdManager.moreAppsLink = "";
                        }
                    }else {
                        AdManager.appOpenId = "";
                        AdManager.appOpenSplashId = "";
                        AdManager.interstitialSplashId = "";
                        AdManager.interstitialId = "";
                        AdManager.rectangleId = "";
                        AdManager.nativeId = "";
                        AdManager.nativeBannerId = "";
                        AdManager.moreAppsLink = "";
                        // Clearing the flag matches what SplashAdCallback does before it opens the
                        // next screen.
                        AdManager.isAdShowing = false;
                        splashActivity.openNextScreen();
                    }
                } catch (JSONException ignored) {
                    splashActivity.loadAd();
                }
            }
        }
