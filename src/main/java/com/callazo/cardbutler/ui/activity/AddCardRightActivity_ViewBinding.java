/*
 * Generated ButterKnife binder for AddCardRightActivity. The constructor fills cardNum1, the
 * twelve item_code_iv fields and editText from the source view, and sends card_num1 clicks to the
 * activity's onClick. Each lookup throws if the view is missing or of the wrong type, so the
 * activity's layout must contain all fourteen ids. unbind nulls every field it set and detaches
 * the click listener, and a second call throws.
 */
package com.callazo.cardbutler.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callazo.cardbutler.R;

/**
 * Binds card_num1, the twelve digit boxes and the et field onto the activity and routes card_num1
 * taps to onClick; unbind() nulls them again.
 */
public class AddCardRightActivity_ViewBinding<T extends AddCardRightActivity> implements Unbinder
{
	protected T target;

	/**
	 * Held so unbind can remove the listener installed in the constructor.
	 */
	private View cardNum1View;

	@UiThread
	public AddCardRightActivity_ViewBinding(final T target, View source)
	{
		this.target = target;

		View view;
		// One lookup serves both the field and the click handler, so the description names both
		// for the error message.
		view = Utils.findRequiredView(source, R.id.card_num1, "field 'cardNum1' and method 'onClick'");
		// castView checks that the found view is a TextView before assigning it.
		target.cardNum1 = Utils.castView(view, R.id.card_num1, "field 'cardNum1'", TextView.class);
		cardNum1View = view;
		// Clicks pass through a DebouncingOnClickListener, which ignores a repeat arriving
		// immediately after one it has just delivered.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		// These twelve fields are the ones initData2 copies into codeViews, itemCodeIv1 at index 0
		// through itemCodeIv12 at index 11.
		target.itemCodeIv1 = Utils.findRequiredViewAsType(source, R.id.item_code_iv1, "field 'itemCodeIv1'", TextView.class);
		target.itemCodeIv2 = Utils.findRequiredViewAsType(source, R.id.item_code_iv2, "field 'itemCodeIv2'", TextView.class);
		target.itemCodeIv3 = Utils.findRequiredViewAsType(source, R.id.item_code_iv3, "field 'itemCodeIv3'", TextView.class);
		target.itemCodeIv4 = Utils.findRequiredViewAsType(source, R.id.item_code_iv4, "field 'itemCodeIv4'", TextView.class);
		target.itemCodeIv5 = Utils.findRequiredViewAsType(source, R.id.item_code_iv5, "field 'itemCodeIv5'", TextView.class);
		target.itemCodeIv6 = Utils.findRequiredViewAsType(source, R.id.item_code_iv6, "field 'itemCodeIv6'", TextView.class);
		target.itemCodeIv7 = Utils.findRequiredViewAsType(source, R.id.item_code_iv7, "field 'itemCodeIv7'", TextView.class);
		target.itemCodeIv8 = Utils.findRequiredViewAsType(source, R.id.item_code_iv8, "field 'itemCodeIv8'", TextView.class);
		target.itemCodeIv9 = Utils.findRequiredViewAsType(source, R.id.item_code_iv9, "field 'itemCodeIv9'", TextView.class);
		target.itemCodeIv10 = Utils.findRequiredViewAsType(source, R.id.item_code_iv10, "field 'itemCodeIv10'", TextView.class);
		target.itemCodeIv11 = Utils.findRequiredViewAsType(source, R.id.item_code_iv11, "field 'itemCodeIv11'", TextView.class);
		target.itemCodeIv12 = Utils.findRequiredViewAsType(source, R.id.item_code_iv12, "field 'itemCodeIv12'", TextView.class);
		// unbind later nulls editText, which is why the delayed task in showKeyboardDelayed checks
		// it for null.
		target.editText = Utils.findRequiredViewAsType(source, R.id.et, "field 'editText'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// Guards against a second unbind, since the first one set target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		target.cardNum1 = null;
		target.itemCodeIv1 = null;
		target.itemCodeIv2 = null;
		target.itemCodeIv3 = null;
		target.itemCodeIv4 = null;
		target.itemCodeIv5 = null;
		target.itemCodeIv6 = null;
		target.itemCodeIv7 = null;
		target.itemCodeIv8 = null;
		target.itemCodeIv9 = null;
		target.itemCodeIv10 = null;
		target.itemCodeIv11 = null;
		target.itemCodeIv12 = null;
		target.editText = null;

		cardNum1View.setOnClickListener(null);
		cardNum1View = null;

		this.target = null;
	}
}
