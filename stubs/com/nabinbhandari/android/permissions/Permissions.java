// Stand-in for the nabinbhandari permissions library (not served here): calls onGranted at once when
// every permission is held, else asks for them through PermissionsActivity and reports the answer;
// it shows no dialogs, so the dialog titles are not kept.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class Permissions {
    static PermissionHandler handler;

    public static class Options {
        public Options setSettingsDialogTitle(String title) {
            return this;
        }

        public Options setRationaleDialogTitle(String title) {
            return this;
        }
    }

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler permissionHandler) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            permissionHandler.onGranted();
            return;
        }
        handler = permissionHandler;
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions);
        context.startActivity(intent);
    }
}
