/*
 * Resizes an Activity's content child to the visible window area when that area shrinks by more
 * than a quarter of the screen, and back to full screen height otherwise. A global layout listener
 * checks the visible frame on each layout pass and changes the height only when the visible height
 * differs from the last value seen.
 */
package com.megvii.demo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 修复键盘弹出挤压视图
 */
public class AndroidBug5497Workaround {

  // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

  public static void assistActivity(Activity activity) {
    new AndroidBug5497Workaround(activity);
  }

  private View contentView;
  private int visibleHeight;
  private FrameLayout.LayoutParams layoutParams;

  private AndroidBug5497Workaround(Activity activity) {
    // setContentView must already be done: the content frame needs a child, and that child's
    // LayoutParams must be FrameLayout.LayoutParams for the cast below.
    FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
    contentView = content.getChildAt(0);
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener () {
      @Override
      public void onGlobalLayout() {
        possiblyResizeContent();
      }
    });
    layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
  }

  private void possiblyResizeContent() {
    int currentVisibleHeight = computeUsableHeight();
    if (currentVisibleHeight != visibleHeight) {
      int screenHeight = contentView.getRootView().getHeight();
      int heightDifference = screenHeight - currentVisibleHeight; // 差值
      // Example: on a 2000 px screen, a visible height of 1200 gives a difference of 800, above
      // 500, so the height becomes 1200; a visible height of 1900 gives 100, so the height goes
      // back to 2000.
      if (heightDifference > (screenHeight / 4)) {
        layoutParams.height = screenHeight - heightDifference;
      } else {
        layoutParams.height = screenHeight;
      }
      contentView.requestLayout();
      // The field starts at 0, so the first layout pass with a nonzero visible height always
      // resizes.
      visibleHeight = currentVisibleHeight;
    }
  }

  private int computeUsableHeight() {
      Rect rect = new Rect();
    contentView.getWindowVisibleDisplayFrame(rect);
    return (rect.bottom - rect.top); // 去除状态栏后
  }

}
