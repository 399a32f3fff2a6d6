/*
 * Home-screen limit card that inflates one layout holding two panels and shows one of them
 * according to a status code. The constructor looks up the child views and reads the
 * highest-amount preference. setLayout then either fills the status panel with a title,
 * description and button text, or for status 10 shows the available amount, the total and a
 * progress line taken from the UserCardInfo singleton. Callers wire clicks through the three
 * setters, while onClick only reports clicks to the analytics helper.
 */
package com.callazo.cardbutler.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callazo.cardbutler.R;
import com.callazo.cardbutler.global.Constants;
import com.callazo.cardbutler.model.user.UserCardInfo;
import com.callazo.cardbutler.model.user.UserStatusInfo;
import com.callazo.cardbutler.utils.SPUtils;
import com.lixue.aibei.autolayoutlib.AutoLinearLayout;
import com.lixue.aibei.autolayoutlib.AutoRelativeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IndexLimitRelativeLayout extends RelativeLayout implements View.OnClickListener {
    private float loanAmount = 0;//可用额度
    private float totalQuota = 0;//总额度

    private AutoLinearLayout normalLayout, statusLayout, limitDescLayout,linesViewLayout;
    private AutoRelativeLayout experienceLayout;
    private TextView totalText, statusDesc, experienceAmount,experienceTitle;
    private TextView limitDescText;
    private Button actionButton;
    /**
     * Both can take a number with prefix and postfix text instead of plain text; the status title
     * uses that form for statuses 1, 3 and 13.
     */
    private NumberAnimTextView amountText, statusTitle;
    private LinesView linesView;
    private ImageView remindIcon;
    /**
     * maxAmount is the number shown for statuses 1, 3 and 13; stepCount is the step count shown
     * for status 3 and is refreshed on every setLayout call.
     */
    private String maxAmount,stepCount;

    public IndexLimitRelativeLayout(Context context) {
        super(context);
        initViews(context);
    }

    public IndexLimitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IndexLimitRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated straight into this layout, so the returned view is this layout itself and every
        // lookup below searches its children.
        View view = View.inflate(context, R.layout.index_circle_limit, this);
        limitDescLayout = (AutoLinearLayout) view.findViewById(R.id.rl_firstFragment_limitDesc);
        normalLayout = (AutoLinearLayout) view.findViewById(R.id.rl_firstFragment_normal);
        linesViewLayout = (AutoLinearLayout)view.findViewById(R.id.ll_firstFragment_amount);
        limitDescText = (TextView) view.findViewById(R.id.tv_firstFragment_limitDesc);
        amountText = (NumberAnimTextView) view.findViewById(R.id.tv_firstFragment_amount);
        totalText = (TextView) view.findViewById(R.id.tv_firstFragment_total);
        remindIcon = (ImageView)view.findViewById(R.id.iv_firstFragment_remind);
        linesView = (LinesView) view.findViewById(R.id.linesView);
        statusLayout = (AutoLinearLayout) view.findViewById(R.id.ll_firstFragment_status);
        statusTitle = (NumberAnimTextView) view.findViewById(R.id.ll_status_title);
        statusDesc = (TextView) view.findViewById(R.id.ll_status_des);
        actionButton = (Button) view.findViewById(R.id.bt_status);
        // Fake bold draws the button text and status title heavier without needing a bold
        // typeface.
        actionButton.getPaint().setFakeBoldText(true);
        statusTitle.getPaint().setFakeBoldText(true);

        experienceLayout = (AutoRelativeLayout)view.findViewById(R.id.rl_firstFragment_experience);
        experienceAmount = (TextView)view.findViewById(R.id.rl_firstFragment_experience_amount);
        experienceTitle = (TextView)view.findViewById(R.id.rl_firstFragment_experience_title);
        // Read only here, once per view; a stored empty or "0" value is replaced by "200000" in
        // setLayout.
        maxAmount = (String)SPUtils.getPreference(context,"borrowHighestMoney","200000");
    }

    // 根据额度状态切换界面的显示隐藏
    public void setLayout(int status) {
        // Re-read on every call so the step text follows the latest user status, e.g. a step value
        // of 0 becomes "0" here and is then replaced by "3".
        stepCount = String.valueOf(UserStatusInfo.getInstance().suprStep);
        // The fallbacks write into the fields, so maxAmount keeps its replacement for later calls.
        if (TextUtils.isEmpty(maxAmount) || "0".equals(maxAmount)) {
            maxAmount = "200000";
        }
        if (TextUtils.isEmpty(stepCount) || "0".equals(stepCount)) {
            stepCount = "3";
        }
        // Every branch except 10 shows the status panel and hides the amount panel and the
        // progress line; 10 does the reverse. A status with no case leaves all views as they were.
        switch (status) {
            case 1://未开通
                statusLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(GONE);
                linesView.setVisibility(GONE);
                statusTitle.setPrefixString("最高");
                statusTitle.setNumberString(maxAmount);
                statusTitle.setPostfixString("元");
                statusDesc.setText("额度越用越高,日综合费率低至0.033%");
                actionButton.setText("立即开通");
                break;
            // Like status 1, but the description counts the remaining steps from stepCount, e.g.
            // stepCount "2" gives two steps.
            case 3:
                statusLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(GONE);
                linesView.setVisibility(GONE);
                statusTitle.setPrefixString("最高");
                statusTitle.setNumberString(maxAmount);
                statusTitle.setPostfixString("元");
                statusDesc.setText("还差"+stepCount+"步即可获得万卡专属额度，不要放弃~");
                actionButton.setText("马上去完成");
                break;
            case 8://评估中
                statusLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(GONE);
                linesView.setVisibility(GONE);
                statusTitle.setText("额度计算中");
                statusDesc.setText("正在根据您的资料进行额度核算，您可以完善更多信息提高授信额度");
                actionButton.setText("完善更多信息");
                break;
            case 9://等待人工审核
                statusLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(GONE);
                linesView.setVisibility(GONE);
                statusTitle.setText("等待人工审核");
                statusDesc.setText("根据您的资料信息，需等待人工审核，后续会有专门审核员与您联络审核");
                actionButton.setText("完善更多信息");
                break;
            case 10://额度可用
                // Float.parseFloat throws on null or a non-numeric value, and the exception leaves
                // setLayout before any panel visibility changes.
                loanAmount = Float.parseFloat(UserCardInfo.getInstance().loanAmt);
                totalQuota = Float.parseFloat(UserCardInfo.getInstance().cardQuota);
                linesView.setVisibility(VISIBLE);
                normalLayout.setVisibility(VISIBLE);
                statusLayout.setVisibility(GONE);
                // Negative amounts display as "0.00". The clamp applies only to the text, so
                // setProgress still receives the parsed values, e.g. loanAmt "-12.5" shows 0.00
                // while the progress gets -12.5.
                amountText.setNumberString(Double.parseDouble(UserCardInfo.getInstance().loanAmt) < 0 ? "0.00" : UserCardInfo.getInstance().loanAmt);
                totalText.setText(new StringBuilder().append("总额度").append(Double.parseDouble(UserCardInfo.getInstance().cardQuota) < 0 ? "0.00" : UserCardInfo.getInstance().cardQuota).append("元").toString());
                linesView.setProgress(loanAmount, totalQuota);

                break;
            case 11://额度不可用
                statusLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(GONE);
                linesView.setVisibility(GONE);
                statusTitle.setText("额度不可用");
                // A positive Constants.retryCount selects the repayment prompt; zero or less
                // selects the prompt to update certification.
                if(Constants.retryCount>0){
                    statusDesc.setText("保持良好还款可重新获取额度");
                    actionButton.setText("去还款");
                }else{
                    statusDesc.setText("尝试更新认证信息重新获取额度");
                    actionButton.setText("更新认证信息");
                }
                break;
            case 12://认证未通过
                statusLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(GONE);
                linesView.setVisibility(GONE);
                statusTitle.setText("认证未通过");
                statusDesc.setText("由于信息质量不高，我们暂时无法提供您满意的额度");
                actionButton.setText("更新认证信息");
                break;
            // Same panel as status 3, except that the description states a fixed single step
            // instead of using stepCount.
            case 13:
                statusLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(GONE);
                linesView.setVisibility(GONE);
                statusTitle.setPrefixString("最高");
                statusTitle.setNumberString(maxAmount);
                statusTitle.setPostfixString("元");
                statusDesc.setText("还差1步即可获得万卡专属额度,不要放弃~");
                actionButton.setText("马上去完成");
                break;
            case 14://等待照片上传
                statusLayout.setVisibility(VISIBLE);
                normalLayout.setVisibility(GONE);
                linesView.setVisibility(GONE);
                statusTitle.setText("等待照片上传");
                statusDesc.setText("您的照片信息未通过，请您重新上传");
                actionButton.setText("重新上传");
                break;
        }

    }


    /**
     * Only reports the click to the Sensors Data auto-tracking helper; it has no other effect.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each setter attaches the listener to views found in the constructor, so it can be called at
     * any time after construction.
     */
    public void setButtonListener(OnClickListener onClickListener) {
        actionButton.setOnClickListener(onClickListener);
    }

    /**
     * Attached to the amount row container held in linesViewLayout, not to the LinesView itself.
     */
    public void setLinesViewListener(OnClickListener onClickListener){
        linesViewLayout.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves both the description text and the reminder icon, so taps on either reach
     * the same handler.
     */
    public void setQuotaDetailLstener(OnClickListener onClickListener){
        limitDescText.setOnClickListener(onClickListener);
        remindIcon.setOnClickListener(onClickListener);
    }

}
