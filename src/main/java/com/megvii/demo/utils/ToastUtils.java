/*
 * Shows a message as a short Android toast.
 */
package com.megvii.demo.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
