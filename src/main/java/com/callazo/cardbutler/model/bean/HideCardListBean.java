/*
 * A hidden-card row for a multi-type list. The card fields are only read, and itemType is the one
 * value the app can set.
 */
package com.callazo.cardbutler.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一张已隐藏的卡。itemType 0 是卡片行（服务器返回的都是 0），1 是列表末尾“全部恢复”那一行。
 */
public class HideCardListBean implements MultiItemEntity {

    private String cardId;
    private String bankName;
    private String cardNum;
    private String logo;
    private int itemType;

    public String getCardId() {
        return cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getLogo() {
        return logo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * getItemType returns the field unchanged, so whatever value is set here goes straight to the
     * adapter.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
