/*
 * Dialog that shows a single picture, loaded by Glide from the picUrl of the given data and
 * center-cropped.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PopUpInfoUrl;

/**
 * @Func: 用于绘制对话框基本UI和功能
 **/
public class DetentionDialog extends BaseDialog {

    private ImageView imageView;
    private PopUpInfoUrl.DataBean data;

    public DetentionDialog(@NonNull Context context) {
        super(context);
        imageView = (ImageView) findViewById(R.id.img);
    }

    /**
     * Null data is stored and leaves the current image; otherwise Glide loads the picture
     * asynchronously into the view.
     */
    public void setData(PopUpInfoUrl.DataBean data) {
        this.data = data;
        if (data != null) {
            Glide.with(getContext()).load(data.picUrl).centerCrop().into(imageView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.input_dialog;
    }
}
