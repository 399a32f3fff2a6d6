/*
 * Builds the bottom tab bar from server configuration. The model's result becomes index-aligned
 * lists of fragments and tab data, one entry per enabled tab, plus the name of the tab at the
 * configured position. A failed load falls back to the view's default tab bar. The constructor
 * registers the presenter with the view, and loading stays true from loadTabBar until either
 * callback runs.
 */
package com.callazo.cardbutler.presenter;

import android.support.v4.app.Fragment;

import com.callazo.cardbutler.m.TabBarModel;
import com.callazo.cardbutler.model.bean.Tablebar;
import com.callazo.cardbutler.model.bean.TablebarData;
import com.callazo.cardbutler.ui.fragment.ApplayedCardFragment;
import com.callazo.cardbutler.ui.fragment.FirstPageFragment;
import com.callazo.cardbutler.ui.fragment.LoansFragment;
import com.callazo.cardbutler.ui.fragment.MineFragment;
import com.callazo.cardbutler.view.TabBarView;

import java.util.ArrayList;
import java.util.List;

public class TabBarPresenter extends BasePresenter implements TabBarModel.TabBarCallBack {

    private boolean loading;

    private TabBarModel model;

    private TabBarView view;
    /**
     * Keeps the last successful configuration after onSuccess.
     */
    private Tablebar tablebar;

    public TabBarPresenter(TabBarView view) {
        this.model = new TabBarModel();
        this.view = view;
        this.view.setPresenter(this);
    }

    private int selectedPosition = -1;

    public void loadTabBar() {
        loading = true;
        model.loadTabBar(this);
    }

    @Override
    public void onError13() {
        loading = false;
        view.defaultTabBar();
    }

    @Override
    public void onSuccess(Tablebar tabBar) {
        loading = false;
        tablebar = tabBar;
        List<Fragment> fragments = new ArrayList<>();
        List<TablebarData> data = new ArrayList<>();
        Tablebar.DataBean array = tabBar.data;
        String emptyName = "";
        // Tabs are added in the fixed order home, loan, card, mine, each only when present with
        // state "1", so both lists stay index-aligned. Only home is marked selected.
        if (array.tabbarHome != null && "1".equals(array.tabbarHome.state)) {
            array.tabbarHome.isSelect = true;
            fragments.add(new FirstPageFragment());
            data.add(array.tabbarHome);
        }
        if (array.tabbarLoan != null && "1".equals(array.tabbarLoan.state)) {
            fragments.add(new LoansFragment());
            data.add(array.tabbarLoan);
        }
        if (array.tabbarCard != null && "1".equals(array.tabbarCard.state)) {
            fragments.add(new ApplayedCardFragment());
            data.add(array.tabbarCard);
        }
        if (array.tabbarMine != null && "1".equals(array.tabbarMine.state)) {
            fragments.add(new MineFragment());
            data.add(array.tabbarMine);
        }

        // name of the tab at the configured position, empty if none matches
        String homeName = array.position == 1 ? tabName(array.tabbarHome) : emptyName;
        // Each line falls back to the one before, so the single matching position wins. For
        // example, position 3 leaves homeName and loansName empty, then cardName and name become
        // tabbarCard's name.
        String loansName = array.position == 2 ? tabName(array.tabbarLoan) : homeName;
        String cardName = array.position == 3 ? tabName(array.tabbarCard) : loansName;
        String name = array.position == 4 ? tabName(array.tabbarMine) : cardName;
        // The name ignores state, so a disabled tab at that position still supplies its name.
        view.showTabBar(fragments, data, name, array.position);
    }

    /**
     * Returns the tab's name, or an empty string when the tab entry is null.
     */
    private String tabName(TablebarData tabBarBean) {
        String name = "";
        if (null == tabBarBean) {
            return name;
        }
        name = tabBarBean.name;
        return name;
    }

}
