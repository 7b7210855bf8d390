/*
 * Pager host that embeds MoneyHomeChildFragment and passes its own arguments through unchanged; it
 * titles the activity only while it is the top fragment.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.homepage;

import android.os.Bundle;

import com.synelio.financialcenter.R;
import com.synelio.financialcenter.fragment.base.FinancialCenterPagerFragment;

public class MoneyHomePageFragment extends FinancialCenterPagerFragment {
    @Override
    public void setTitle() {
        if (peekFragment() instanceof MoneyHomePageFragment) {
            mActivity.setTitle(getString(R.string.financial_center_money_home));
        }
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        SetFragmentAndPage(1,3,new MoneyHomeChildFragment().getClass().getName(),bundle);
    }
}
