/*
 * Fetches the first page of balance details for one business only to learn the total count, then
 * hands paging to the base class. requestDatas posts page 1 with size 7, using the business id
 * that loadDatas read from the arguments. onSuccess wraps that request map in a SerializableMap
 * under "map" and passes the total, the page size and BalanceChildFragment's class name to
 * SetFragmentAndPage.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.balance;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.balance.BalanceBean;
import com.synelio.financialcenter.bean.bill.SerializableMap;
import com.synelio.financialcenter.fragment.base.FinancialCenterPagerFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * viewpager显示余额
 *
 */
public class BalanceDetailedViewPagerFragment extends FinancialCenterPagerFragment {

    private String mBusinessId = "";
    private int num = 7;// 每页显示7条
    private Map mMap;

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the fragment stack.
        if (peekFragment() instanceof BalanceDetailedViewPagerFragment) {
            mActivity.setTitle(getString(R.string.financial_center_fine_balance));
        }
    }

    @Override
    protected void loadDatas() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            mBusinessId = arguments.getString("mBusinessId");
        }

    }

    @Override
    public void requestDatas() {
        mMap = new HashMap();
        mMap.put("businessId", mBusinessId);
        mMap.put("page", 1);
        mMap.put("size", num);
        httpPost("router/api?method=ac.listBalanceDetails&version=1.0.0", mMap, 0, false, null);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        BalanceBean recordBean = JSON.parseObject(commonClass.getData().toString(), BalanceBean.class);

        if (recordBean != null) {
            // For example, a total of 20 with 7 per page is passed on as 20 and 7; how the pages
            // are split is left to SetFragmentAndPage.
            int count = recordBean.getTotal();
            Bundle bundle = new Bundle();
            SerializableMap myMap = new SerializableMap();
            myMap.setMap(mMap);
            bundle.putSerializable("map", myMap);
            SetFragmentAndPage(count, num, new BalanceChildFragment().getClass().getName(), bundle);
        }
    }

}
