/*
 * Binds a mixed list of bank-card and loan rows to a RecyclerView through the quick-adapter
 * library, choosing one of six layouts by each row's item type. convert hands every row to
 * bindItem, which switches on that type. Card rows show bank details, the due-day text and a
 * refresh area whose look is rebuilt from the shared PollingVar.refreshBeans cache, keyed by card
 * id. Loan rows show formatted amounts and buttons chosen by the row's state. Every clickable view
 * gets a listener from createClickListener that forwards to the single OnItemClickListener.
 * OnNoFastItemClickListener drops clicks that come within a second of the last accepted one.
 */
package com.callazo.cardbutler.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.global.PollingVar;
import com.callazo.cardbutler.model.RefreshState;
import com.callazo.cardbutler.model.bean.BillListBean;
import com.callazo.cardbutler.model.bean.RefreshBean;
import com.callazo.cardbutler.utils.Utils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class BillListAdapter extends BaseMultiItemQuickAdapter<BillListBean.CardList, BaseViewHolder> {
    // 金额格式化，千分位
    private DecimalFormat amountFormat = new DecimalFormat("#,##0.00");

    /**
     * Each addItemType call pairs an item type value with a layout, and the same values are the
     * cases in bindItem, so a new row type needs an entry in both places.
     */
    public BillListAdapter(@Nullable List<BillListBean.CardList> data) {
        super(data);
        addItemType(144, R.layout.item_bill_first);
        addItemType(148, R.layout.item_manual_import_bill_layout);
        addItemType(149, R.layout.item_bill_loan);
        addItemType(150, R.layout.item_wanka_loan_layout);
        addItemType(256, R.layout.item_wanka_loan_yb);
        addItemType(257, R.layout.item_wanka_loan_common);
    }

    @Override
    protected void convert(BaseViewHolder holder, BillListBean.CardList item) {
        // bindItem is protected, so a subclass can change the binding while convert stays the
        // library's entry point for every bound row.
        bindItem(holder, item);
    }

    protected void bindItem(BaseViewHolder holder, BillListBean.CardList item) {
        // The library sets the holder's view type from the row's item type, so this switch matches
        // the layout registered in the constructor; any other type reaches default and binds
        // nothing.
        switch (holder.getItemViewType()) {
            case 144: {
                Glide.with(mContext).load(item.getLogo())
                        .into((ImageView) holder.getView(R.id.img_card));

                holder.setText(R.id.tv_card_type, item.getBankName())
                        .setText(R.id.tv_card_number, item.getCardNum());

                // 差几天还款
                if (TextUtils.isEmpty(item.getDifferDay())) {
                    // Both branches set visibility because holders are reused, and a view hidden
                    // for one card must be shown again for the next.
                    holder.getView(R.id.tv_date).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_date).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_date, item.getDifferDay());
                }

                // An empty description falls back to the fixed placeholder text 待更新, while the
                // deadline and amount texts are set as they come.
                holder.setText(R.id.tv_date_text, TextUtils.isEmpty(item.differDayDescNew) ? "待更新" : item.differDayDescNew)
                        .setText(R.id.tv_deadline, item.currentOverDayNew);
                // 当前账单待还金额
                holder.setText(R.id.tv_current_balance, item.shouldRepayAmountCNNew);

                // 逾期
                TextView tvDateText = (TextView) holder.getView(R.id.tv_date_text);
                // Comparing against the literal "1" also covers a null isOverDue; every other
                // value gets the normal color and weight, and because both branches set both, a
                // recycled row never keeps the overdue style.
                if ("1".equals(item.isOverDue)) {
                    tvDateText.setTextColor(Color.parseColor("#FF4C4B"));
                    tvDateText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tvDateText.setTextColor(Color.parseColor("#333333"));
                    tvDateText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                // The three views share the same forwarding behavior, so the callback can only
                // tell them apart by the view v it receives.
                holder.getView(R.id.img_refresh).setOnClickListener(createClickListener(item, holder));
                ((TextView) holder.getView(R.id.img_refresh_state_tv)).setOnClickListener(createClickListener(item, holder));
                ((TextView) holder.getView(R.id.tv_immediate_repayment)).setOnClickListener(createClickListener(item, holder));

                // 更新状态数据恢复
                holder.setGone(R.id.img_refresh, true);
                // In this library setGone(id, true) shows a view and false hides it, so this reset
                // leaves only the refresh button visible, with progress 0 and empty status text; a
                // card with no cache entry keeps this idle look.
                holder.setGone(R.id.img_refresh_state_tv, false);
                holder.setGone(R.id.item_process_layout, false);
                holder.setProgress(R.id.item_update_process_bar, 0);
                holder.setText(R.id.img_refresh_state_tv, "");
                holder.setTextColor(R.id.img_refresh_state_tv, mContext.getResources().getColor(R.color.font_black_gray));

                // 缓存里取刷新（账单更新）状态
                RefreshBean bean = PollingVar.refreshBeans.get(item.getCardId());
                // Only cards with a cache entry are changed further; the entry's loading flag and
                // state decide which of the refresh button, the progress layout or the status text
                // is visible.
                if (bean != null) {
                    RelativeLayout refreshLayout = (RelativeLayout) holder.getView(R.id.refresh_layout);
                    // Only a loading value of "1" shows a state; any other value falls to the last
                    // branch, which shows the refresh button.
                    if (bean.getLoading().equals("1")) {
                        RefreshState state = bean.getState();
                        // The verification, failed and success states each show only the status
                        // text, each with its own string and color; every branch sets all three
                        // views, because the reset above used the holder while these calls go
                        // through refreshLayout.
                        if (RefreshState.VERIFICATION == state) { // 校验中
                            ((TextView) refreshLayout.findViewById(R.id.img_refresh)).setVisibility(View.GONE);
                            ((RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout)).setVisibility(View.GONE);
                            TextView refreshTv = ((TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv));
                            refreshTv.setVisibility(View.VISIBLE);
                            refreshTv.setText(R.string.bill_list_refresh_item_verification_string);
                            refreshTv.setTextColor(mContext.getResources().getColor(R.color.font_blue));
                        } else if (RefreshState.VERIFICATION_AGAIN == state) { // 重新校验中
                            ((TextView) refreshLayout.findViewById(R.id.img_refresh)).setVisibility(View.GONE);
                            ((RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout)).setVisibility(View.GONE);
                            TextView refreshTv = ((TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv));
                            refreshTv.setVisibility(View.VISIBLE);
                            refreshTv.setText(R.string.bill_list_refresh_item_verification_again_string);
                            refreshTv.setTextColor(mContext.getResources().getColor(R.color.font_other_red));
                        } else if (RefreshState.VERIFICATION_DOWN == state) { // 校验完成
                            ((TextView) refreshLayout.findViewById(R.id.img_refresh)).setVisibility(View.GONE);
                            // The progress is taken straight from the cache, so a bean with
                            // process 45 shows "45%" and sets the bar to 45.
                            RelativeLayout processLayout = (RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout);
                            processLayout.setVisibility(View.VISIBLE);
                            ((TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv)).setVisibility(View.GONE);
                            // 缓存里的刷新进度
                            int process = bean.getProcess();
                            ((TextView) processLayout.findViewById(R.id.item_update_process_tv)).setText(process + "%");
                            ((ProgressBar) processLayout.findViewById(R.id.item_update_process_bar)).setProgress(process);
                        } else if (RefreshState.REFRESHING == state) { // 账单拉取中
                            // 缓存里的刷新进度
                            int process = bean.getProcess();
                            ((TextView) refreshLayout.findViewById(R.id.img_refresh)).setVisibility(View.GONE);
                            // REFRESHING gives the same view as VERIFICATION_DOWN: the progress
                            // layout with the cached percentage, and the refresh button and status
                            // text hidden.
                            RelativeLayout processLayout = (RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout);
                            processLayout.setVisibility(View.VISIBLE);
                            ((TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv)).setVisibility(View.GONE);
                            ((TextView) processLayout.findViewById(R.id.item_update_process_tv)).setText(process + "%");
                            ((ProgressBar) processLayout.findViewById(R.id.item_update_process_bar)).setProgress(process);
                        } else if (RefreshState.FAILED == state) { // 账单拉取失败
                            ((TextView) refreshLayout.findViewById(R.id.img_refresh)).setVisibility(View.GONE);
                            ((RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout)).setVisibility(View.GONE);
                            TextView refreshTv = ((TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv));
                            refreshTv.setVisibility(View.VISIBLE);
                            refreshTv.setText(R.string.bill_refresh_failed_string);
                            refreshTv.setTextColor(mContext.getResources().getColor(R.color.font_other_red));
                        } else if (RefreshState.SUCCESS == state) { // 账单拉取成功
                            ((TextView) refreshLayout.findViewById(R.id.img_refresh)).setVisibility(View.GONE);
                            ((RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout)).setVisibility(View.GONE);
                            TextView refreshTv = ((TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv));
                            refreshTv.setVisibility(View.VISIBLE);
                            refreshTv.setText(R.string.bill_refresh_success_string);
                            refreshTv.setTextColor(mContext.getResources().getColor(R.color.font_black_gray));
                        } else { // 其他状态，显示刷新按钮
                            ((TextView) refreshLayout.findViewById(R.id.img_refresh)).setVisibility(View.VISIBLE);
                            ((RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout)).setVisibility(View.GONE);
                            ((TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv)).setVisibility(View.GONE);
                        }
                    } else { // 非刷新中，显示刷新按钮
                        ((TextView) refreshLayout.findViewById(R.id.img_refresh)).setVisibility(View.VISIBLE);
                        ((RelativeLayout) refreshLayout.findViewById(R.id.item_process_layout)).setVisibility(View.GONE);
                        ((TextView) refreshLayout.findViewById(R.id.img_refresh_state_tv)).setVisibility(View.GONE);
                    }

                    // The weak reference lets the cached bean point at this row's current refresh
                    // layout without keeping it alive once it is dropped; the tag records which
                    // card the layout was last bound to, since a recycled layout can later be
                    // bound to another card.
                    bean.setView(new WeakReference<>(refreshLayout));
                    PollingVar.refreshBeans.put(item.getCardId(), bean);
                    refreshLayout.setTag(item.getCardId());
                }
                break;
            }
            // Manual-import rows show bank details and the due date, and both buttons forward to
            // the same callback.
            case 148: {
                Glide.with(mContext).load(item.getLogo())
                        .into((ImageView) holder.getView(R.id.img_card));

                holder.setText(R.id.tv_card_type, item.getBankName())
                        .setText(R.id.tv_card_number, item.getCardNum())
                        .setText(R.id.item_bill_bank_date, item.getPaymentDueDateCN());

                // 导入账单
                holder.getView(R.id.import_bill_btn).setOnClickListener(createClickListener(item, holder));
                // 立即还款
                holder.getView(R.id.tv_immediate_repayment).setOnClickListener(createClickListener(item, holder));
                break;
            }
            // Only the logo and description are set, and no listener is attached for this type.
            case 149: {
                Glide.with(mContext).load(item.getLogo())
                        .into((ImageView) holder.getView(R.id.img_card));
                holder.setText(R.id.tv_card_type, item.getDepict());
                break;
            }
            case 150: {
                Glide.with(mContext).load(item.getWankaLogo())
                        .into((ImageView) holder.getView(R.id.img_card));
                // 金额信息
                bindLoanAmounts(holder, item);
                View view = holder.getView(R.id.yb_loan_btn);
                View view2 = holder.getView(R.id.wanka_loan_btn);
                View view3 = holder.getView(R.id.wanka_loan_state_btn);
                View repayLayout = holder.getView(R.id.loan_contain_repay);
                // 有待还金额时显示还款信息
                setRepayVisibility(repayLayout, item);
                // State 1 shows only wanka_loan_btn, 2 shows yb_loan_btn and wanka_loan_btn, and 3
                // shows yb_loan_btn with wanka_loan_state_btn, which gets no listener; any other
                // value hides all three, and each branch sets all three because the holder may be
                // recycled.
                if (item.state == 1) {
                    view.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    view2.setOnClickListener(createClickListener(item, holder));
                } else if (item.state == 2) {
                    view.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view3.setVisibility(View.GONE);
                    view.setOnClickListener(createClickListener(item, holder));
                    view2.setOnClickListener(createClickListener(item, holder));
                } else if (item.state == 3) {
                    view.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.VISIBLE);
                    view.setOnClickListener(createClickListener(item, holder));
                } else {
                    view.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                    view3.setVisibility(View.GONE);
                }
            }
            break;
            // Same as the previous type without state 3: the state button is always hidden, and
            // any state other than 1 or 2 hides both loan buttons.
            case 256: {
                Glide.with(mContext).load(item.getWankaLogo())
                        .into((ImageView) holder.getView(R.id.img_card));
                // 金额信息
                bindLoanAmounts(holder, item);
                View view1 = holder.getView(R.id.yb_loan_btn);
                View view2 = holder.getView(R.id.wanka_loan_btn);
                View view3 = holder.getView(R.id.wanka_loan_state_btn);
                view3.setVisibility(View.GONE);
                View repayLayout = holder.getView(R.id.loan_contain_repay);
                // 有待还金额时显示还款信息
                setRepayVisibility(repayLayout, item);
                if (item.state == 1) {
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                    view2.setOnClickListener(createClickListener(item, holder));
                } else if (item.state == 2) {
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    view2.setOnClickListener(createClickListener(item, holder));
                    view1.setOnClickListener(createClickListener(item, holder));
                } else {// 其他状态都不显示
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                }
            }
            break;
            // Only the logo, the amounts and one loan button are bound, and that button gets a
            // listener whatever the state.
            case 257:
                Glide.with(mContext).load(item.getWankaLogo())
                        .into((ImageView) holder.getView(R.id.img_card));
                // 金额信息
                bindLoanAmounts(holder, item);

                holder.getView(R.id.wanka_loan_btn).setOnClickListener(createClickListener(item, holder));
                break;
            default:
                break;
        }
    }

    /**
     * 借款金额信息
     */
    private void bindLoanAmounts(BaseViewHolder holder, BillListBean.CardList item) {
        // A null or non-numeric amount is shown as empty text, so a recycled view never keeps
        // another card's amount.
        try {
            // Each view is null-checked, so a layout without one of these ids skips that field
            // instead of throwing.
            TextView title_name = ((TextView) holder.getView(R.id.title_name));
            if (title_name != null)
                title_name.setText(item.typeName);
            // 可借额度
            TextView available_limit = (TextView) holder.getView(R.id.wanka_loan_amount_tv);
            if (available_limit != null)
                available_limit.setText(formatAmount(item.loanAmt));
            // 待还金额
            TextView loaned_amount = (TextView) holder.getView(R.id.wanka_loan_sub_tv);
            if (loaned_amount != null)
                loaned_amount.setText(formatAmount(item.repayAmt));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String formatAmount(String amount) {
        try {
            // new BigDecimal throws for null or text such as "abc", and the catch turns that into
            // empty text; "2500" becomes 2,500.00.
            return amountFormat.format(new BigDecimal(amount));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void setRepayVisibility(View repayLayout, BillListBean.CardList item) {
        float repayAmt = Utils.parseFloatSafe(item.repayAmt, 0.0F);
        // The repay section shows only when the amount is above 0, so "12.5" shows it and "0"
        // hides it; unreadable text gets the 0 passed as parseFloatSafe's second argument and is
        // hidden too.
        if (repayAmt > 0) {
            repayLayout.setVisibility(View.VISIBLE);
        } else {
            repayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A new listener is built for each call and captures this item and holder; itemClickListener
     * is read at click time, so clicks before setItemClickListener do nothing and a listener set
     * later still receives them.
     */
    protected View.OnClickListener createClickListener(final BillListBean.CardList item, final BaseViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener)
                    itemClickListener.onItemClick(v, holder, item);
            }
        };
    }

    /**
     * One callback serves every row and view in this adapter; setting it again replaces the
     * previous one.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, BaseViewHolder holder, BillListBean.CardList item);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Each instance keeps its own last-click time, so the one-second window covers all rows and
     * views that share that instance.
     */
    public static abstract class OnNoFastItemClickListener implements OnItemClickListener {
        private long lastClickTime = 0;

        @Override
        public void onItemClick(View v, BaseViewHolder holder, BillListBean.CardList item) {
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            // A click passes only if more than 1000 ms have gone by: with the last accepted click
            // at t, a click at t+1000 is dropped and one at t+1001 passes and becomes the new t;
            // dropped clicks don't move the window, and the first click always passes because
            // lastClickTime starts at 0.
            if (currentTimeMillis - lastClickTime > 1000) {
                lastClickTime = currentTimeMillis;
                onNoFastItemClick(v, holder, item);
            }
        }

        /**
         * Subclasses get only the clicks that passed the one-second check.
         */
        public abstract void onNoFastItemClick(View v, BaseViewHolder holder, BillListBean.CardList item);
    }
}
