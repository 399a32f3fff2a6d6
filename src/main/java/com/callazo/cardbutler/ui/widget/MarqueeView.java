/*
 * Cycles through short text items with in and out animations, using a ViewFlipper that holds one
 * TextView per item. The constructor reads styled attributes into fields that createTextView and
 * setAnimations use later. setTexts replaces all children, tags each TextView with its index for
 * click callbacks and for getPosition, and starts flipping only when there are several items.
 * showText splits one long string into chunks sized from the view's width and passes them to
 * setTexts. ShowTextOnFirstLayout delays that call until layout has given the view a width.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.callazo.cardbutler.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

    private Context context;
    private List<? extends CharSequence> texts;
    private int flipInterval = 2000;
    private boolean hasCustomDuration = false;
    private int animDuration = 500;
    private int textSize = 14;
    private int textColor = 0xffffffff;
    private int lineCount = 1;
    private int textGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private boolean textBold = false;
    private MarqueeView.OnItemClickListener itemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if (texts == null) {
            texts = new ArrayList<>();
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
        flipInterval = typedArray.getInteger(3, flipInterval);
        // Attributes are read by their index in the styleable. The duration overrides the
        // animation resources only when it was actually set, which hasCustomDuration records.
        hasCustomDuration = typedArray.hasValue(0);
        lineCount = typedArray.getInteger(6, 1);
        animDuration = typedArray.getInteger(0, animDuration);
        if (typedArray.hasValue(5)){
            // sp2px divides by scaledDensity, so a 14sp attribute at scale 3 arrives as 42 px and
            // is stored as 14. textSize therefore stays in sp, the unit TextView.setTextSize uses
            // by default.
            textSize = (int) typedArray.getDimension(5, textSize);
            textSize = sp2px(context, textSize);
        }
        textColor = typedArray.getColor(4, textColor);
        textBold = typedArray.getBoolean(1, textBold);

        // A value of 0, or any value not listed, keeps the default LEFT | CENTER_VERTICAL.
        int gravity = typedArray.getInt(2, 0);
        switch (gravity) {
            case 1:
                textGravity = Gravity.CENTER;
                break;
            case 2:
                textGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        typedArray.recycle();

        // The interval takes effect once setTexts calls startFlipping.
        setFlipInterval(flipInterval);


    }

    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue / fontScale + 0.5f);
    }

    /**
     * width is in pixels and is turned into dp, then divided by the text size in sp to estimate
     * characters per chunk, treating each character as one text size wide. 1080 px at density 3 is
     * 360 dp, and 360 / 14 = 25, so a 60-character string becomes chunks of 25, 25 and 10. For a
     * non-empty string in a view narrower than one text size, textNum is 0 and the split divides
     * by zero.
     */
    void showText(String context, int width) {
        int textLength = context.length();
        int marqueeWidth = dp2px(this.context, width);
        int textNum = marqueeWidth / textSize;
        // Zero width means layout hasn't happened yet; ShowTextOnFirstLayout calls this from a layout
        // callback.
        if (marqueeWidth == 0) {
            throw new RuntimeException("Please set MarqueeView width !");
        }

        List<String> texts = new ArrayList<>();
        if (textLength <= textNum) {
            texts.add(context);
        } else {
            // Ceiling division; the end of the last chunk is capped at the string length.
            int totalLine = (textLength / textNum) + ((textLength % textNum) != 0 ? 1 : 0);
            for (int i = 0; i < totalLine; i++) {
                int start = i * textNum;
                String text = context.substring(start, (((i + 1) * textNum) >= textLength ? textLength : ((i + 1) * textNum)));
                texts.add(text);
            }
        }

        // Chunks use the colour from the attributes; callers of setTexts can pass any other
        // colour.
        setTexts(texts, textColor);
    }

    /**
     * px转dp的转换方法
     */
    public int dp2px(Context context, float pxValue) {
        // Rounds to the nearest whole dp, so 1080 px at density 3 gives 360.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Null or empty input returns false and leaves the current children and flipping state as they
     * were. Otherwise the list is kept by reference, every child is rebuilt, and true is returned
     * even for a single item, which is shown without flipping.
     */
    public boolean setTexts(List<? extends CharSequence> texts, int tcolor) {
        boolean canScroll = false;
        if ((texts != null) && (texts.size() != 0)) {
            clearViews();

            this.texts = texts;
            for (int i = 0; i < this.texts.size(); i++) {
                final TextView textView = createTextView(this.texts.get(i), i, tcolor);
                // position is copied into a final local so each click listener reports its own
                // index.
                final int position = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, textView);
                        }
                        // The analytics click is recorded after the item callback, whether or not
                        // a listener is set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                addView(textView);
            }

            if (this.texts.size() > 1) {
                startFlipping();
            } else {
                stopFlipping();
            }
            canScroll = true;
        }
        return canScroll;
    }

    private void clearViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.clearAnimation();
        }

        removeAllViews();
        // After removal, flipping is stopped and setAnimations loads new in and out animations, so
        // the next set of children starts fresh.
        if (isFlipping()) {
            stopFlipping();
        }

        setAnimations();
    }

    private void setAnimations() {
        // Loads the animations from resources on every call. Their own durations apply unless the
        // duration attribute was set.
        clearAnimation();

        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if (hasCustomDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (hasCustomDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    /**
     * The tag holds the item index that getPosition reads back. Text longer than lineCount lines
     * is cut with an ellipsis at the end.
     */
    private TextView createTextView(CharSequence text, int position, int tcolor) {
        TextView tv = new TextView(context);
        tv.setGravity(textGravity);
        tv.setText(text);
        tv.setTextColor(tcolor);
        tv.setTextSize(textSize);
        tv.setLines(lineCount);
        tv.getPaint().setFakeBoldText(textBold);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTag(position);
        return tv;
    }

    public int getPosition() {
        // Needs at least one child, because with no items getCurrentView returns null.
        return (int) getCurrentView().getTag();
    }

    public void setOnItemClickListener(MarqueeView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    static class ShowTextOnFirstLayout implements ViewTreeObserver.OnGlobalLayoutListener {
        String text;
        MarqueeView marqueeView;

        ShowTextOnFirstLayout(String s, MarqueeView marqueeView1) {
            this.text = s;
            this.marqueeView = marqueeView1;
        }

        @Override
        public void onGlobalLayout() {
            // Removes itself first so the split runs only once, on the first layout, when getWidth
            // already returns the laid-out width.
            marqueeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            marqueeView.showText(text, marqueeView.getWidth());
        }
    }
}
