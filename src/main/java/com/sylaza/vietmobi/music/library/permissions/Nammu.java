/*
 * Static permission helper: init stores the context every check needs. askForPermission either
 * answers at once or sends a request and remembers the callback. The activity must forward results
 * to onRequestPermissionsResult for that request to finish.
 */
package com.sylaza.vietmobi.music.library.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class Nammu {
    private static final int REQUEST_CODE = 77;
    private static Context context;
    private static PermissionCallback callback;

    public static void init(Context context) {
        Nammu.context = context;
    }

    public static boolean checkPermission(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback permissionCallback) {
        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                // Only the latest callback is kept, so a second request before the first answer
                // replaces it.
                callback = permissionCallback;
                // All listed permissions are requested, including any already granted.
                activity.requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        permissionCallback.permissionGranted();
    }

    /** An empty answer is a cancelled request: refused. */
    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Every entry must be granted: {GRANTED, DENIED} counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
