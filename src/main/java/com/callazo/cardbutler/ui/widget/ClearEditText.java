/*
 * Extends EditText with a clear icon on the right and an optional phone-number mode. The icon
 * shows only while the field has focus and non-empty text, and a touch released over it empties
 * the field. The class listens to its own text and focus changes; setOnFocusChangeListener is
 * overridden to store an outside listener, which onFocusChange calls after its own work, so the
 * internal listener stays in place. In phone-number mode each text change is checked against a
 * spaced 3-4-4 layout and rewritten when it doesn't match, then the cursor is moved.
 */
package com.callazo.cardbutler.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.WatchFoucs;
import com.callazo.cardbutler.base.WatchLisener;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有删除按钮的edittext
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener, WatchLisener {
	private Drawable clearDrawable;
	private boolean focused; // 判断控件是否获得焦点
	private OnFocusChangeListener focusListener;
	private List<WatchFoucs> watchers;

	public Drawable getmClearDrawable() {
		return clearDrawable;
	}

	boolean phoneNumberMode = false;
	public void setPhoneNumber(boolean mode) {
		phoneNumberMode = mode;
	}
	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		watchers = new ArrayList<>();
		initView();
	}

	/**
	 * set delete icon drawable.<br>
	 * 
	 * @param drawable icon drawable
	 */
	public void setmClearDrawable(Drawable drawable) {
		clearDrawable = drawable;
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
	}

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	private void initView() {
		// A right compound drawable already set on the view becomes the clear icon; otherwise
		// clear_text is used.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null)
			clearDrawable = getResources().getDrawable(R.drawable.clear_text);
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		// Starts hidden; focus and text changes decide visibility later. super is used for the
		// focus listener because this class's own setter only stores an outside listener.
		setClearIconVisible(false);
		super.setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	/**
	 * set EditText foucusChangeListener.<br>
	 */
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		this.focusListener = l;
	}

	/**
	 * when the user press the controller, we need to detect the location of our
	 * finger.If it is at the delete icon,clean the text.<br>
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Checking the right drawable means taps do nothing while the icon is hidden.
			if (getCompoundDrawables()[2] != null) {
				// The tap counts if x falls in the right drawable's strip, between width minus
				// total right padding and width minus plain right padding: with width 500, padding
				// 20 and total right padding 60, that is 440 to 480.
				boolean isTap = (event.getX() > (getWidth() - getTotalPaddingRight()))
						&& (event.getX() < (getWidth() - getPaddingRight()));
				if (isTap) {
					setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}


	public void onFocusChange(View v, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus)
			setClearIconVisible(getText().length() > 0);
		else
			setClearIconVisible(false);
		if (focusListener != null)
			focusListener.onFocusChange(v, hasFocus);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable clear = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clear, getCompoundDrawables()[3]);
		// Every toggle also sets padding to 0 on three sides and 20 on the right, replacing any
		// padding from the layout.
		setPadding(0, 0, 20, 0);
	}

	public void onTextChanged(CharSequence text, int start, int count, int after) {
		// The icon is only updated here while focused, so text set from code on an unfocused field
		// keeps it hidden.
		if (focused) {
			setClearIconVisible(text.length() > 0);
		}
		formatPhoneNumber(text, start, count, after);
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// In phone mode the cursor goes to the end, except at lengths 4 and 9, which in the spaced
		// layout end with a space; there it lands before the space, e.g. deleting "138 1" back to
		// "138 " leaves the cursor at 3.
		if (phoneNumberMode) {
			int l = getText().toString().length();
			if (l == 4)
				l -= 1;
			if (l == 9)
				l -= 1;
			setSelection(l);
		}
	}

	private void formatPhoneNumber(CharSequence s, int start, int count, int after) {
		if (!phoneNumberMode)
			return;
		// The loop checks the 3-4-4 layout: non-spaces at indexes 0-2, a space at 3, non-spaces at
		// 4-7, a space at 8, non-spaces after, and at most 13 characters. The first mismatch stops
		// it; empty text passes.
		boolean not = true;
		for (int i = 0; i < s.length(); i++) {
			if (i < 3)
				if (s.charAt(i) != ' ')
					not = true;
				else
					not = false;
			if (i == 3)
				if (s.charAt(i) == ' ')
					not = true;
				else
					not = false;
			if (i > 3 && i < 8)
				if (s.charAt(i) != ' ')
					not = true;
				else
					not = false;
			if (i == 8)
				if (s.charAt(i) == ' ')
					not = true;
				else
					not = false;
			if (i > 8)
				if (s.charAt(i) != ' ')
					not = true;
				else
					not = false;
			if (i > 12)
				not = false;
			if (not == false)
				break;
		}

		if (!not) {
			// A mismatch rebuilds the text: spaces stripped, only the first 11 characters kept,
			// and a space added after the third and seventh, so "13812345678" becomes "138 1234
			// 5678". setText re-enters onTextChanged, where the rebuilt text passes the check.
			String phoneNumber = s.toString().replaceAll(" ", "");
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < phoneNumber.length(); i++) {
				if (i < 11)
				{
					sb.append(phoneNumber.charAt(i));
					if (i == 2 || i == 6)
						sb.append(" ");
				}
			}
			setText(sb.toString());
		}
	}
}
