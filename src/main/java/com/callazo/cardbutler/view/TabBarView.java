/*
 * View contract for a tab bar: it is given fragments, tab data, a URL and an image position, or
 * told to fall back to the default tab bar.
 */
package com.callazo.cardbutler.view;

import android.support.v4.app.Fragment;

import com.callazo.cardbutler.model.bean.TablebarData;
import com.callazo.cardbutler.presenter.TabBarPresenter;

import java.util.List;

public interface TabBarView extends BaseView<TabBarPresenter> {
    void showTabBar(List<Fragment> fragmentList, List<TablebarData> tabBarDataList, String url, int imgPosition);
    void defaultTabBar();
}
