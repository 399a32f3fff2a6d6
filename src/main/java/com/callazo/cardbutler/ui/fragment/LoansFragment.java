/*
 * Runs the loans home screen: it fills the page from the presenter's loan data, shows a
 * promotional banner, and steers taps into borrow, repay, activate or hint flows. Each
 * flow-starting tap records a code in pendingAction, checks login, then asks the presenter for the
 * certification status. realNameSuccess, or a RealNameEvent posted on the EventBus, reads
 * pendingAction to choose the next presenter call. Later presenter callbacks store their result in
 * a field and route by its state or status code to a dialog, an attestation start or a screen
 * opened through IntentUtils. The progress dialog shown before the certification check is
 * dismissed by whichever callback ends the chain, or by the identification branch.
 */
package com.callazo.cardbutler.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.callazo.cardbutler.R;
import com.callazo.cardbutler.base.CustomFragment;
import com.callazo.cardbutler.dialog.BaseDialog;
import com.callazo.cardbutler.dialog.DialogUtils;
import com.callazo.cardbutler.dialog.LoansDialog;
import com.callazo.cardbutler.manager.AccountManager;
import com.callazo.cardbutler.manager.StatisticsManager;
import com.callazo.cardbutler.model.bean.BannerImageBeanV2;
import com.callazo.cardbutler.model.bean.Borrowings;
import com.callazo.cardbutler.model.bean.GenerationHint;
import com.callazo.cardbutler.model.bean.IsCertification;
import com.callazo.cardbutler.model.bean.LoansLabel;
import com.callazo.cardbutler.model.bean.LoansPage;
import com.callazo.cardbutler.model.bean.RealNameEvent;
import com.callazo.cardbutler.model.bean.Repay;
import com.callazo.cardbutler.presenter.BannerPresenter;
import com.callazo.cardbutler.presenter.BasePresenter;
import com.callazo.cardbutler.presenter.LoansPagePresenter;
import com.callazo.cardbutler.ruizhi.RuizhiProduct;
import com.callazo.cardbutler.utils.AppUtil;
import com.callazo.cardbutler.utils.IntentUtils;
import com.callazo.cardbutler.utils.ToastUtils;
import com.callazo.cardbutler.utils.Utils;
import com.callazo.cardbutler.view.BannerView;
import com.callazo.cardbutler.view.LoansPageView;
import com.megvii.demo.api.AttestationSdkManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter answers through the LoansPageView callbacks below, and the fields hold the latest
 * answer of each request so that later steps can read it.
 */
public class LoansFragment extends CustomFragment implements LoansPageView {
    @BindView(R.id.repayment_text)
    TextView repayment_text;
    @BindView(R.id.amt_content)
    TextView amt_content;
    @BindView(R.id.clerk)
    TextView clerk;
    @BindView(R.id.bntNote)
    TextView bntNote;
    @BindView(R.id.invite)
    View invite;
    @BindView(R.id.invite_text)
    TextView invite_text;
    @BindView(R.id.loans_labels)
    LinearLayout loans_labels;

    @BindView(R.id.answerNote)
    TextView answerNote;
    @BindView(R.id.answerImg)
    ImageView answerImg;
    @BindView(R.id.loans_img)
    ImageView loans_img;
    @BindView(R.id.loans_text)
    TextView loans_text;

    @BindView(R.id.loanBillImg)
    ImageView loanBillImg;
    @BindView(R.id.replacement_introduce_img)
    ImageView replacement_introduce_img;
    @BindView(R.id.replacement_introduce_text)
    TextView replacement_introduce_text;
    @BindView(R.id.user_strategy_img)
    ImageView user_strategy_img;
    @BindView(R.id.user_strategy_text)
    TextView user_strategy_text;

    @BindView(R.id.bankCardImg)
    ImageView bankCardImg;
    @BindView(R.id.bankCardNote)
    TextView bankCardNote;

    @BindView(R.id.top_hint)
    View top_hint;

    @BindView(R.id.top_hint_text)
    TextView top_hint_text;
    @BindView(R.id.home_cycle_viewpager)
    Banner banner;

