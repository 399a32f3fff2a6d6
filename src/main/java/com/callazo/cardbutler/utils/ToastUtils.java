/*
 * Shows toasts through one shared static Toast field that three of the methods replace or reuse.
 * showToastDeduped suppresses repeats of the same text for two seconds, tracking the last text and
 * call time in static fields.
 */
package com.callazo.cardbutler.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.callazo.cardbutler.base.CardButlerApplication;

public class ToastUtils {


    private static Toast toast;
    private static long lastShowTime = 0;
    private static long currentShowTime = 0;
    private static String lastMessage;

    /**
     * Builds a new Toast on each call and stores it in the shared field, so showToastDeduped may
     * later reuse this short, centered toast.
     */
    public static void showToast(Context context, String msg) {

        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);

        } else {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setText(msg);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * Because lastShowTime is updated even when a repeat is suppressed, calls with one message at
     * 0, 1500 and 3000 ms show it only at 0. The reused toast may be one created by showToast or
     * showNonEmptyToast.
     */
    public static void showToastDeduped(String message) {
        if (toast == null) {
            toast = Toast.makeText(CardButlerApplication.context, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 17, 17);
            toast.show();
            currentShowTime = System.currentTimeMillis();
            lastMessage = message;
        } else {
            currentShowTime = System.currentTimeMillis();
            if (message.equals(lastMessage)) {
                if (currentShowTime - lastShowTime > 2000) {
                    toast.show();
                }
            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastShowTime = currentShowTime;
    }

    /**
     * The simple branch shows a throwaway toast that never enters the shared field.
     */
    public static void showToastSelective(String message, boolean simple) {
        if (simple) {
            Toast.makeText(CardButlerApplication.context, message, Toast.LENGTH_SHORT).show();

        } else {
            ToastUtils.showNonEmptyToast(message);
        }
    }

    /**
     * Null or empty text shows nothing.
     */
    public static void showNonEmptyToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast == null) {
                toast = Toast.makeText(CardButlerApplication.context,msg, Toast.LENGTH_SHORT);

            } else {
                toast = Toast.makeText(CardButlerApplication.context,msg, Toast.LENGTH_SHORT);
                toast.setText(msg);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }
}
