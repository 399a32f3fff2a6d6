/*
 * Generated ButterKnife binder for AboutUsActivity. The constructor looks up the version text view
 * and the copy view in the source view, stores them, and routes copy clicks to the activity's
 * onClick. unbind reverses this and may be called only once.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

/**
 * Binds the version TextView and the copy click to an AboutUsActivity; unbind() undoes both.
 */
public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder
{
	protected T target;

	/**
	 * Kept so unbind can detach the click listener installed in the constructor.
	 */
	private View copyView;

	@UiThread
	public AboutUsActivity_ViewBinding(final T target, View source)
	{
		this.target = target;

		View view;
		target.about_version_update_string = Utils.findRequiredViewAsType(source, R.id.about_version_update_string, "field 'about_version_update_string'", TextView.class);
		view = Utils.findRequiredView(source, R.id.copy, "method 'onClick'");
		copyView = view;
		// DebouncingOnClickListener ignores a click arriving immediately after one it has just
		// passed on, so a rapid double tap copies once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// A second unbind fails here, because the first one set target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.about_version_update_string = null;

		copyView.setOnClickListener(null);
		copyView = null;

		this.target = null;
	}
}
