/*
 * Adds a switch to ViewPager that turns off swiping: with scrollable false, touch handling and
 * interception both return false, so the pager neither pages on drags nor takes touches from its
 * children. It is true by default and only setScrollable changes it.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean scrollable = true;

	public CustomViewPager(Context context) {
		this(context,null);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置是否可以左右滑动
	 * @param scrollable 是否可以左右滑动
	 */
	public void setScrollable(boolean scrollable){
		this.scrollable = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable ? super.onTouchEvent(ev) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return scrollable ? super.onInterceptTouchEvent(ev) : false;
	}


}
