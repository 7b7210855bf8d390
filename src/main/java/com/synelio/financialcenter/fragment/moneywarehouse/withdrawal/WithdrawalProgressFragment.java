/*
 * Shows the progress of one withdrawal record passed in through the fragment arguments. init binds
 * the views and stores the serialized record ("data") and the "ShowButton" flag. loadDatas then
 * relies on that stored record to fill the texts and, for statuses "2" and "3", switch the finish
 * step on. When the button is shown, the host's back button is hidden and onDestroy shows it
 * again. Both init (with the flag set) and onDestroy cast mActivity to BaseCardDeskActivity, so
 * the host must be one.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.withdrawal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.withdrawal.WithDrawalRecordBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

/**
 * 功能描述:提现进度
 */
public class WithdrawalProgressFragment extends FinancialCenterParentFragment {

    private RelativeLayout mItemBtn;

    private ImageView mImgStart;

    private ImageView mImgProcess;

    private ImageView mImgFinish;

    private ImageView mLineStart;

    private ImageView mLineFinish;

    private TextView mStartTime;

    private TextView mProcessTime;

    private TextView mAmount;

    private TextView mBankCard;

    private TextView mAccountName;

    private TextView mUserName;

    private TextView mFinishNo;

    private TextView mFinishReally;

    private TextView mTimeOrReason;

    private Button mBtn;

    /**
     * Record to display. It stays null when there are no arguments or no "data" entry, and then
     * loadDatas leaves every view at its layout default.
     */
    private WithDrawalRecordBean.ListBean bean;

    /**
     * Read with getBoolean, so a missing "ShowButton" key means false and the button row stays
     * hidden.
     */
    private boolean showButton;

    @Override
    protected int getContentId() {
        return R.layout.financial_center_progress_fragment;
    }

    @Override
    public void setTitle() {
        mActivity.setTitle(getString(R.string.financial_center_withdrawal_progress));
    }

    @Override
    protected void init(View view) {
        mItemBtn = findView(view, R.id.rl_btn);

        mStartTime = findView(view, R.id.date_start);
        mProcessTime = findView(view, R.id.date_processing);
        mAmount = findView(view, R.id.amount_of_cash);
        mBankCard = findView(view, R.id.bank_card);
        mAccountName = findView(view, R.id.account_name);
        mUserName = findView(view, R.id.create_username);
        mFinishNo = findView(view, R.id.no_finish);
        mFinishReally = findView(view, R.id.really_finish);
        mTimeOrReason = findView(view, R.id.finish_time_or_fail_reason);

        mImgStart = findView(view, R.id.img_start);
        mLineStart = findView(view, R.id.line_start);
        mImgProcess = findView(view, R.id.img_process);
        mLineFinish = findView(view, R.id.line_finish);
        mImgFinish = findView(view, R.id.img_finish);
        mBtn = findView(view, R.id.bnt_complete);

        // Arguments are read here, not in loadDatas, because the button setup below needs the
        // views bound just above.
        Bundle arguments = getArguments();
        if (arguments != null) {
            bean = (WithDrawalRecordBean.ListBean) arguments.getSerializable("data");
            showButton = arguments.getBoolean("ShowButton");
            // With the flag on, the bottom row becomes visible and a click pops this fragment off
            // the stack; the host's back button is hidden meanwhile.
            if (showButton) {
                mItemBtn.setVisibility(View.VISIBLE);
                mBtn.setEnabled(true);
                mBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popFragment();
                    }
                });
                ((BaseCardDeskActivity) mActivity).hideBackBt();
            }
        }
    }

    @Override
    public void onDestroy() {
        // showBackBt runs on every destroy, whether or not init hid the back button.
        super.onDestroy();
        ((BaseCardDeskActivity) mActivity).showBackBt();
    }

    @Override
    protected void loadDatas() {
        if (bean != null) {

            // Only statuses "2" and "3" touch the step views; "0", "1" and any other value keep
            // the layout's default progress state.
            String withdrawStatus = bean.getWithdrawStatus();
            // 0:待审核 1:提现中 2:提现成功 3:提现失败
            if ("0".equals(bean.getWithdrawStatus())) {
                // 待审核

            } else if ("1".equals(bean.getWithdrawStatus())) {
                // 提现中

            } else if ("2".equals(bean.getWithdrawStatus())) {
                // 提现成功
                mFinishNo.setVisibility(View.GONE);
                // For "2", the finish label and time row appear, and the finish text, the second
                // connecting line and both step icons switch to the highlighted colour and images.
                mFinishReally.setVisibility(View.VISIBLE);
                mFinishReally.setTextColor(getResources().getColor(R.color.common_color_c1_405ec1));
                mTimeOrReason.setVisibility(View.VISIBLE);
                mImgProcess.setBackgroundResource(R.drawable.financial_center_withdrawals_is);
                mImgFinish.setBackgroundResource(R.drawable.financial_center_withdrawals_finish);
                mLineFinish.setBackgroundColor(getResources().getColor(R.color.common_color_c1_405ec1));
            } else if ("3".equals(bean.getWithdrawStatus())) {
                // 提现失败
                mFinishNo.setVisibility(View.GONE);
                // For "3", the same label and time/reason row become visible, but no colour or
                // icon changes, so the steps still look unfinished.
                mFinishReally.setVisibility(View.VISIBLE);
                mTimeOrReason.setVisibility(View.VISIBLE);
            }

            // Both the start and processing dates are taken from createTime.
            mStartTime.setText(bean.getCreateTime());
            mProcessTime.setText(bean.getCreateTime());
            // The amount is shown as a yuan sign followed by the raw value, e.g. 100 becomes
            // "￥100".
            mAmount.setText("￥" + bean.getWithdrawAmount());
            // Bank text reads bank name followed by the display value in brackets, e.g. name "ABC"
            // and value "1234" give "ABC(1234)".
            mBankCard.setText(bean.getBankName() + "(" + bean.getAccountDisplayValue() + ")");
            mAccountName.setText(bean.getAccountName());
            mUserName.setText(bean.getCreateUserName());
        }

    }

    /**
     * No request is made from this fragment, so there are no responses to handle.
     */
    @Override
    public void onSuccess(CommonClass object, int requestCode) {

    }

    @Override
    public void onReLoad(int requestCode) {

    }
}
