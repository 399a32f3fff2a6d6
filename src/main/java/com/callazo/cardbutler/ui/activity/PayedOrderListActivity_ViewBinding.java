/*
 * Butter Knife binding for PayedOrderListActivity. The constructor finds root_layout, payed_list
 * and refresh_layout in the source view and writes them into the activity's fields, failing if one
 * is missing or of the wrong type. unbind clears those fields and drops the target.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PayedOrderListActivity_ViewBinding<T extends PayedOrderListActivity> implements Unbinder {
	protected T target;

	@UiThread
	public PayedOrderListActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
		target.payedList = Utils.findRequiredViewAsType(source, R.id.payed_list, "field 'payedList'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws, so each binding can be released
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.rootLayout = null;
		target.payedList = null;
		target.refreshLayout = null;

		this.target = null;
	}
}
