package com.callazo.cardbutler.ui.widget;

import android.view.ViewTreeObserver;

class MarqueeView$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    String text;
    MarqueeView marqueeView;

    MarqueeView$1(String s, MarqueeView marqueeView1) {
        this.text = s;
        this.marqueeView = marqueeView1;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so showText runs once, on the first layout, when the width is known.
        marqueeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // getWidth is in px; showText converts it.
        marqueeView.showText(text, marqueeView.getWidth());
    }
}
