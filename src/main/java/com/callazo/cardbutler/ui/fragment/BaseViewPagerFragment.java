/*
 * Base fragment for view pager pages. Its only added behaviour is calling initData3 right after
 * CustomFragment's onActivityCreated has run. The other overrides just delegate to the superclass.
 */
package com.callazo.cardbutler.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callazo.cardbutler.base.CustomFragment;

public abstract class BaseViewPagerFragment extends CustomFragment {


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData3();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Empty by default. Subclasses override it for setup that must wait until the activity has
     * been created.
     */
    protected void initData3() {

    }


}
