/*
 * Dialog that shows a JSON string as a tree in JsonRecyclerView, with the left button labeled
 * "复制"; its click goes to the caller's neutral listener.
 */
package com.callazo.cardbutler.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.callazo.cardbutler.R;
import com.yuyh.jsonviewer.library.JsonRecyclerView;

/**
 * @Func: 用于绘制对话框基本UI和功能
 **/

public class DebugLogDialog extends BaseDialog {

    private JsonRecyclerView jsonView;


    public DebugLogDialog(@NonNull Context context) {
        super(context);
        jsonView = (JsonRecyclerView) findViewById(R.id.rv_json);
        setLeftButtonText("复制");
    }

    public void showJson(String json) {
        jsonView.bindJson(json);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_debug_log;
    }
}
