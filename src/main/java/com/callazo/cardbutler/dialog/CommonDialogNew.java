/*
 * Dialog with the dialog_common_new layout plus an image view whose picture the caller can set.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.callazo.cardbutler.R;

/**
 * @Func: 用于绘制对话框基本UI和功能
 **/

public class CommonDialogNew extends BaseDialog {

    private ImageView imageView;


    public CommonDialogNew(@NonNull Context context) {
        super(context);
        imageView = (ImageView) findViewById(R.id.image);
    }

    /**
     * -1 leaves the image as it is. Any other value makes it visible, and nothing here hides it
     * again.
     */
    public void setIconResource(int res) {
        if (res != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(res);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_new;
    }
}
