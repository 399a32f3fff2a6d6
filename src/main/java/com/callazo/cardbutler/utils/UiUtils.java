package com.callazo.cardbutler.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.callazo.cardbutler.base.CardButlerApplication;

public class UiUtils {

    /**
     * Hides the soft keyboard shown for the window that holds view.
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the soft keyboard of the activity's focused view, or of its window when nothing has
     * focus.
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    public static int dp2px(int dp) {
        return SystemUtils.dpToPx(CardButlerApplication.context, dp);
    }
}
