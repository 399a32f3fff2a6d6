/*
 * Detects the soft keyboard appearing or going away by watching global layout passes of an
 * activity's window. Each pass measures the visible display frame height and compares it with the
 * last accepted height; a drop or rise of more than 200 pixels is reported to the listener that
 * register attaches, and smaller changes are ignored without moving the baseline.
 */
package com.callazo.cardbutler.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

	// 记录上次DecorView的高度
	private int previousHeight;

	private OnSoftKeyBoardChangeListener listener;

	// 设置监听
	private void setListener(OnSoftKeyBoardChangeListener listener) {
		this.listener = listener;
	}

	private View decorView;

	public SoftKeyBoardListener(final Activity activity) {
		// 获取界面根布局
		decorView = activity.getWindow().getDecorView();
		// 设置全局界面布局改变的监听
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// DecorView的可见高度
				Rect r = new Rect();
				decorView.getWindowVisibleDisplayFrame(r);
				int screenHeight = r.height();
				System.out.println(screenHeight + "");

				if (previousHeight == 0) {//初始化时为0且不触发事件
					previousHeight = screenHeight;
				}else if (previousHeight != screenHeight) {
					// 界面高度发生改变
					int dif = previousHeight - screenHeight;
					// Example: baseline 1800, keyboard opens to 1000, so onKeyboardShown(800)
					// fires and 1000 becomes the baseline; returning to 1800 gives dif2 800 and
					// onKeyboardHidden(800).
					if (dif > 200) {
						// 被键盘覆盖的高度
						if (listener != null) {
							listener.onKeyboardShown(dif);
						}
						previousHeight = screenHeight;
					} else {
						int dif2 = screenHeight - previousHeight;
						if (dif2 > 200) {
							if (listener != null) {
								listener.onKeyboardHidden(dif2);
							}
							previousHeight = screenHeight;
						}
					}
				}
			}
		});
	}

	public static void register(final Activity activity,OnSoftKeyBoardChangeListener listener) {
		SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
		softKeyBoardListener.setListener(listener);
	}

	// 定义键盘上升下降的监听
	public interface OnSoftKeyBoardChangeListener {
		void onKeyboardShown(int kbHeight);
		void onKeyboardHidden(int dif2);
	}
}
