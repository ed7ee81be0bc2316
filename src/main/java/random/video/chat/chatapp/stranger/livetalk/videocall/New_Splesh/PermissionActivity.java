/*
 * Shows a permission screen that, on creation, opens a full-screen privacy dialog over itself and
 * wires an allow button to request storage and camera access. The button and every returning
 * activity result run the same Permissions.check, with the same three permissions and a
 * PermissionResultHandler bound to this activity. The check therefore repeats whenever any
 * activity returns a result here. Both dialog choices go through DialogDismissClickListener. The
 * back key bumps AdManager.adClickCount before opening ExitActivity.
 */
package random.video.chat.chatapp.stranger.livetalk.videocall.New_Splesh;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.nabinbhandari.android.permissions.Permissions;

import app.core.AdManager;
import app.core.DialogDismissClickListener;
import app.core.OpenSiteSpan;
import app.core.PermissionResultHandler;

import random.video.chat.chatapp.stranger.livetalk.videocall.R;

public class PermissionActivity extends AppCompatActivity {

    public LinearLayout allowButton;
    public AppCompatTextView txtDesc;
    public TextView privacyText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every request and result code alike, so returning from any launched activity
        // re-checks all three permissions; null is passed for the rationale and options arguments.
        Permissions.check(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, null, null, new PermissionResultHandler(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
         txtDesc = findViewById(R.id.txt_dec);
        // The text reads permission_txt1, a space, app_name, a space, then permission_txt2.
        txtDesc.setText(getResources().getString(R.string.permission_txt1) + " " +getResources().getString(R.string.app_name)+ " " +
                getResources().getString(R.string.permission_txt2));

        allowButton = findViewById(R.id.btn_allow);
        Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        // requestWindowFeature has to come before setContentView on the dialog, or Android rejects
        // the feature request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.privacy_layout);
        // A transparent window background leaves only the privacy layout's own drawing visible
        // around its content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RelativeLayout allowLayout = dialog.findViewById(R.id.allow);
        RelativeLayout notNowLayout = dialog.findViewById(R.id.notnow);
// Allow and not-now get the same listener type with the same dialog, so this code treats both
// choices alike.
allowLayout.setOnClickListener(  new DialogDismissClickListener(this,dialog));
notNowLayout.setOnClickListener( new DialogDismissClickListener(this,dialog));

        privacyText = dialog.findViewById(R.id.txt1);
        SpannableStringBuilder spanTxt = new SpannableStringBuilder("Welcome to use Random Video Call -  In order to protect your personal rights and interests, Please carefully read all terms and condition ");
        spanTxt.append("\"Privacy Policy\"");
        // The appended text is 16 characters (two quotes around the 14 of Privacy Policy), so
        // length - 15 starts at the P and the link runs to the end, closing quote included.
        spanTxt.setSpan(new OpenSiteSpan(this), spanTxt.length() - 15, spanTxt.length(), 0);
        // Ending at length - 1 colours just the 14 letters of Privacy Policy, leaving both quotes
        // in the normal colour.
        spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorHower)), spanTxt.length() - 15, spanTxt.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Lets the TextView route taps to clickable spans in its text.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setText(spanTxt, TextView.BufferType.SPANNABLE);
        // Runs on every onCreate, so the dialog appears again whenever the activity is recreated.
        dialog.show();

        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same request as in onActivityResult, so a tap and a returning result go through
                // the same handler.
                Permissions.check(PermissionActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, null, null, new PermissionResultHandler(PermissionActivity.this));


            }
        });
    }


    @Override
    public void onBackPressed() {
        // The counter is bumped before ExitActivity starts; super is never called, so back never
        // closes this screen by itself.
        AdManager.adClickCount ++;
        startActivity(new Intent(this, ExitActivity.class));

    }


}
