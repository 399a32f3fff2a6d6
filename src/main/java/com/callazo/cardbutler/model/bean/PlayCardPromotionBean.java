/*
 * Nearby offers response; `data` lists shops, each with its address, coordinates, distance and
 * logo, and the offers it runs as `ActsBean` entries. Those entries double as child rows of an
 * expandable multi-type list.
 */
package com.callazo.cardbutler.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 附近优惠列表: 商户和它的优惠活动
 */
public class PlayCardPromotionBean extends ButlerCommonBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String address;
        /**
         * Coordinates arrive as strings, so they must be parsed before any map or distance
         * calculation.
         */
        private String latitude;
        private String longitude;
        /**
         * `miles` is an int supplied by the response; this class does not compute it from the
         * coordinates.
         */
        private int miles;
        private String shopId;
        private String shopName;
        private String logoSmall;
        private List<ActsBean> acts;

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public int getMiles() {
            return miles;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getLogoSmall() {
            return logoSmall;
        }

        public List<ActsBean> getActs() {
            return acts;
        }

        /**
         * 一个优惠活动; 在可展开列表中是商户行下的子行 (item type 1)
         */
        public static class ActsBean implements MultiItemEntity {

            private String id;
            private String bankName;
            private String title;
            /**
             * `shopId` has a setter, unlike the other offer fields, so a caller can tag an offer
             * with its parent shop after loading.
             */
            private String shopId;

            public String getId() {
                return id;
            }

            public String getBankName() {
                return bankName;
            }

            public String getTitle() {
                return title;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            @Override
            public int getItemType() {
                return 1;
            }
        }
    }
}
