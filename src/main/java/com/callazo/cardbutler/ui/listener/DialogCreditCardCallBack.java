package com.callazo.cardbutler.ui.listener;

import com.callazo.cardbutler.model.bean.CreditCardDataBean;

/**
 * Implemented by a host activity of DialogCreditCardList to receive the credit card picked there.
 */
public interface DialogCreditCardCallBack {
    void crebitCardInfo(CreditCardDataBean creditCardDataBean);
}
