/*
 * Reuses DebitCardBean.DataBean from the model package as its public data payload.
 */
package com.callazo.cardbutler.model.bean;

import com.callazo.cardbutler.model.DebitCardBean;

public class DebitCardInfo extends ButlerCommonBean{
    public DebitCardBean.DataBean data;
}
