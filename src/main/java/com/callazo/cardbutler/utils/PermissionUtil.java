package com.callazo.cardbutler.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * Returns 1 when permission is granted, 0 when the user has refused it before, and -1 after
     * asking for it with requestCode (the answer reaches onRequestPermissionsResult).
     */
    public static int checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return 0;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return -1;
    }
}
