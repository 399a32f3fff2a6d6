/*
 * Response bean that adds one DataBean to ButlerCommonBean, pairing an int effectiveDuration with
 * a list of UnpaidOrderBean entries.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

public class PayedOrderBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int effectiveDuration;
        /**
         * The list is null until set, and the getter hands back the stored reference as is, so
         * callers iterating it need a null check.
         */
        private List<UnpaidOrderBean> unpaidOrder;

        public int getEffectiveDuration() {
            return effectiveDuration;
        }

        public void setEffectiveDuration(int effectiveDuration) {
            this.effectiveDuration = effectiveDuration;
        }

        public List<UnpaidOrderBean> getUnpaidOrder() {
            return unpaidOrder;
        }

        public void setUnpaidOrder(List<UnpaidOrderBean> unpaidOrder) {
            this.unpaidOrder = unpaidOrder;
        }
    }


}
