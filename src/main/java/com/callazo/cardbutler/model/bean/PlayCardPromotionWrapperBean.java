/*
 * Flattened shop row for the expandable nearby-offers list. It takes a shop's fields through
 * setters, keeps the shop's offer list, and holds two offers separately for showing on the row
 * itself. As an `AbstractExpandableItem` of `ActsBean`, its children are offer rows, and
 * `getLevel` returning 0 marks it as a top-level row.
 */
package com.callazo.cardbutler.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 附近优惠列表中的商户行 (item type 0): 前两个优惠显示在行上, 其余作为展开的子行
 */
public class PlayCardPromotionWrapperBean extends AbstractExpandableItem<PlayCardPromotionBean.DataBean.ActsBean> implements MultiItemEntity {

    /**
     * `id` has no counterpart in `PlayCardPromotionBean.DataBean`, so it holds only what the code
     * building the wrapper sets.
     */
    private String id;
    /**
     * `address`, `latitude` and `longitude` have setters but no getters here.
     */
    private String address;
    private String latitude;
    private String longitude;
    private int miles;
    private String shopId;
    private String shopName;
    private String logoSmall;
    /**
     * `itemType` defaults to 0 and holds whatever `setItemType` last stored. Offers always report
     * 1, so keeping shop rows at a different value lets the adapter tell the two kinds of row
     * apart.
     */
    private int itemType;
    private List<PlayCardPromotionBean.DataBean.ActsBean> acts;
    /**
     * `actsBean1` and `actsBean2` are separate from `acts`; nothing here fills them, so they stay
     * null until set.
     */
    private PlayCardPromotionBean.DataBean.ActsBean actsBean1;
    private PlayCardPromotionBean.DataBean.ActsBean actsBean2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getMiles() {
        return miles;
    }

    public void setMiles(int miles) {
        this.miles = miles;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getLogoSmall() {
        return logoSmall;
    }

    public void setLogoSmall(String logoSmall) {
        this.logoSmall = logoSmall;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<PlayCardPromotionBean.DataBean.ActsBean> getActs() {
        return acts;
    }

    public void setActs(List<PlayCardPromotionBean.DataBean.ActsBean> acts) {
        this.acts = acts;
    }

    public PlayCardPromotionBean.DataBean.ActsBean getActsBean1() {
        return actsBean1;
    }

    public void setActsBean1(PlayCardPromotionBean.DataBean.ActsBean actsBean1) {
        this.actsBean1 = actsBean1;
    }

    public PlayCardPromotionBean.DataBean.ActsBean getActsBean2() {
        return actsBean2;
    }

    public void setActsBean2(PlayCardPromotionBean.DataBean.ActsBean actsBean2) {
        this.actsBean2 = actsBean2;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
