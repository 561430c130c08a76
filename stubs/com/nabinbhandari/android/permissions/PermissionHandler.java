// Stand-in for the nabinbhandari permissions library (not served here): told whether the asked
// permissions were granted.
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

public abstract class PermissionHandler {

    public abstract void onGranted();

    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
