/* Stand-in for the nabinbhandari permissions library's PermissionHandler (not served by any
 * registry): what Permissions.check calls back. */
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
