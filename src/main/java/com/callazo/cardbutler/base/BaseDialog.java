package com.callazo.cardbutler.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.model.bean.PaymentsPlan;

import java.util.List;

/**
 * Dialog whose layout style and wiring are picked by the numeric type given to Builder.
 */
public class BaseDialog extends Dialog {


    public BaseDialog(final Context context) {
        super(context);
    }

    public BaseDialog(final Context context, final int theme) {
        super(context, theme);
    }


    /**
     * Collects texts and listeners. setContentView must be called before create(), because
     * create() installs that view and looks up its children by id.
     */
    public static class Builder {
        private BaseDialog dialog;
        private Context context;
        private int type;//弹出弹框的种类
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private String highlightText;
        private String suffixText;
        private Button positiveButton;
        private Button negativeButton;
        private TextView messageView;
        private TextView titleView;
        private TextView positiveTextView;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private ImageView loadingImage;

        private View contentView;

        public Builder(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        //dialog_common_title 标题
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        //dialog_common_message 内容
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        //dialog_common_positive 确定
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setContentView(View v) {
            contentView = v;
            return this;

        }

        /**
         * Type 3 uses the LoadDialog style and every other type uses DialogNoTitle. The content
         * view must contain each id that the type's case looks up. A missing id gives null, and
         * the next setText throws.
         */
        public BaseDialog create() {
            if (type == 3) {
                dialog = new BaseDialog(context, R.style.LoadDialog);
                dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                dialog = new BaseDialog(context, R.style.DialogNoTitle);
                dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            switch (type) {
                case 3:
                    // Type 3 expects this ImageView's drawable to be an AnimationDrawable, or the
                    // cast fails.
                    loadingImage = (ImageView) contentView.findViewById(R.id.dialog_loading_progress);
                    AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
                    animationDrawable.start();
                    break;
                case 5:
                    titleView = (TextView) contentView.findViewById(R.id.dialog_common_title);
                    messageView = (TextView) contentView.findViewById(R.id.dialog_common_message);
                    positiveButton = (Button) contentView.findViewById(R.id.dialog_common_positive);
                    titleView.setText(title);
                    messageView.setText(message);
                    positiveButton.setText(positiveText);
                    positiveButton.setOnClickListener(positiveListener);
                    break;
                case 7:
                    titleView = (TextView) contentView.findViewById(R.id.dialog_common_title);
                    messageView = (TextView) contentView.findViewById(R.id.dialog_common_message);
                    positiveButton = (Button) contentView.findViewById(R.id.dialog_common_positive);
                    negativeButton = (Button) contentView.findViewById(R.id.dialog_common_negative);
                    titleView.setText(title);
                    // Colours are split only when both highlightText and suffixText are non-null
                    // and non-empty. message must be non-null here, since its length sets the span
                    // bounds. Example: message "ab", highlight "cd", suffix "ef" builds
                    // "abcd\nef", coloured over [0,2), [2,4) and [4,6).
                    if (highlightText != null && suffixText != null && !"".equals(highlightText) && !"".equals(suffixText)) {
                        SpannableStringBuilder ss = new SpannableStringBuilder(message + highlightText + "\n" + suffixText);
                        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.register_title)), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.forget_pwd)), message.length(), message.length() + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.register_title)), message.length() + highlightText.length(), message.length() + highlightText.length() + suffixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        messageView.setText(ss);
                    } else {
                        messageView.setText(message);
                    }
                    positiveButton.setText(positiveText);
                    negativeButton.setText(negativeText);
                    positiveButton.setOnClickListener(positiveListener);
                    negativeButton.setOnClickListener(negativeListener);
                    break;
                case 13:
                    titleView = (TextView) contentView.findViewById(R.id.dialog_common_title);
                    messageView = (TextView) contentView.findViewById(R.id.dialog_common_message);
                    // The positive control is looked up as a TextView, so this layout may use any
                    // TextView under that id, not only a Button.
                    positiveTextView = (TextView) contentView.findViewById(R.id.dialog_common_positive);
                    titleView.setText(title);
                    messageView.setText(message);
                    positiveTextView.setText(positiveText);
                    positiveTextView.setOnClickListener(positiveListener);
                    break;
                case 14:
                    titleView = (TextView) contentView.findViewById(R.id.dialog_common_title);
                    messageView = (TextView) contentView.findViewById(R.id.dialog_common_message);
                    positiveTextView = (TextView) contentView.findViewById(R.id.dialog_common_positive);
                    // The title view is looked up but title is not applied, so the layout's own
                    // title text stays.
                    messageView.setText(message);
                    positiveTextView.setText(positiveText);
                    positiveTextView.setOnClickListener(positiveListener);
                    break;
                case 16:
                    titleView = (TextView) contentView.findViewById(R.id.dialog_common_title);
                    messageView = (TextView) contentView.findViewById(R.id.dialog_common_message);
                    positiveButton = (Button) contentView.findViewById(R.id.dialog_common_positive);
                    negativeButton = (Button) contentView.findViewById(R.id.dialog_common_negative);
                    // An empty or null title hides the title view instead of showing a blank line.
                    if (TextUtils.isEmpty(title)) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setText(title);
                        titleView.setVisibility(View.VISIBLE);
                    }
                    // Same colour split and bounds as type 7.
                    if (highlightText != null && suffixText != null && !"".equals(highlightText) && suffixText != null && !"".equals(suffixText)) {
                        SpannableStringBuilder ss = new SpannableStringBuilder(message + highlightText + "\n" + suffixText);
                        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.register_title)), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.forget_pwd)), message.length(), message.length() + highlightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.register_title)), message.length() + highlightText.length(), message.length() + highlightText.length() + suffixText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        messageView.setText(ss);
                    } else {
                        messageView.setText(message);
                    }
                    positiveButton.setText(positiveText);
                    negativeButton.setText(negativeText);
                    positiveButton.setOnClickListener(positiveListener);
                    negativeButton.setOnClickListener(negativeListener);
                    break;
                case 19:
                    titleView = (TextView) contentView.findViewById(R.id.dialog_common_title);
                    messageView = (TextView) contentView.findViewById(R.id.dialog_common_message);
                    positiveButton = (Button) contentView.findViewById(R.id.dialog_common_positive);
                    negativeButton = (Button) contentView.findViewById(R.id.dialog_common_negative);

                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);


                    messageView.setText(message);
                    // Lets a long message scroll inside its TextView.
                    messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

                    positiveButton.setText(positiveText);
                    negativeButton.setText(negativeText);

                    positiveButton.setOnClickListener(positiveListener);
                    negativeButton.setOnClickListener(negativeListener);
                    break;
                default:
                    break;
            }
            // create() also shows the dialog, so callers get it already on screen.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return dialog;
        }

        /**
         * Must follow create(). Before that, dialog is null and this throws.
         */
        public void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Must follow create(). The flag is applied only while the dialog is showing and is
         * ignored otherwise.
         */
        public void setCancelable(boolean cancelable) {
            if (dialog.isShowing()) {
                dialog.setCancelable(cancelable);
            }
        }



        /**
         * Rows show each plan's date and amount. A null or empty plans list counts as zero rows.
         */
        private class PlanAdapter extends BaseAdapter{
            private List<PaymentsPlan.DataBean> plans;

            @Override
            public int getCount() {
                return (plans != null && plans.size() > 0) ? plans.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                // Rows read plans directly, so getItem and getItemId carry no data.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.dialog_cash_plan_item, null);
                    viewHolder.dataView = (TextView) convertView.findViewById(R.id.dialog_cash_plan_data);
                    viewHolder.accountView = (TextView) convertView.findViewById(R.id.dialog_cash_plan_account);
                    // The holder is kept in the tag, so recycled rows skip the findViewById calls.
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                PaymentsPlan.DataBean dataBean = plans.get(position);
                viewHolder.dataView.setText(dataBean.getDate());
                // Appending "" turns the amount into a String for setText.
                viewHolder.accountView.setText(dataBean.getAmt() + "");
                return convertView;
            }

            class ViewHolder{
                TextView dataView;
                TextView accountView;
            }
        }
    }
}
