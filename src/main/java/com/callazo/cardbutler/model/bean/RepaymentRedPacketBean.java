/*
 * Available repayment coupon list; `data` is a top-level list of `DataBean` coupons, each with an
 * id, amount and expiry date. Each coupon is `Parcelable`, so the list can move between
 * components.
 */
package com.callazo.cardbutler.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 可用还款金列表
 */
public class RepaymentRedPacketBean extends ButlerCommonBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One coupon: its id, amount and expiry date. Parcelable, so the list can be handed to
     * DialogRepaymentGoldChoiceList in its arguments.
     */
    public static class DataBean implements Parcelable {

        private String id;
        /**
         * `couponAmount` and `expireDate` are strings; parse them before adding up coupons or
         * comparing dates.
         */
        private String couponAmount;
        private String expireDate;

        public String getId() {
            return id;
        }

        public String getCouponAmount() {
            return couponAmount;
        }

        public String getExpireDate() {
            return expireDate;
        }

        /**
         * The only constructor reads from a `Parcel`, in the order `writeToParcel` writes: `id`,
         * `couponAmount`, `expireDate`. Changing one side without the other shifts every value
         * into the wrong field.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.couponAmount = in.readString();
            this.expireDate = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.couponAmount);
            dest.writeString(this.expireDate);
        }

        /**
         * Android finds this field by the name `CREATOR` when rebuilding coupons or coupon arrays
         * from a `Parcel`.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
