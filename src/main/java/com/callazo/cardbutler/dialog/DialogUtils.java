/*
 * Static helpers that build, configure and show the app's dialog variants in one call. Each method
 * creates a new dialog for the given Context and copies listeners, button texts, icons or sizes
 * onto it through setters. It always calls show() last, after every setter. No dialog is kept
 * between calls. Only the privacy and authorization-policy helpers return the dialog they showed,
 * so the caller can keep a handle on it; the rest return void.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.callazo.cardbutler.utils.SystemUtils;

public class DialogUtils {
    /**
     * Delegates with preset left and right button texts, an empty center text, a null center
     * listener and 0 for both width and height.
     */
    public static BaseDialog showPrivacyDialog(Context context, BaseDialog.NeutralClickListener neutralClickListener,
                                               BaseDialog.PositiveClickListener positiveClickListener, String content, String title, int resId) {
        return showPrivacyDialogDetailed(context, neutralClickListener, positiveClickListener, null, "拒绝", "同意", "",
                content, title, resId, 0, 0);
    }

    /**
     * Every argument goes to a setter unchanged, including a null center listener and zero sizes,
     * before the dialog is shown and returned.
     */
    public static BaseDialog showPrivacyDialogDetailed(Context context, BaseDialog.NeutralClickListener neutralClickListener,
                                                       BaseDialog.PositiveClickListener positiveClickListener, BaseDialog.CenterClickListener centerClickListener,
                                                       String leftText, String rightText, String centerText, String content, String title, int resId,
                                                       int width, int height) {
        PrivacyDialog t = new PrivacyDialog(context);
        t.setNeutralClickListener(neutralClickListener);
        t.setPositiveClickListener(positiveClickListener);
        t.setCenterClickListener(centerClickListener);
        t.setLeftButtonText(leftText);
        t.setRightButtonText(rightText);
        t.setTopImage(resId);
        t.setContentText(title);
        t.setCenterButtonText(centerText);
        t.setTitleText(content);
        t.setWidth(width);
        t.setHeight(height);
        t.show();
        return t;
    }

    /**
     * Sets the three listeners, the three button texts and the given width and height on a new
     * AuthorizationPolicyDialog, then shows it and returns it.
     */
    public static BaseDialog showAuthorizationPolicyDialog(Context context, BaseDialog.NeutralClickListener neutralClickListener,
                                                           BaseDialog.PositiveClickListener positiveClickListener, BaseDialog.CenterClickListener centerClickListener,
                                                           String leftText, String rightText, String centerText, String content, String title, int resId,
                                                           int width, int height) {
        AuthorizationPolicyDialog t = new AuthorizationPolicyDialog(context);
        t.setNeutralClickListener(neutralClickListener);
        t.setPositiveClickListener(positiveClickListener);
        t.setCenterClickListener(centerClickListener);
        t.setLeftButtonText(leftText);
        t.setRightButtonText(rightText);
        t.setCenterButtonText(centerText);
        t.setWidth(width);
        t.setHeight(height);
        t.show();
        return t;
    }

    /**
     * Only the left and right button texts are applied.
     */
    public static void showWxLoginDialog(Context context, BaseDialog.NeutralClickListener neutralClickListener,
                                         BaseDialog.PositiveClickListener positiveClickListener, BaseDialog.CenterClickListener centerClickListener, String leftText, String rightText, String centerText) {
        WXLoginDialog t = new WXLoginDialog(context);
        t.setNeutralClickListener(neutralClickListener);
        t.setPositiveClickListener(positiveClickListener);
        t.setCenterClickListener(centerClickListener);
        t.setLeftButtonText(leftText);
        t.setRightButtonText(rightText);
        // The width is 75% of the screen width, cut down to an int: a 1080 px screen gives (int)
        // 810.0 = 810, and a 1081 px screen gives (int) 810.75 = 810.
        t.setWidth((int) (SystemUtils.getScreenWidth(context) * 0.75));
        t.show();
    }

    /**
     * The textColor argument goes to setRightButtonText. Only a positive listener is attached, and
     * the size is left at the dialog's own default.
     */
    public static void showCommonDialog(Context context, String title, String content, String leftText,
                                        String textColor, BaseDialog.PositiveClickListener clickListener) {
        CommonDialog t = new CommonDialog(context);
        t.setTitleText(title);
        t.setContentText(content);
        t.setLeftButtonText(leftText);
        t.setRightButtonText(textColor);
        t.setPositiveClickListener(clickListener);
        t.show();
    }

    /**
     * Same as showCommonDialog, but sets the given width before the texts.
     */
    public static void showCommonDialogWithCode(Context context, String title, String content, String leftText,
                                                String textColor, int width, BaseDialog.PositiveClickListener clickListener) {
        CommonDialog t = new CommonDialog(context);
        t.setWidth(width);
        t.setTitleText(title);
        t.setContentText(content);
        t.setLeftButtonText(leftText);
        t.setRightButtonText(textColor);
        t.setPositiveClickListener(clickListener);
        t.show();
    }

    /**
     * Passes -1 as the icon resource and null for the left button background and for both
     * listeners, so the dialog shows only texts.
     */
    public static void showSimpleCommonDialog(Context context, String title, String content, String leftText,
                                              String textColor) {
        showCommonDialogNew(context, title, content, leftText, textColor, -1, null, null, null);
    }

    /**
     * resId and drawable are passed on exactly as given, which is how showSimpleCommonDialog's -1
     * and null reach the dialog.
     */
    public static void showCommonDialogNew(Context context, String title, String content, String leftText,
                                           String textColor, int resId, Drawable drawable, BaseDialog.PositiveClickListener clickListener,
                                           BaseDialog.NeutralClickListener clickListener2) {
        CommonDialogNew t = new CommonDialogNew(context);
        t.setTitleText(title);
        t.setContentText(content);
        t.setLeftButtonText(leftText);
        t.setRightButtonText(textColor);
        t.setLeftButtonBackground(drawable);
        t.setPositiveClickListener(clickListener);
        t.setNeutralClickListener(clickListener2);
        t.setIconResource(resId);
        t.show();
    }

    /**
     * Here textColor is an int that sets the content text's color, unlike the String textColor
     * parameter in the CommonDialog helpers.
     */
    public static void showCommonDialogNewNew(Context context, String title, String content, int textColor, String leftText,
                                              String rightText, int leftIcon, int rightIcon, BaseDialog.PositiveClickListener clickListener,
                                              BaseDialog.NeutralClickListener clickListener2) {
        CommonDialogNewNew t = new CommonDialogNewNew(context);
        t.setTitleText(title);
        t.setContentText(content);
        t.setContentTextColor(textColor);
        t.setLeftButtonText(leftText);
        t.setRightButtonText(rightText);
        t.setLeftIconResource(leftIcon);
        t.setRightIconResource(rightIcon);
        t.setPositiveClickListener(clickListener);
        t.setNeutralClickListener(clickListener2);
        t.show();
    }

    /**
     * Sets only the two listeners, the two button texts and the content text; no title, icon or
     * size is applied.
     */
    public static void showCommonDialogNewNewNew(Context context, BaseDialog.NeutralClickListener neutralClickListener, BaseDialog.PositiveClickListener positiveClickListener
            , String leftButtonText, String rightButtonText, String contentText) {
        CommonDialogNewNewNew t = new CommonDialogNewNewNew(context);
        t.setNeutralClickListener(neutralClickListener);
        t.setPositiveClickListener(positiveClickListener);
        t.setLeftButtonText(leftButtonText);
        t.setRightButtonText(rightButtonText);
        t.setContentText(contentText);
        t.show();
    }
}
