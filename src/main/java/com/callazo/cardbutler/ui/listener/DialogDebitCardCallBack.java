package com.callazo.cardbutler.ui.listener;

import com.callazo.cardbutler.model.DebitCardBean;

/**
 * Implemented by a host activity of DialogDebitCardList to receive the debit card picked there.
 */
public interface DialogDebitCardCallBack {
    void debitCardInfo(DebitCardBean.DataBean dataBean);
}
