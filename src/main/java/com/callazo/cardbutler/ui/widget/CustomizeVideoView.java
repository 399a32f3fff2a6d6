/*
 * Makes a VideoView fill the space its parent offers instead of sizing itself to the video.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomizeVideoView extends VideoView {
	public CustomizeVideoView(Context context) {
		super(context);
	}

	public CustomizeVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomizeVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 直接使用父布局给出的尺寸，不按视频比例缩放
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with 0 takes the spec size for EXACTLY and AT_MOST, and 0 for
		// UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}
}
