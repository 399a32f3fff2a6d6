/*
 * Fills an AppBaseAdapter list with LoansLabel names, using loans_table_item for every row.
 * bindView takes a ViewHolder from the row view's tag, or builds one by finding the name view when
 * the tag is null, then writes the label's name.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.AppBaseAdapter;
import com.callazo.cardbutler.model.bean.LoansLabel;

/**
 * 借钱 标签
 */

public class LoansLablesAdapter extends AppBaseAdapter<LoansLabel> {

    public LoansLablesAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int position) {
        // The position is ignored; every row uses the same layout.
        return R.layout.loans_table_item;
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent) {
        // When the tag is null, or when no holder was stored on it, a new holder is built from
        // findViewById.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
        }
        LoansLabel item = getItemAt(position);
        holder.nameText.setText(item.name);
    }

    class ViewHolder {

        TextView nameText;

        ViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.name);
        }
    }
}
