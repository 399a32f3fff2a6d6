// Stand-in for the XPopup library's BasePopupView (unserved): a dimmed overlay laid over the
// activity content that holds the inflated getImplLayoutId() layout; written from this app's callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.XPopup;

public abstract class BasePopupView extends FrameLayout {
    /** Options from the builder (a default one when shown without it). */
    public XPopup.Builder popupInfo;
    protected int gravity = Gravity.CENTER;
    private View content;

    public BasePopupView(Context context) {
        super(context);
        popupInfo = new XPopup.Builder(context);
        setBackgroundColor(0x80000000);
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupInfo.isDismissOnTouchOutside) dismiss();
            }
        });
    }

    protected abstract int getImplLayoutId();

    /** Called once after the layout is inflated, before onCreate(). */
    protected void initPopupContent() {
    }

    /** Called once when the popup is first created. */
    protected void onCreate() {
    }

    /** Called after each dismiss. */
    protected void onDismiss() {
    }

    /** Called after each show. */
    protected void onShow() {
    }

    /** Content height cap in px; 0 for none. */
    protected int getMaxHeight() {
        return 0;
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        if (content == null) {
            content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            content.setClickable(true);
            ((LayoutParams) content.getLayoutParams()).gravity = gravity;
            addView(content);
            initPopupContent();
            onCreate();
        }
        Context ctx = getContext();
        while (!(ctx instanceof Activity)) ctx = ((ContextWrapper) ctx).getBaseContext();
        ViewGroup root = ((Activity) ctx).findViewById(android.R.id.content);
        LayoutParams lp = new LayoutParams(-1, -1);
        if (popupInfo.atView != null) {
            int[] at = new int[2], r = new int[2];
            popupInfo.atView.getLocationInWindow(at);
            root.getLocationInWindow(r);
            lp.topMargin = at[1] - r[1] + popupInfo.atView.getHeight();
        }
        root.addView(this, lp);
        requestFocus();
        onShow();
        if (popupInfo.callback != null) popupInfo.callback.onShow();
        return this;
    }

    /** Dismisses the popup if it is showing. */
    public void dismiss() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.callback != null) popupInfo.callback.onDismiss();
    }

    /** Shows the popup, or dismisses it when it is showing. */
    public void toggle() {
        if (getParent() != null) dismiss();
        else show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) dismiss();
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int max = getMaxHeight();
        if (content != null && max > 0 && content.getMeasuredHeight() > max) {
            content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
        }
    }
}
