/*
 * EditText that tells an optional listener when Back is released, doing so in onKeyPreIme so the
 * view sees the key before the input method handles it.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class IgnoreBackEditText extends AppCompatEditText {
    public IgnoreBackEditText(Context context) {
        super(context);
    }

    public IgnoreBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreBackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * May be null; onKeyPreIme checks it before each call, and it can be replaced at any time
     * through the setter.
     */
    OnKeyPreImeListener keyPreImeListener;

    public void setOnKeyPreImeListener(OnKeyPreImeListener onKeyPreImeListener) {
        this.keyPreImeListener = onKeyPreImeListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean result;
        // Back release notifies the listener and returns false, so normal Back handling still
        // runs. Back press-down and all other keys go through the default pre-IME handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // 返回键抬起时通知监听者
            if (keyPreImeListener != null) {
                keyPreImeListener.onBackPressed();
            }
            result = false;
        } else {
            result = super.onKeyPreIme(keyCode, event);
        }
        return result;
    }

    /**
     * Callback for the Back release seen by onKeyPreIme; it receives no key event and cannot
     * consume the key.
     */
    public interface OnKeyPreImeListener {
        void onBackPressed();
    }
}
