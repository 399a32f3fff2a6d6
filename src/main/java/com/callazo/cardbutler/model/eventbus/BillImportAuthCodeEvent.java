/*
 * Bundles a task key, card id, channel, source, verification code and a CreateTaskBean.DataBean as
 * public fields, all set by the single constructor.
 */
package com.callazo.cardbutler.model.eventbus;

import com.callazo.cardbutler.model.bean.CreateTaskBean;

public class BillImportAuthCodeEvent {
    public String taskKey;
    public String cardId;
    public String channel;
    public String source;
    public String verfyCode;
    public CreateTaskBean.DataBean dataBean;

    /**
     * Five of the six parameters are Strings, so swapped arguments compile silently; keep calls in
     * this parameter order.
     */
    public BillImportAuthCodeEvent(String taskKey, String cardId, String channel, String source, String verfyCode, CreateTaskBean.DataBean dataBean) {
        this.taskKey = taskKey;
        this.cardId = cardId;
        this.channel = channel;
        this.source = source;
        this.verfyCode = verfyCode;
        this.dataBean = dataBean;
    }


}
