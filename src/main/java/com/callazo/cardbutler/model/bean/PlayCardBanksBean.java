/*
 * Bank filter list for the offers screen; `getData().getBankList()` returns `BankListBean` items.
 * Unlike the response wrapper, these items have setters and implement `Parcelable`, so they can be
 * built locally and passed between components.
 */
package com.callazo.cardbutler.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 优惠筛选的银行列表
 */
public class PlayCardBanksBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BankListBean> bankList;

        public List<BankListBean> getBankList() {
            return bankList;
        }

        /**
         * One bank to filter by. Parcelable, so the list can be handed to PromotionSelectActivity
         * in its intent.
         */
        public static class BankListBean implements Parcelable {

            private String bankId;
            private String name;

            public String getBankId() {
                return bankId;
            }

            public void setBankId(String bankId) {
                this.bankId = bankId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * The no-argument constructor lets callers create an entry and fill it through the
             * setters, apart from the `Parcel` path.
             */
            public BankListBean() {
            }

            /**
             * Reads fields in the same order `writeToParcel` writes them, `bankId` then `name`;
             * swapping either side would put each value into the other field.
             */
            protected BankListBean(Parcel in) {
                this.bankId = in.readString();
                this.name = in.readString();
            }

            @Override
            public int describeContents() {
                // Zero means the parcel holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.bankId);
                dest.writeString(this.name);
            }

            /**
             * Android looks up this static field by the name `CREATOR` when unparceling, so it
             * must stay public, static and named this way.
             */
            public static final Creator<BankListBean> CREATOR = new Creator<BankListBean>() {
                @Override
                public BankListBean createFromParcel(Parcel source) {
                    return new BankListBean(source);
                }

                @Override
                public BankListBean[] newArray(int size) {
                    return new BankListBean[size];
                }
            };
        }
    }
}
