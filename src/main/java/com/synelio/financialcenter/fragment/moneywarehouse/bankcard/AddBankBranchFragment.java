/*
 * Looks up the branches of one bank in one province and city, then shows them in a list page. init
 * copies the bank id, province and city from the arguments into the request map. requestDatas
 * posts that map as request tag 0. onSuccess parses a code "0" reply into branch beans and shows
 * either the empty view or the list page.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.bean.bindingcard.BankInfoBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterPagerFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加银行卡 --- 选择支行
 *
 */
public class AddBankBranchFragment extends FinancialCenterPagerFragment {

    /**
     * Request body for the branch lookup, keyed by the server's parameter names. It stays null
     * when the fragment was given no arguments.
     */
    private Map<String, Object> map;

    @Override
    public void setTitle() {
        // Only retitles when this fragment is on top, so a call made while it is covered leaves
        // the visible page's title alone.
        if (peekFragment() instanceof AddBankBranchFragment) {
            mActivity.setTitle(getString(R.string.financial_center_add_bankbranch));

        }
    }

    @Override
    protected void init(View view) {
        super.init(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String bankUkid = bundle.getString("bankUkid");
            String province = bundle.getString("province");
            String city = bundle.getString("city");
            map = new HashMap<>();
            map.put("bankUkid", bankUkid);
            map.put("provinceName", province);
            map.put("cityName", city);
        }

    }

    @Override
    public void requestDatas() {
        // Tag 0 names this request; onSuccess acts only on that tag.
        httpPost("router/api?method=acBinding.getsBankInfo&version=1.0.0", map, 0, true, "");

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == 0) {
            if (TextUtils.equals("0", commonClass.getCode())) {
                // Any code other than "0" falls through to a toast of the server message.
                List<BankInfoBean.DataBean> dataBeen = JSON.parseArray(commonClass.getData().toString(), BankInfoBean.DataBean.class);
                if (dataBeen != null) {
                    // A reply with no branches shows the no-data view instead of building the list
                    // page.
                    if (dataBeen.size() == 0) {
                        ShowEmptyView(getString(R.string.financial_center_no_data));
                    } else {
                        Bundle bundle = new Bundle();
                        // The parsed list is cast to Serializable so it fits the bundle, where it
                        // sits under the key "data".
                        bundle.putSerializable("data", (Serializable) dataBeen);
                        SetFragmentAndPage(dataBeen.size(), 8,
                                new BankBranchListFragment().getClass().getName(), bundle);
                    }
                }
            } else {
                toast(commonClass.getMsg());
            }
        }
    }
}
