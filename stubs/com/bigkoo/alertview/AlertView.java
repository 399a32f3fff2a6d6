package com.bigkoo.alertview;

// Stand-in for AlertView (library not served), written from the app's calls: an AlertDialog
// built in code with one button per item. Positions count the destructive items first, then
// the others; the cancel button reports CANCELPOSITION (-1).

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public static final int CANCELPOSITION = -1;

    /**
     * Only Alert is defined in this stub; the library's Style also has ActionSheet.
     */
    public enum Style {
        Alert
    }

    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> items = new ArrayList<>();
    private final Context context;
    private final OnItemClickListener listener;
    private boolean cancelable = true;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener listener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) items.addAll(Arrays.asList(destructive));
        if (others != null) items.addAll(Arrays.asList(others));
        this.context = context;
        this.listener = listener;
    }

    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setView(list)
                .setCancelable(cancelable)
                .create();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            Button button = new Button(context);
            button.setText(items.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onItemClick(position);
                }
            });
            list.addView(button);
        }
        if (cancel != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    onItemClick(CANCELPOSITION);
                }
            });
        }
        dialog.show();
    }

    private void onItemClick(int position) {
        if (listener != null) listener.onItemClick(this, position);
    }
}
