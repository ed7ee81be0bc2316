/*
 * Routes a full-screen ad's events to the splash screen: when the ad closes or cannot show, the
 * shared ad-showing flag is cleared and the next screen opens.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.core.AdManager;

public class SplashInterstitialCallback extends FullScreenContentCallback {
    public final SplashActivity.AdLoadCallback splashListener;

    public SplashInterstitialCallback(SplashActivity.AdLoadCallback splashListener) {
        this.splashListener = splashListener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdManager.isAdShowing = false;
        splashListener.splashActivity.openNextScreen();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A show failure takes the dismissal path, so the user still moves on.
        onAdDismissedFullScreenContent();
    }
}
