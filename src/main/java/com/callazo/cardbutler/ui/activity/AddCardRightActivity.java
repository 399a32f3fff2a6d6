/*
 * Collects a 12-character card code through a hidden EditText and echoes each character into one
 * of twelve boxes. Every text change is moved into inputBuffer and the field is cleared, so the
 * EditText holds at most one edit's worth of text. Delete key presses are intercepted and remove
 * the last buffered character. When the buffer reaches 12 characters it launches
 * DiscoveryCardActivity with the first eight as "firstCode" and the last four as "lastCode".
 * initData2 must run before any input, because it sizes codeViews from codeLength, which later
 * doubles as the current buffer length.
 */
package com.callazo.cardbutler.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

public class AddCardRightActivity extends CustomActivity
{

	@BindView(R.id.card_num1)
	TextView cardNum1;
	@BindView(R.id.item_code_iv1)
	TextView itemCodeIv1;
	@BindView(R.id.item_code_iv2)
	TextView itemCodeIv2;
	@BindView(R.id.item_code_iv3)
	TextView itemCodeIv3;
	@BindView(R.id.item_code_iv4)
	TextView itemCodeIv4;
	@BindView(R.id.item_code_iv5)
	TextView itemCodeIv5;
	@BindView(R.id.item_code_iv6)
	TextView itemCodeIv6;
	@BindView(R.id.item_code_iv7)
	TextView itemCodeIv7;
	@BindView(R.id.item_code_iv8)
	TextView itemCodeIv8;
	@BindView(R.id.item_code_iv9)
	TextView itemCodeIv9;
	@BindView(R.id.item_code_iv10)
	TextView itemCodeIv10;
	@BindView(R.id.item_code_iv11)
	TextView itemCodeIv11;
	@BindView(R.id.item_code_iv12)
	TextView itemCodeIv12;
	@BindView(R.id.et)
	EditText editText;
	/**
	 * The twelve digit boxes in order; index i shows buffer character i.
	 */
	private TextView[] codeViews;
	/**
	 * Starts at 12 to size codeViews, then tracks inputBuffer.length() after each append or
	 * delete.
	 */
	private int     codeLength = 12;
	private String  inputCode;
	/**
	 * Characters entered so far; afterTextChanged caps it at 12.
	 */
	private StringBuffer inputBuffer = new StringBuffer();

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_add_card_right;
	}

	@Override
	protected void initViews()
	{
		RelativeLayout titlebar = (RelativeLayout) this.findViewById(R.id.title_bar);
		titlebar.setBackgroundColor(getResources().getColor(R.color.bg_white));
		RelativeLayout titlebarLeftLayout = (RelativeLayout) this.findViewById(R.id.titlebar_left_layout);
		titlebarLeftLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				// Reports the back tap to the analytics agent before finishing.
				MobclickAgent.onEvent(AddCardRightActivity.this, "tygn_fanhui");
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		TextView tvTitlebarTitle = (TextView) this.findViewById(R.id.title_bar_title_tv);
		tvTitlebarTitle.setText(R.string.titlebar_add_card);
	}

	@Override
	protected void initData2()
	{
		codeViews = new TextView[codeLength];
		codeViews[0] = itemCodeIv1;
		codeViews[1] = itemCodeIv2;
		codeViews[2] = itemCodeIv3;
		codeViews[3] = itemCodeIv4;
		codeViews[4] = itemCodeIv5;
		codeViews[5] = itemCodeIv6;
		codeViews[6] = itemCodeIv7;
		codeViews[7] = itemCodeIv8;
		codeViews[8] = itemCodeIv9;
		codeViews[9] = itemCodeIv10;
		codeViews[10] = itemCodeIv11;
		codeViews[11] = itemCodeIv12;
		editText.setCursorVisible(false);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		this.setupInputListeners();
		showKeyboardDelayed();
	}

	private void showKeyboardDelayed()
	{
		try
		{
			if (editText != null)
			{
				// Waits 1000 ms before asking for the soft keyboard; the null checks cover
				// editText being cleared by unbind before the delay runs out.
				editText.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (editText != null)
						{
							editText.setFocusable(true);
							editText.setFocusableInTouchMode(true);
							editText.requestFocus();
							InputMethodManager inputManager =
									(InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							inputManager.showSoftInput(editText, 0);
						}
					}
				}, 1000);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void setupInputListeners()
	{
		// 监听文字框
		editText.addTextChangedListener(new TextWatcher()
		{
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after)
			{
			}

			public void afterTextChanged(Editable s)
			{
				// Clearing the field with setText("") calls this watcher again with an empty
				// string, and this branch ignores that re-entry.
				if (s.toString().equals(""))
				{
				}
				else
				{
					if (inputBuffer.length() >= 12)
					{
						// Once 12 characters are held, further input is discarded and the field is
						// cleared.
						editText.setText("");
						return;
					}
					// Appends the field text up to the 12-character limit, so pasting "1234" adds
					// four characters at once.
					inputBuffer.append(s, 0, Math.min(s.length(), 12 - inputBuffer.length()));
					editText.setText("");
					codeLength = inputBuffer.length();
					inputCode = inputBuffer.toString();
					// Example: with 10 characters held, pasting "1234" appends "12" and the buffer
					// reaches 12. Characters 0-7 are sent as firstCode and 8-11 as lastCode, along
					// with the incoming "from" extra.
					if (inputBuffer.length() == 12)
					{
						//跳转
						Intent intent = new Intent(activityContext, DiscoveryCardActivity.class);
						intent.putExtra("firstCode", inputBuffer.subSequence(0, 8));
						intent.putExtra("lastCode", inputBuffer.subSequence(8, 12));
						String from = getIntent().getStringExtra("from");
						intent.putExtra("from", from);
						startActivity(intent);
					}
					// Redraws every box up to the buffer length; boxes past it keep what they
					// showed, which onKeyDelete resets to "-".
					for (int i = 0; i < inputBuffer.length(); i++)
					{
						try
						{
							codeViews[i].setText(String.valueOf(inputCode.charAt(i)));
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}

			}
		});
		editText.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					// Returning true consumes the key, so the EditText never handles delete
					// itself.
					onKeyDelete();
					return true;
				}
				return false;
			}
		});
	}

	public boolean onKeyDelete()
	{
		if (codeLength == 0)
		{
			codeLength = 4;
			return true;
		}
		if (inputBuffer.length() > 0)
		{
			// Because codeLength equals the buffer length here, this removes the last character;
			// for example "123" becomes "12" and box index 2 is set back to "-".
			inputBuffer.delete(codeLength - 1, codeLength);
			codeLength = codeLength - 1;
			inputCode = inputBuffer.toString();
			codeViews[inputBuffer.length()].setText("-");
		}
		return false;
	}

	@SensorsDataInstrumented
	@OnClick()
	public void onClick(View v)
	{
		switch (v.getId())
		{
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
