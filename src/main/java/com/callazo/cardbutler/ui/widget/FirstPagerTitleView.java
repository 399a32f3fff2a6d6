/*
 * Extends the indicator library's colour-transition tab title so that, besides the colour change
 * done by the base class, entering a tab switches to the selected font size and bold flag and
 * leaving it switches back to the normal ones. The four values are plain fields set through
 * setters; until set, both sizes are 0 and bold is off.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class FirstPagerTitleView extends ColorTransitionPagerTitleView {

    //正常状态字号大小
    private float normalFontSize;
    //选中状态字号大小
    private float selectedFontSize;

    //选中状态字体是否加粗
    private boolean selectBold;
    //正常状态字体是否加粗
    private boolean normalBold;

    public FirstPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        super.onLeave(index, totalCount, percent, leftToRight);
        //使用正常状态的字号和加粗设置
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalFontSize);
        this.getPaint().setFakeBoldText(normalBold);
    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
        super.onEnter(index, totalCount, percent, leftToRight);
        //使用选中状态的字号和加粗设置
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedFontSize);
        this.getPaint().setFakeBoldText(selectBold);
    }

    public void setSelectedFontSize(float selectedFontSize) {
        this.selectedFontSize = selectedFontSize;
    }

    public void setNormalFontSize(float normalFontSize) {
        this.normalFontSize = normalFontSize;
    }

    public void setSelectBold(boolean selectBold) {
        this.selectBold = selectBold;
    }

    /**
     * Sets the normal-state bold flag used by onLeave.
     */
    public void setNormal(boolean normalBold) {
        this.normalBold = normalBold;
    }
}
