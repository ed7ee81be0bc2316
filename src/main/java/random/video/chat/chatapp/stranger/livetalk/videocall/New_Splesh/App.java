/*
 * Sets up the app's SDKs and settings once, when the process starts: Firebase, multidex, the
 * Audience Network SDK, Prefs, the shared AdConfig setting, app-event logging and Mobile Ads, then
 * an AppOpenManager that handles foreground app-open ads.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import config.AdConfig;
import config.Prefs;

public class App extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        try
        {
            MultiDex.install(getApplicationContext());
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        AudienceNetworkAds.initialize(this);

        Prefs.init(getApplicationContext());
        // Marks the shared AdConfig.config setting as enabled with the current time, then applies
        // it at once if AdConfig is already initialized, or loads it otherwise.
        AdConfig.UserSetting config = AdConfig.config;
        Boolean enabled = Boolean.TRUE;
        config.value = enabled;
        config.lastTimestamp = System.currentTimeMillis();
        if (AdConfig.initialized.get()) {
            AdConfig.apply(AdConfig.config);
        } else {
            AdConfig.load();
        }
        Prefs.debugEnabled = enabled;

        AppEventsLogger.activateApp(this, null);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // The constructor registers the manager for activity and process lifecycle callbacks, so
        // no reference needs to be kept here.
        new AppOpenManager(this);


    }
}
