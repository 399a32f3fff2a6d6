/*
 * data is a bare int; a missing value reads 0, not 1.
 */
package com.callazo.cardbutler.model.bean;

/**
 * 删除推广卡的结果，data 为 1 时删除成功
 */
public class IsPromotionCardBean extends ButlerCommonBean {

    private int data;

    public int getData() {
        return data;
    }
}
