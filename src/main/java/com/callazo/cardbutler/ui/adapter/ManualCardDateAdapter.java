/*
 * Shows date strings through AppBaseAdapter, using item_date_list for every row and writing each
 * string into the tv_bank_type view. bindView uses the holder in the row's tag when there is one,
 * or builds a new one by finding the text view.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.AppBaseAdapter;

/**
 * 日期列表
 */
public class ManualCardDateAdapter extends AppBaseAdapter<String> {

	public ManualCardDateAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getItemLayoutId(int position) {
		return R.layout.item_date_list;
	}

	@Override
	protected void bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ViewHolder(convertView);
		}
		// The string is shown unchanged, with no date parsing or formatting.
		holder.bankTypeText.setText(getItemAt(position));
	}

	private class ViewHolder {

		TextView bankTypeText;

		ViewHolder(View convertView) {
			bankTypeText = (TextView) convertView.findViewById(R.id.tv_bank_type);
		}
	}
}
