/*
 * Hot offer scenes response; `data` is a top-level list of `DataBean`, one per scene with its
 * category id, name and image. Each entry is `Parcelable`, so the whole list can be passed between
 * components.
 */
package com.callazo.cardbutler.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 优惠的热门场景
 */
public class PlayCardHotModuleBean extends ButlerCommonBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One scene (category) of offers. Parcelable, so the list can be handed to
     * PromotionSelectActivity in its intent.
     */
    public static class DataBean implements Parcelable {

        private String activityCategoryId;
        private String name;
        private String imgUrl;

        public String getActivityCategoryId() {
            return activityCategoryId;
        }

        public void setActivityCategoryId(String activityCategoryId) {
            this.activityCategoryId = activityCategoryId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * `imgUrl` has a getter but no setter, so an entry built with the no-argument constructor
         * keeps it null unless it came through a `Parcel`.
         */
        public String getImgUrl() {
            return imgUrl;
        }

        public DataBean() {
        }

        /**
         * The field order here, `activityCategoryId`, `name`, `imgUrl`, must match `writeToParcel`
         * exactly, because a `Parcel` stores values by position, not by name.
         */
        protected DataBean(Parcel in) {
            this.activityCategoryId = in.readString();
            this.name = in.readString();
            this.imgUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activityCategoryId);
            dest.writeString(this.name);
            dest.writeString(this.imgUrl);
        }

        /**
         * Android requires this field under this exact name to rebuild entries and arrays from a
         * `Parcel`.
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
