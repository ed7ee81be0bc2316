/*
 * Builds the settings screen: each row and button is looked up, the installed version name is
 * shown, and each gets its own click action. Most actions hand off through intents: a store page
 * for rating, a share chooser, a fixed web page for the privacy row, and PlayStoreActivity for the
 * more button. The update row runs an AppUpdater check and answers with either a dialog or a
 * toast. Nothing is kept between clicks beyond the views; the only shared value touched is
 * AdManager.adClickCount.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import updater.AppUpdater;
import updateerror.UpdateError;
import updateinfo.UpdateInfo;

import app.core.AdManager;
import app.core.RateAppClickListener;

import random.video.chat.chatapp.stranger.livetalk.videocall.More.PlayStoreActivity;
import random.video.chat.chatapp.stranger.livetalk.videocall.R;

public class SettingActivity extends AppCompatActivity {

    public ImageView backButton,moreButton;
    public RelativeLayout rateLayout,shareLayout,privacyLayout,updateLayout;
    public TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        backButton = findViewById(R.id.back_setting);
        moreButton = findViewById(R.id.more_setting);
        rateLayout = findViewById(R.id.rate_ll);
        shareLayout = findViewById(R.id.share_ll);
        privacyLayout = findViewById(R.id.pripolice_ll);
        updateLayout = findViewById(R.id.update_ll);
        versionText = findViewById(R.id.version);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Reuses onBackPressed, so this button acts exactly like the system back key.
               onBackPressed();
            }
        });
        try {
            // Flags of 0 ask for no extra package details; only versionName is used, so a name of
            // 1.2 shows as Version :--1.2.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionText.setText("Version :--"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version view keeps whatever text the layout gave it.
            e.printStackTrace();
        }
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter is bumped before PlayStoreActivity opens, the same as the back key
                // in PermissionActivity.
                AdManager.adClickCount ++;
                Intent intent = new Intent(SettingActivity.this, PlayStoreActivity.class);
                startActivity(intent);

            }
        });
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                // A market: URI built from this app's own package name, which only a store app can
                // resolve.
                rateIntent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                // startActivity would throw ActivityNotFoundException when no app handles market:
                // links; with none installed, this check makes the tap do nothing.
                if (getApplicationContext().getPackageManager().queryIntentActivities(rateIntent, PackageManager.MATCH_DEFAULT_ONLY).size() >= 1) {
                    startActivity(rateIntent);
                }

            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String subject = getString(R.string.app_name);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                // The shared body is a fixed sentence, a newline, then a store web link ending in
                // this package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT,  "Let me recommend you this application " + "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                // Wrapping in a chooser titled choose one shows the app picker on every tap, even
                // when a default share app is set.
                startActivity(Intent.createChooser(shareIntent, "choose one"));

            }
        });
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the rate row, this intent is started without checking that something can
                // handle it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));

            }
        });
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh updater is built on each tap; its listener is set before start() so the
                // result has somewhere to go.
                AppUpdater appUpdater = new AppUpdater(SettingActivity.this);
                appUpdater.updateListener = new AppUpdater.UpdateListener() {
                    @Override
                    public void onUpdateChecked(UpdateInfo update, Boolean isUpdateAvailable) {
                        // Each field of the returned UpdateInfo is logged before the available
                        // flag decides what the user sees.
                        Log.d("Latest Version", update.versionName);
                        Log.d("Latest Version Code", String.valueOf(update.versionCode));
                        Log.d("Release notes", update.releaseNotes);
                        Log.d("URL", String.valueOf(update.url));
                        Log.d("Is update available?",  Boolean.toString(isUpdateAvailable));
                        // An available update opens a dialog whose button is handled by
                        // RateAppClickListener. Otherwise only a short toast is shown.
                        if (isUpdateAvailable){

                            //UPDATE DIALOG


                            final Dialog dialog = new Dialog(SettingActivity.this, R.style.UserDialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.dialog_update_app);
                            LinearLayout updateNow = dialog.findViewById(R.id.update_btn_layout);
                            // The update button in this dialog is handled by RateAppClickListener,
                            // given the same dialog.
                            updateNow.setOnClickListener(new RateAppClickListener(SettingActivity.this,dialog));
                            dialog.show();


                        }
                        else {
                            // A short toast is the only feedback when no update is found.
                            Toast.makeText(SettingActivity.this,"Your App Is Upto Date !",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onUpdateError(UpdateError error) {
                        // Errors are only logged, so after a failed check the user sees nothing.
                        Log.d("AppUpdater Error", "Something went wrong");
                    }
                };
                appUpdater.start();

            }
        });
    }




}
