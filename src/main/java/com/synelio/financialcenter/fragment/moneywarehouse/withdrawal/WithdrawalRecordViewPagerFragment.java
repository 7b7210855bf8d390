/*
 * Pager host for withdrawal records. loadDatas reads businessId and totalSize from the arguments,
 * and requestDatas passes totalSize, a page size of 9, the child fragment's class name and the
 * same arguments to SetFragmentAndPage, so each page is a WithdrawalRecordChildFragment.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.withdrawal;

import android.os.Bundle;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.fragment.base.FinancialCenterPagerFragment;

/**
 * 功能描述:钱仓提现记录viewpager页面
 */
public class WithdrawalRecordViewPagerFragment extends FinancialCenterPagerFragment {

    private String mBusinessId = "";

    private Bundle arguments;

    private int totalSize;

    /**
     * Page size handed to each child page, which sends it as pageSize.
     */
    private int num = 9;

    @Override
    public void setTitle() {
        // The title is set only while this fragment is the top of the stack, so a fragment pushed
        // above keeps its own title.
        if (peekFragment() instanceof WithdrawalRecordViewPagerFragment) {
            mActivity.setTitle(getString(R.string.financial_center_withdrawal_record));
        }
    }

    @Override
    protected void loadDatas() {
        arguments = getArguments();
        if (arguments != null) {
            mBusinessId = arguments.getString("businessId");
            totalSize = arguments.getInt("totalSize");
        }
    }

    @Override
    public void onSuccess(CommonClass object, int requestCode) {

    }

    @Override
    public void requestDatas() {
        // Passes the original arguments on, so each child receives the same businessId. If
        // loadDatas has not run, totalSize is 0 and the arguments are null.
        SetFragmentAndPage(totalSize, num, new WithdrawalRecordChildFragment().getClass().getName(), arguments);
    }
}
