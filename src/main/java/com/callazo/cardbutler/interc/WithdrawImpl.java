/*
 * Decides whether a withdrawal or card action may go ahead, and opens the screens those actions
 * lead to. Callers fill in user info, certification data, a local bind flag and an extra bundle
 * through the setters before the check runs. isIntercept, tagged for InvocationImpl, checks login,
 * then real-name certification, then debit-card binding. When it blocks, it starts login or shows
 * the certification or add-card dialog itself. mContext must be an Activity for the import and
 * dialog paths.
 */
package com.callazo.cardbutler.interc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.model.bean.UserInfoBean;
import com.callazo.cardbutler.model.bean.UserInfoRealDataBean;
import com.callazo.cardbutler.ui.activity.ExtraCashActivity;
import com.callazo.cardbutler.ui.activity.ImportBillListActivity;
import com.callazo.cardbutler.ui.dialog.DialogDoubleButtonCommon;
import com.callazo.cardbutler.utils.IntentUtils;
import com.umeng.analytics.MobclickAgent;

public class WithdrawImpl extends WithdrawIntercept implements WithdrawRule {

    /**
     * Starts every screen; it is cast to Activity for startActivityForResult and for the dialog
     * fragment manager.
     */
    private Context mContext;
    /**
     * Both dialogs' right buttons read this at click time, so a later setExtra still takes effect;
     * setExtra may also set it to null.
     */
    private Bundle mExtra = new Bundle();
    public UserInfoBean.DataBean userInfo;
    private UserInfoRealDataBean userInfoRealDataBean;
    /**
     * When true, the card counts as bound whatever userInfo.isBindCard says.
     */
    private boolean isBindCard;

    public WithdrawImpl(Context context) {
        mContext = context;
    }

    public void setUserInfo(UserInfoBean.DataBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserInfoRealDataBean(UserInfoRealDataBean userInfoRealDataBean) {
        this.userInfoRealDataBean = userInfoRealDataBean;
    }

    public void setBindCard(boolean bindCard) {
        isBindCard = bindCard;
    }

    public void setExtra(Bundle extra) {
        this.mExtra = extra;
    }

    /**
     * Returns true to block. Example: logged in, certification 1, isBindCard false and
     * userInfo.isBindCard "1" gives false, so the call proceeds. The same case with userInfo null
     * or isBindCard "0" gives true and opens the add-card dialog. A null userInfoRealDataBean, or
     * any certification value other than 1, blocks with the certification dialog.
     */
    @InterceptCommonFun(interceptValue = "isIntercept")
    public boolean isIntercept() { // 填写规则，如果是true，将拦截
        boolean isTrue = false;
        if (!AccountManager.getInstance().isLoggedIn()) {
            isTrue = true;
            login();
        } else if (userInfoRealDataBean != null && 1 == userInfoRealDataBean.getIsCertification()) {
            if (isBindCard) {
                isTrue = false;
            } else if (userInfo != null && !"0".equals(userInfo.isBindCard)) {
                isTrue = false;
            } else {
                isTrue = true;
                bindBankCard();
            }
        } else {
            isTrue = true;
            bindIdCard();
        }
        return isTrue;
    }

    @Override
    public void withdraw(Bundle extra) {
        Intent intent = new Intent(mContext, ExtraCashActivity.class);
        // The caller's bundle travels whole under the single key "extra".
        intent.putExtra("extra", extra);
        mContext.startActivity(intent);
    }

    @Override
    public void addCreditCard(Bundle extra) {
        IntentUtils.openCompletionCreditCard(mContext, extra, 16);
    }

    @Override
    public void addManualCard(Bundle extra){
        IntentUtils.openCompletionManualCreditCard(mContext, extra);
    }

    @Override
    public void addDebitCard(Bundle extra) {
        IntentUtils.openCompletionDebitCard(mContext, extra);
    }

    @Override
    public void bankImport(Bundle extra){
        MobclickAgent.onEvent(mContext, "add_credit_card_wydr");
        // The extra argument is unused; the result for request code 137 comes back to the
        // Activity's onActivityResult.
        Intent intent = new Intent(mContext, ImportBillListActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 137);
    }

    @Override
    public void updateBill(Bundle extra) {
        // extra must be non-null; a missing "from" reads as 0, as Bundle.getInt does.
        IntentUtils.openAccreditBook(mContext, 1002, extra.getString("bankCode"), extra.getInt("from"));
    }

    @Override
    public void login() {
        IntentUtils.openButlerLoginUrl(mContext, "首页");
    }

    @Override
    public void bindIdCard() {
        // The dialog takes its text and button labels from its arguments; the right button passes
        // mExtra as it is, which may be null.
        DialogDoubleButtonCommon dialog = new DialogDoubleButtonCommon();
        Bundle bundle = new Bundle();
        bundle.putString("content", "为保证您的资金安全，您需要完成实名认证才能使用本功能");
        bundle.putString("leftButton", "稍后再说");
        bundle.putString("rightButton", "实名认证");
        dialog.setArguments(bundle);
        dialog.show(((Activity) mContext).getFragmentManager(), "idcard");
        dialog.setDialogClickListener(
                new DialogDoubleButtonCommon.DialogClickListener() {
                    @Override
                    public void leftAction() {
                    }

                    @Override
                    public void rightAction() {
                        IntentUtils.openIdentification(mContext, mExtra);
                    }
                });
    }

    @Override
    public void bindBankCard() {
        DialogDoubleButtonCommon dialog = new DialogDoubleButtonCommon();
        Bundle bundle = new Bundle();
        bundle.putString("content", "请添加一张储蓄卡");
        bundle.putString("leftButton", "稍后再说");
        bundle.putString("rightButton", "立即添加");
        dialog.setArguments(bundle);
        dialog.show(((Activity) mContext).getFragmentManager(), "idbank");
        dialog.setDialogClickListener(
                new DialogDoubleButtonCommon.DialogClickListener() {
                    @Override
                    public void leftAction() {
                    }

                    @Override
                    public void rightAction() {
                        Bundle extra;
                        // A null mExtra is replaced by a fresh bundle; otherwise mExtra itself is
                        // changed, so "source" stays set in it afterwards.
                        if (mExtra == null) {
                            extra = new Bundle();
                        } else {
                            extra = mExtra;
                        }
                        extra.putString("source", "reward");
                        IntentUtils.openCompletionDebitCard(mContext, extra);
                    }
                });
    }
}
