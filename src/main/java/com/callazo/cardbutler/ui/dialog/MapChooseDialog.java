/*
 * Bottom sheet that lets the user pick one of two map names. onCreate shows or hides each option
 * according to whether mapList holds its exact name string. Tapping an option dismisses the sheet
 * and passes that same name to the select listener. The sheet's height is capped through
 * getMaxHeight.
 */
package com.callazo.cardbutler.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MapChooseDialog extends BottomPopupView {
    OnSelectClickListener selectClickListener;
    private List<String> mapList;

    public MapChooseDialog(@NonNull Context context, List<String> mapList) {
        super(context);
        this.mapList = mapList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mapchoose_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView gaodeMapTv = (TextView) findViewById(R.id.tv_temp);
        TextView baiduMapTv = (TextView) findViewById(R.id.tv_temp1);
        // With an empty list neither visibility is set, so both options keep their layout
        // visibility. A list holding only the first name shows the first option and hides the
        // second.
        if (mapList.size() > 0) {
            // List.contains uses equals, so an entry must match the string exactly, including
            // characters and spacing.
            if (mapList.contains("高德地图")) {
                //如果存在则显示高德地图
                gaodeMapTv.setVisibility(View.VISIBLE);
            } else {
                gaodeMapTv.setVisibility(View.GONE);
            }

            if (mapList.contains("百度地图")) {
                //如果存在则显示百度地图
                baiduMapTv.setVisibility(View.VISIBLE);
            } else {
                baiduMapTv.setVisibility(View.GONE);
            }
        }

        gaodeMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (selectClickListener != null) {
                    // The name passed here is the literal tested in onCreate, so callers can match
                    // it against their mapList entries.
                    selectClickListener.onSelect("高德地图");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        baiduMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                if (selectClickListener != null) {
                    selectClickListener.onSelect("百度地图");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // 85% of the value from XPopupUtils.getWindowHeight, truncated to int; for example 2000
        // gives 1700.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    /**
     * Overridden with no super call, so this class does no extra work on dismissal.
     */
    @Override
    protected void onDismiss() {

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Replaces any earlier listener. After null is passed, the options still dismiss the sheet but
     * report nothing.
     */
    public void setOnSelectClickListener(OnSelectClickListener rightClickListener) {
        selectClickListener = rightClickListener;
    }

    public interface OnSelectClickListener {


        void onSelect(String mapName);
    }
}
