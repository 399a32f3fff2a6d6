/*
 * Abstract base for the app's dialogs. The constructor inflates the layout a subclass names in
 * getLayoutId and wires any left, right and center buttons and the content and title text found by
 * fixed ids. Clicks on the three buttons dismiss first, unless setDismissOnClick(false) was
 * called, and then call the matching listener. The width, height and animation setters only store
 * values, which show() reads and applies to the window each time it runs.
 */
package com.callazo.cardbutler.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.utils.SystemUtils;

/**
 * @Func: 用于绘制对话框基本UI和功能
 **/

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Callback for the right button (right_btn), set through setPositiveClickListener.
     */
    public interface PositiveClickListener {
        void onClick4(View view);
    }

    /**
     * Callback for the left button (left_btn), set through setNeutralClickListener.
     */
    public interface NeutralClickListener {
        void onClick3(View view);
    }

    /**
     * Callback for the center button, set through setCenterClickListener.
     */
    public interface CenterClickListener {
        void onClick2(View view);
    }

    private NeutralClickListener neutralListener;
    private PositiveClickListener positiveListener;
    private CenterClickListener centerListener;
    protected Context context;

    private TextView leftButton;
    private TextView rightButton;
    private TextView centerButton;
    private TextView contentText;
    private TextView titleText;

    /**
     * Taken from getWindow() at the end of initView; show() skips all window settings when it is
     * null.
     */
    private Window window;
    private View contentView;

    /**
     * -1F means show() keeps the window's existing dim amount.
     */
    private float dimAmount = -1F;
    /**
     * Zero, the default, means show() uses 80% of the screen width and WRAP_CONTENT height.
     */
    private int width, height;
    /**
     * -1 keeps the theme's window animations.
     */
    private int animationStyle = -1;

    /**
     * When true, each of the three buttons dismisses the dialog before its listener runs.
     */
    private boolean dismissOnClick = true;

    public BaseDialog(@NonNull Context context) {
        // Theme id 0 gives the platform's default dialog theme.
        this(context, 0);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Runs from the superclass constructor, before any subclass constructor body, so
        // getLayoutId cannot rely on subclass fields, while subclass constructors can already look
        // up views.
        initView();
    }

    private void initView() {
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        leftButton = (TextView) contentView.findViewById(R.id.left_btn);
        // Each of these views may be missing from a layout; its field then stays null and the
        // matching setters do nothing.
        if (leftButton != null) {
            leftButton.setOnClickListener(this);
        }
        rightButton = (TextView) contentView.findViewById(R.id.right_btn);
        if (rightButton != null) {
            rightButton.setOnClickListener(this);
        }
        centerButton = (TextView) contentView.findViewById(R.id.center);
        if (centerButton != null) {
            centerButton.setOnClickListener(this);
        }
        contentText = (TextView) contentView.findViewById(R.id.content);
        titleText = (TextView) contentView.findViewById(R.id.title);
        setContentView(contentView);
        // The back key does not close the dialog, so it closes only through buttons or code.
        setCancelable(false);
        window = getWindow();
    }

    @Override
    public final <T extends View> T findViewById(int id) {
        // Searches the inflated layout directly and returns null when the id is absent; being
        // final, subclasses cannot change how views are found.
        return contentView.findViewById(id);
    }

    protected abstract int getLayoutId();

    @Override
    public void show() {
        // Window settings are applied after super.show() and redone on every show, so setter calls
        // made since the last show take effect.
        super.show();
        if (window != null) {
            if (animationStyle != -1) {
                window.setWindowAnimations(animationStyle);
            }
            // Transparent window background, so only the inflated layout's own background is
            // drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            if (width != 0) {
                layoutParams.width = width;
            } else {
                // Example: a screen width of 1080 px gives (int)(1080 * 0.8) = 864 px.
                layoutParams.width = (int) (SystemUtils.getScreenWidth(getContext()) * 0.8);
            }

            if (height != 0) {
                layoutParams.height = height;
            } else {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            if (dimAmount != -1F) {
                layoutParams.dimAmount = dimAmount;
            }
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Pixel value stored here and read at the next show(); 0 restores WRAP_CONTENT.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    @Override
    public void onClick(View view) {
        // Left goes to the neutral listener, right to the positive one and center to the center
        // one. The dismiss comes before the listener call.
        switch (view.getId()) {
            case R.id.left_btn:
                if (dismissOnClick)
                    dismiss();
                if (neutralListener != null) {
                    neutralListener.onClick3(view);
                }
                break;
            case R.id.right_btn:
                if (dismissOnClick)
                    dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick4(view);
                }
                break;
            case R.id.center:
                //设置当点击时退出弹框，不退出,则通过回调自行dismiss
                if (dismissOnClick)
                    dismiss();
                if (centerListener != null) {
                    centerListener.onClick2(view);
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // Any exception from the platform dismiss is caught and printed, so callers, including
        // subclass overrides, never see it thrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNeutralClickListener(NeutralClickListener listener) {
        neutralListener = listener;
    }

    public void setPositiveClickListener(PositiveClickListener listener) {
        positiveListener = listener;
    }

    public void setCenterClickListener(CenterClickListener listener) {
        centerListener = listener;
    }

    /**
     * A null drawable is ignored and leaves the current background.
     */
    public void setLeftButtonBackground(Drawable background) {
        if (leftButton != null) {
            if (background != null) {
                leftButton.setBackground(background);
            }
        }
    }

    /**
     * A null or empty text hides the button, and any other text is set and made visible; the
     * right, center, content and title setters follow the same rule.
     */
    public void setLeftButtonText(String text) {
        if (leftButton != null) {
            if (TextUtils.isEmpty(text)) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setText(text);
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRightButtonText(String text) {
        if (rightButton != null) {
            if (TextUtils.isEmpty(text)) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setText(text);
                rightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCenterButtonText(String text) {
        if (centerButton != null) {
            if (TextUtils.isEmpty(text)) {
                centerButton.setVisibility(View.GONE);
            } else {
                centerButton.setText(text);
                centerButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setContentText(String text) {
        if (contentText != null) {
            if (!TextUtils.isEmpty(text)) {
                contentText.setText(text);
                contentText.setVisibility(View.VISIBLE);
            } else {
                contentText.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleText(String text) {
        if (titleText != null) {
            if (!TextUtils.isEmpty(text)) {
                titleText.setText(text);
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }
        }
    }

    public void setContentTextColor(int color) {
        if (contentText != null) {
            contentText.setTextColor(color);
        }
    }

    /**
     * Null when the layout has no left_btn; the same holds for the other getters.
     */
    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public TextView getContentText() {
        return contentText;
    }

    /**
     * 设置当用户点击弹框按钮时是否调用dismiss，默认为true
     * 传false,弹框点击不退出，需要自行控制是否退出
     *
     * @param dismiss
     */
    public void setDismissOnClick(boolean dismiss) {
        dismissOnClick = dismiss;
    }

}
