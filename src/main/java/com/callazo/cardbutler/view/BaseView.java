/*
 * Generic view contract through which a presenter of type T is attached.
 */
package com.callazo.cardbutler.view;

import com.callazo.cardbutler.presenter.BasePresenter;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
