/* Part of the stand-in for the nabinbhandari permissions library (not served by any registry): the
 * small activity that asks the system for the permissions Permissions.check found missing and,
 * once the user has answered, hands the answer to the handler it was given. */
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionsActivity extends Activity {

    static final String PERMISSIONS = "permissions";
    static PermissionHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        finish();
        ArrayList<String> refused = Permissions.missing(this, getIntent().getStringArrayExtra(PERMISSIONS));
        if (refused.isEmpty()) {
            handler.onGranted();
        } else {
            handler.onDenied(this, refused);
        }
    }
}
