/*
 * Connects DebitCardSecretVerifyActivity's six view fields to their views under the given root,
 * and routes taps on the confirm button and both clear icons to its onClick through ButterKnife's
 * debouncing listener, which drops rapid repeat clicks. Each required lookup throws, naming the
 * field, if the id is missing or the view has the wrong type. unbind undoes this: it nulls the
 * activity's fields, removes the three click listeners, and may run only once.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

public class DebitCardSecretVerifyActivity_ViewBinding<T extends DebitCardSecretVerifyActivity>
		implements Unbinder
{
	/**
	 * Held until unbind. Null afterwards marks the binding as cleared.
	 */
	protected T target;

	/**
	 * This and the next two views are kept only so unbind can detach their click listeners.
	 */
	private View viewManualCardInfoOk;

	private View viewSecretUserNameClear;

	private View viewSecretUserIdNoClear;

	@UiThread
	public DebitCardSecretVerifyActivity_ViewBinding(final T target, View source)
	{
		this.target = target;

		View view;
		target.rootLayout = Utils.findRequiredViewAsType(source,R.id.manual_credit_layout,"field 'rootLayout'",LinearLayout.class);
		target.secretUserNameET = Utils.findRequiredViewAsType(source,R.id.secret_user_name_string,"field 'secretUserNameET'",EditText.class);
		target.secretUserIdNoET = Utils.findRequiredViewAsType(source,R.id.secret_user_id_no_string,"field 'secretUserIdNoET'",EditText.class);
		// One lookup serves both the field cast and the listener, because this view backs both a
		// field and the click method.
		view = Utils.findRequiredView(source,R.id.manual_card_info_ok,"field 'manualCardInfoOk' and method 'onClick'");
		target.manualCardInfoOk = Utils.castView(view,R.id.manual_card_info_ok,"field 'manualCardInfoOk'",Button.class);
		viewManualCardInfoOk = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source,R.id.secret_user_name_clear,"field 'secretUserNameClear' and method 'onClick'");
		target.secretUserNameClear = Utils.castView(view,R.id.secret_user_name_clear,"field 'secretUserNameClear'",ImageView.class);
		viewSecretUserNameClear = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source,R.id.secret_user_id_no_clear,"field 'secretUserIdNoClear' and method 'onClick'");
		target.secretUserIdNoClear = Utils.castView(view,R.id.secret_user_id_no_clear,"field 'secretUserIdNoClear'",ImageView.class);
		viewSecretUserIdNoClear = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
	}

	@CallSuper
	@Override
	public void unbind()
	{
		T target = this.target;
		// A second unbind throws instead of touching views that were already released.
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.rootLayout = null;
		target.secretUserNameET = null;
		target.secretUserIdNoET = null;
		target.manualCardInfoOk = null;
		target.secretUserNameClear = null;
		target.secretUserIdNoClear = null;

		// Listeners are removed before the views are released, so the anonymous listeners no
		// longer reach the target.
		viewManualCardInfoOk.setOnClickListener(null);
		viewManualCardInfoOk = null;
		viewSecretUserNameClear.setOnClickListener(null);
		viewSecretUserNameClear = null;
		viewSecretUserIdNoClear.setOnClickListener(null);
		viewSecretUserIdNoClear = null;

		this.target = null;
	}
}
