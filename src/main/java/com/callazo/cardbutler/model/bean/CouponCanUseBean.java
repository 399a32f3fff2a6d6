/*
 * Holds a nested payload, data then couponUseCtr, that carries an integer canUse value and a
 * useComment text. No getter here substitutes a default, so callers must null-check data and
 * couponUseCtr before reading them.
 */
package com.callazo.cardbutler.model.bean;

public class CouponCanUseBean extends ButlerCommonBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private CouponUseCtrBean couponUseCtr;

        public CouponUseCtrBean getCouponUseCtr() {
            return couponUseCtr;
        }

        public void setCouponUseCtr(CouponUseCtrBean couponUseCtr) {
            this.couponUseCtr = couponUseCtr;
        }

        public static class CouponUseCtrBean {
            /**
             * Kept as an int rather than a boolean, and it reads 0 if never set.
             */
            private int canUse;
            private String useComment;
            public int getCanUse() {
                return canUse;
            }
            public void setCanUse(int canUse) {
                this.canUse = canUse;
            }
            public String getUseComment() {
                return useComment;
            }
            public void setUseComment(String useComment) {
                this.useComment = useComment;
            }
        }
    }
}