    private LoansPagePresenter presenter;
    /**
     * The value is never reset to -1, so it keeps the last tapped action; -1 only holds before any
     * tap, and then both certification handlers do nothing.
     */
    private int pendingAction = -1;//点击来源 0:bntNote 1:repayment_contain 2:replacement_introduce 3:top_hint
    /**
     * Saved by showLoans even when the fragment is detached, so the click handlers can read its
     * URLs at any time after the first load.
     */
    private LoansPage.DataBean loansData;
    /**
     * Written by realNameSuccess and by RealNameEvent; the handle methods and startAttestation
     * read its code and its encryptData and signData.
     */
    private IsCertification certification;
    private Borrowings.DataBean borrowings;
    /**
     * Last hint from showGenerationHint; a top_hint tap routes this object through
     * handleGenerationHint once certification succeeds.
     */
    private GenerationHint.DataBean topHint;
    /**
     * Set only by generationSuccess and consumed right away by handleGenerationResult.
     */
    private GenerationHint.DataBean generationResult;

    @Override
    public void setPresenter(LoansPagePresenter presenter) {
        bindPresenter((LoansPagePresenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loans;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy, so events reach this instance only while it is
        // alive.
        EventBus.getDefault().register(this);
        // The presenter exists only from this point on, which is why setUserVisibleHint checks it
        // for null before using it.
        presenter = new LoansPagePresenter(this);
        loadBanner();
        setupBanner(banner);
    }

    private void loadBanner() {
        // The anonymous BannerView checks banner for null in both callbacks, so a reply that
        // arrives after the view is gone does nothing.
        new BannerPresenter(new BannerView() {
            @Override
            public void showBannerEmpty() {
                if (banner != null) banner.setVisibility(View.GONE);
            }

            @Override
            public void showBanners(List<BannerImageBeanV2.DataBean.BannerInfoListBean> list) {
                if (banner != null) {
                    bannerList = list;
                    List<String> imgList = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    // Builds two lists with matching indexes, so image i and title i come from the
                    // same entry; an empty list still shows the banner with no images.
                    for (int i = 0; i < list.size(); i++) {
                        imgList.add(list.get(i).getImgUrl());
                        titles.add(list.get(i).getTitle());
                    }
                    banner.setVisibility(View.VISIBLE);
                    banner.setImages(imgList);
                    banner.setBannerTitles(titles);
                    banner.start();
                }
            }
        }).loadBanners("7");
    }

    @OnClick({R.id.repayment_contain, R.id.bntNote, R.id.invite, R.id.top_hint, R.id.user_strategy, R.id.left_holder, R.id.replacement_introduce_strategy, R.id.replacement_introduce})
    public void onClick(View v) {
        // Taps that start a flow set pendingAction before calling requestBorrowings; the link-only
        // cases open a URL from loansData and do nothing when loansData or that URL is missing.
        switch (v.getId()) {
            case R.id.repayment_contain:
                pendingAction = 1;
                // When the server supplies loanBillNoteUrl, the tap only opens that page and the
                // certification flow is skipped, even though pendingAction is already 1.
                if (loansData != null && !TextUtils.isEmpty(loansData.loanBillNoteUrl)) {
                    IntentUtils.openPublicWebWithOptions(getContext(), loansData.loanBillNoteUrl, true, false);
                } else {
                    requestBorrowings();
                }
                break;
            case R.id.bntNote:
                pendingAction = 0;
                requestBorrowings();
                break;
            case R.id.replacement_introduce:
                StatisticsManager.getInstance().trackElementClick("备用金首页-借钱还信用卡");
                pendingAction = 2;
                // As with repayment_contain, a non-empty bankCardNoteUrl replaces the activate
                // flow with a web page.
                if (loansData != null && !TextUtils.isEmpty(loansData.bankCardNoteUrl)) {
                    IntentUtils.openPublicWebWithOptions(getContext(), loansData.bankCardNoteUrl, true, false);
                } else {
                    requestBorrowings();
                }
                break;
            case R.id.replacement_introduce_strategy:
                StatisticsManager.getInstance().trackElementClick("借钱-借钱还信用卡攻略");
                if (loansData != null && !TextUtils.isEmpty(loansData.loanPaymentUrl)) {
                    IntentUtils.openPublicWebWithOptions(getContext(), loansData.loanPaymentUrl, true, false);
                }
                break;
            case R.id.top_hint:
                pendingAction = 3;
                requestBorrowings();
                break;
            case R.id.invite:
                if (loansData != null && !TextUtils.isEmpty(loansData.inviteUrl)) {
                    IntentUtils.openPublicWebWithOptions(getContext(), loansData.inviteUrl, true, false);
                }
                break;
            case R.id.left_holder:
                StatisticsManager.getInstance().trackElementClick("借钱-备用金介绍");
                if (loansData != null && !TextUtils.isEmpty(loansData.suggestUrl)) {
                    IntentUtils.openPublicWebWithOptions(getContext(), loansData.suggestUrl, true, false);
                }
                break;
            case R.id.user_strategy:
                StatisticsManager.getInstance().trackElementClick("借钱-备用金攻略");
                if (loansData != null && !TextUtils.isEmpty(loansData.pettyMoneyUrl)) {
                    IntentUtils.openPublicWebWithOptions(getContext(), loansData.pettyMoneyUrl, true, false);
                }
                break;
            default:
                break;
        }
    }

    private void requestBorrowings() {
        // A logged-out user gets the login page instead, and no callback follows, so pendingAction
        // stays set until the next tap.
        if (!AccountManager.getInstance().isLoggedIn()) {
            IntentUtils.openButlerLoginUrl(getContext(), "借钱");
        } else {
            // This progress dialog stays up until a later callback or an identification branch
            // dismisses it.
            showProgressDialog();
            presenter.checkCertification("wkbyj001");
        }
    }

    private void handleRepayAction() {
        // Certification code "1003" sends the user to identification with request code 1001 rather
        // than to the repay request; the two handle methods below branch the same way.
        if (certification != null && "1003".equals(certification.getCode())) {
            dismissProgressDialog();
            IntentUtils.openIdentificationNew(getContext(), 1001);
        } else {
            presenter.loadRepay("wkbyj001");
        }
    }

    private void handleBorrowAction() {
        if (certification != null && "1003".equals(certification.getCode())) {
            dismissProgressDialog();
            IntentUtils.openIdentificationNew(context, 1001);
        } else {
            presenter.loadBorrowings("wkbyj001");
        }
    }

    private void handleActivateAction() {
        if (certification != null && "1003".equals(certification.getCode())) {
            dismissProgressDialog();
            IntentUtils.openIdentificationNew(context, 1001);
        } else {
            // Asks for the generation result with "1"; the reply reaches generationSuccess and
            // then handleGenerationResult.
            presenter.loadGeneration("1", "wkbyj001");
        }
    }

    private void handleBorrowingsState() {
        if (borrowings == null) return;
        // States 1, 2, 3 and 7 start attestation directly; every other state goes to
        // showBorrowingDialog, which reacts only to 0, 4, 5 and 6.
        if (borrowings.state == 1 || borrowings.state == 2 || borrowings.state == 3 || borrowings.state == 7) {
            startAttestation("1");
        } else {
            showBorrowingDialog();
        }
    }

    private void showBorrowingDialog() {
        // Each of the three blocking dialogs shares this listener, so their confirm button always
        // leads to handleRepayAction and, on success, to attestation with "2".
        BaseDialog.PositiveClickListener listener = new BaseDialog.PositiveClickListener() {
            @Override
            public void onClick4(View button) {
                handleRepayAction();
            }
        };
        if (borrowings.state == 4) {//有在借
            DialogUtils.showCommonDialog(getContext(), "", "有在借资金，请结清后还款", "取消", "去还款", listener);
        } else if (borrowings.state == 5) {//超期60天
            DialogUtils.showCommonDialog(getContext(), "", "有超过60天未还款的订单，请先去还款。", "取消", "去还款", listener);
        } else if (borrowings.state == 6) {//额度已满
            DialogUtils.showCommonDialog(getContext(), "", "额度已借满，请先去还款。", "取消", "去还款", listener);
        } else if (borrowings.state == 0) {
            // State 0 shows LoansDialog with no repay path; any state not listed here shows
            // nothing.
            new LoansDialog(context).show();
        }
    }

    /**
     * Runs after handleBorrowingsState and reports only states 0, 1, 2 and 3; for example state 3
     * sends ("1", "激活额度") just as state 1 does.
     */
    private void trackBorrowingState() {
        if (borrowings != null) {
            if (borrowings.state == 0) {
                StatisticsManager.getInstance().trackApplyLoanButtonStatus("4", "重新激活");
            }
            if (borrowings.state == 1 || borrowings.state == 3) {
                StatisticsManager.getInstance().trackApplyLoanButtonStatus("1", "激活额度");
            }
            if (borrowings.state == 2) {
                StatisticsManager.getInstance().trackApplyLoanButtonStatus("2", "立即取现");
            }
        }
    }

    private void startAttestation(String state) {
        // Nothing starts without certification data, because the SDK call needs its encryptData
        // and signData; the "1" and "2" arguments come from the activate and repay paths.
        if (certification == null) return;
        if (certification.data != null) {
            RuizhiProduct.getInstance(getContext()).startAttestation(certification.data.encryptData, "wkbyj001", certification.data.signData, state, "", new AttestationSdkManager.OnStateClickLister() {
                @Override
                public void onStateChanged(String state) {

                }
            });
        }
    }

    private void handleGenerationResult() {
        if (generationResult == null) return;
        // Status 60000 opens the generation screen only when certification data exists; without
        // it, 60000 drops to the final else and reaches handleGenerationHint.
        if ("60000".equals(generationResult.status) && certification != null && certification.data != null) {
            IntentUtils.openGeneration(getContext(), 101, certification.data.encryptData, certification.data.signData, "", generationResult);
        } else if ("60002".equals(generationResult.status)) {
            IntentUtils.openGenerationing(getContext(), generationResult);
        } else if ("60003".equals(generationResult.status) || "60004".equals(generationResult.status)) {
            startAttestation("1");
        } else if ("60008".equals(generationResult.status) || "60009".equals(generationResult.status)) {
            IntentUtils.openGenerationError(getContext(), generationResult);
        } else {
            handleGenerationHint(generationResult);
        }
    }

    private void handleGenerationHint(GenerationHint.DataBean hint) {
        // Dismissed before the null check, so a missing hint still clears the dialog left by
        // requestBorrowings.
        dismissProgressDialog();
        if (hint == null) return;
        if ("60005".equals(hint.status)) {
            new LoansDialog(context).show();
        } else if ("60006".equals(hint.status) || "60009".equals(hint.status) || "60011".equals(hint.status)) {//额度被拒 匹配新的借款 重新激活
            startAttestation("1");
        } else if ("60007".equals(hint.status)) {
            IntentUtils.openGenerationError(getContext(), hint);
        } else if ("60008".equals(hint.status) || "60012".equals(hint.status)) {
            IntentUtils.openGenerationError(getContext(), hint);
        } else if ("60013".equals(hint.status)) {//提示错误信息
            ToastUtils.showNonEmptyToast(hint.errorMsg);
        }
    }

    @Override
    public void loansPageFail() {
    }

    @Override
    public void showLoans(LoansPage.DataBean data) {
        this.loansData = data;
        // loansData is already stored at this point, so taps work even when the views cannot be
        // bound.
        if (!isAdded()) return;
        // Any exception while binding is only printed, and the views after the failing line keep
        // their old values.
        try {
            answerNote.setText(data.answerNote);
            Glide.with(getContext()).load(data.answerImg).into(answerImg);
            Glide.with(getContext()).load(data.bankCardImg).into(bankCardImg);
            Glide.with(getContext()).load(data.loanBillImg).into(loanBillImg);
            bankCardNote.setText(data.bankCardNote);
            repayment_text.setText(data.loanBillNote);
            Glide.with(getContext()).load(data.suggestImg).into(loans_img);
            Glide.with(getContext()).load(data.loanPaymentImg).into(replacement_introduce_img);
            Glide.with(getContext()).load(data.pettyMoneyImg).into(user_strategy_img);

            loans_text.setText(data.suggestNote);
            replacement_introduce_text.setText(data.loanPaymentNote);
            user_strategy_text.setText(data.pettyMoneyNote);

            // States 0 and 3 show amt as given in smaller text; 1, 2 and 4 show it in larger text
            // through Utils.formatMoneySafe; any other state leaves the amount text unchanged.
            if (loansData.state == 0 || loansData.state == 3) {
                amt_content.setTextSize(36);
                amt_content.setText(data.amt);
            }
            if (loansData.state == 1 || loansData.state == 2 || loansData.state == 4) {
                amt_content.setTextSize(50);
                amt_content.setText(Utils.formatMoneySafe(data.amt));
            }
            clerk.setText(data.clerk);
            bntNote.setText(data.bntNote);
            if (data.tags == null || data.tags.isEmpty()) {
                loans_labels.setVisibility(View.GONE);
            } else {
                loans_labels.setVisibility(View.VISIBLE);
                // Cleared first because showLoans runs on every resume and visibility change, and
                // without this the labels would pile up.
                loans_labels.removeAllViews();
                for (LoansLabel label : data.tags) {
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.loans_table_item, loans_labels, false);
                    final TextView name = (TextView) v.findViewById(R.id.name);
                    name.setText(label.name);
                    loans_labels.addView(v);
                }
            }
            // An empty invite string hides the entry, and the invite click handler also ignores an
            // empty inviteUrl.
            invite.setVisibility(TextUtils.isEmpty(data.invite) ? View.GONE : View.VISIBLE);
            invite_text.setText(data.invite);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void realNameSuccess(IsCertification isCertification) {
        this.certification = isCertification;
        // Dispatch mirrors the tap that started the flow; only this path handles 3, by routing the
        // stored topHint.
        if (pendingAction == 1) {
            handleRepayAction();
        } else if (pendingAction == 0) {
            handleBorrowAction();
        } else if (pendingAction == 2) {
            handleActivateAction();
        } else if (pendingAction == 3) {
            handleGenerationHint(topHint);
        }
    }

    @Override
    public void isCertificationFail(String message) {
        dismissProgressDialog();
        ToastUtils.showNonEmptyToast(message);
    }

    @Override
    public void borrowingsFail(String message) {
        dismissProgressDialog();
        ToastUtils.showNonEmptyToast(message);
    }

    @Override
    public void borrowingsSuccess(Borrowings.DataBean dataBean) {
        // Cleared before routing because the next step may be a dialog or an SDK screen rather
        // than another request.
        dismissProgressDialog();
        this.borrowings = dataBean;
        handleBorrowingsState();
        trackBorrowingState();
    }

    @Override
    public void repayFail(String message) {
        dismissProgressDialog();
        ToastUtils.showNonEmptyToast(message);
    }

    @Override
    public void repaySuccess(Repay repay) {
        dismissProgressDialog();
        // Attestation with "2" follows a successful repay request; the Repay value itself is not
        // read.
        startAttestation("2");
    }

    @Override
    public void generationHintHide() {
        if (top_hint != null) top_hint.setVisibility(View.GONE);
    }

    @Override
    public void showGenerationHint(GenerationHint.DataBean hint) {
        this.topHint = hint;
        if (top_hint != null) {
            // Only these five statuses make the hint visible; other statuses change the text but
            // leave the visibility as it was.
            if ("60006".equals(hint.status) || "60008".equals(hint.status)
                    || "60009".equals(hint.status) || "60011".equals(hint.status) || "60012".equals(hint.status)) {
                top_hint.setVisibility(View.VISIBLE);
            }

            // Every status except 60006, 60009 and 60011 gets the third text, including 60008 and
            // 60012.
            if ("60006".equals(hint.status)) {
                top_hint_text.setText("额度激活被拒，已匹配新的借款，重新激活");
            } else if ("60011".equals(hint.status) || "60009".equals(hint.status)) {
                top_hint_text.setText("额度取现被拒，已匹配新的借款，重新激活");
            } else {
                top_hint_text.setText("借钱还信用卡失败，查看详情");
            }
        }
    }

    @Override
    public void generationFail(String message) {
        dismissProgressDialog();
        ToastUtils.showNonEmptyToast(message);
    }

    @Override
    public void generationSuccess(GenerationHint.DataBean dataBean) {
        dismissProgressDialog();
        this.generationResult = dataBean;
        handleGenerationResult();
    }

    public void bindPresenter(LoansPagePresenter presenter) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loan data reloads on each resume; the hint request waits until the fragment is the
        // visible page.
        presenter.loadLoans("wkbyj001");
        if (getUserVisibleHint()) {
            presenter.loadGenerationHint();//首页显示的时候请求提示接口
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatisticsManager.getInstance().trackPageView("备用金首页");
            AppUtil.setStatusBarColorAndStyle(getActivity(), false, R.color.loans_staus);
            if (presenter != null) {
                // Reloads both requests each time the page becomes visible, so the hint can come
                // back after being hidden below or in onStop.
                presenter.loadLoans("wkbyj001");
                presenter.loadGenerationHint();
            }
        } else {
            // Hidden when the page is no longer visible, and it reappears only after a new
            // showGenerationHint with a matching status.
            if (top_hint != null && top_hint.getVisibility() == View.VISIBLE) {
                top_hint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (top_hint != null && top_hint.getVisibility() == View.VISIBLE) {
            top_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RealNameEvent event) {
        //本地是否已经实名
        certification = event.isCertification;
        // Replays the pending action after local identification; unlike realNameSuccess, it has no
        // case for 3, so a pending hint tap does nothing here.
        if (pendingAction == 1) {
            handleRepayAction();
        } else if (pendingAction == 0) {
            handleBorrowAction();
        } else if (pendingAction == 2) {
            handleActivateAction();
        }
    }
}
