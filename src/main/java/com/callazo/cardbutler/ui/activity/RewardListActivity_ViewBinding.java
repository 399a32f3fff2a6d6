/*
 * Binds the reward list activity's tab strip and pager fields to views in the layout and clears
 * them on unbind, which throws IllegalStateException if called a second time.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RewardListActivity_ViewBinding<T extends RewardListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RewardListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Both views are required: a missing id or a view of the wrong type makes the binding fail
        // when it is created.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator2, "field 'magicIndicator'", MagicIndicator.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.magicIndicator = null;
        target.mPager = null;

        this.target = null;
    }
}
