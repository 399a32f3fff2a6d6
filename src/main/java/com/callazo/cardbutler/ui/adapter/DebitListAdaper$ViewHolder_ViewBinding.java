/*
 * Looks up and later clears the tv_bank_type view of a DebitListAdaper.ViewHolder through
 * ButterKnife.
 */
package com.callazo.cardbutler.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class DebitListAdaper$ViewHolder_ViewBinding<T extends DebitListAdaper.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public DebitListAdaper$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Throws if the row has no tv_bank_type view or that view is not a TextView.
		target.tv_bank_type = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'tv_bank_type'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one nulls target at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tv_bank_type = null;

		this.target = null;
	}
}
