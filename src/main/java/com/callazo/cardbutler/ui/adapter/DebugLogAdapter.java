/*
 * Lists debug log strings, one per row, each shown in the url_log TextView of the debug_log_item
 * layout.
 */
package com.callazo.cardbutler.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.AppBaseAdapter;

public class DebugLogAdapter extends AppBaseAdapter<String> {
    public DebugLogAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.debug_log_item;
    }

    @Override
    protected void bindView(int position, View convertView, ViewGroup parent) {
        // A holder is made once per row view and kept in its tag, so recycled views skip
        // findViewById.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.urlText.setText(getItemAt(position));
    }

    private class ViewHolder {
        TextView urlText;

        ViewHolder(View v) {
            urlText = (TextView) v.findViewById(R.id.url_log);
        }
    }
}
