/*
 * Hosts the pages of a contract order's goods list. requestDatas reads the order bean and contract
 * id from the arguments and asks the base pager, through loadData, for page 1 with size 4.
 * onLoadSuccess parses the reply and hands setData the total, the page size, the page fragment's
 * class name and a bundle with the same two arguments.
 */
package com.synelio.contract.adjust_contract;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.ConstractOrderDetailsBean;
import com.synelio.contract.bean.ProductDetailsBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * function:订单界面ViwPagerFragment
 */
public class ConstractProductDetailsViewPagerFragment extends CommonBasePagerFragment {
    private ConstractOrderDetailsBean mOrderDetailsBean;
    private String contractUkid;

    @Override
    public void requestDatas() {
        // The base class runs first; the arguments are then read before requestHttp needs
        // contractUkid.
        super.requestDatas();
        if (getArguments() != null) {
            mOrderDetailsBean = getArguments().getParcelable("orderbean");
            contractUkid = getArguments().getString("contractUkid");
        }
        requestHttp();
    }

    @Override
    public void setTitle() {
        super.setTitle();
        if (peekFragment() instanceof ConstractProductDetailsViewPagerFragment) {
            mActivity.setTitle(getString(R.string.constract_product_details_title));
        }
    }

    private void requestHttp() {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        // Page 1 is requested every time; the total in its reply is what setData receives.
        map.put("page", "1");
        map.put("size", "4");
        loadData("router/api?method=adjustContract.getItemDetails&version=1.0.0", map, 0);
    }

    @Override
    public void onRefreshListener() {
        // A refresh repeats the page-1 request.
        requestHttp();
    }

    @Override
    public void onDownPull() {
    }

    @Override
    public void onLoadSuccess(String result, int actionId) {
        // A reply for another action id, or an empty reply, is ignored.
        if (actionId == 0 && !result.isEmpty()) {
            ProductDetailsBean bean = JSON.parseObject(result, ProductDetailsBean.class);
            if (bean != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("orderbean", mOrderDetailsBean);
                bundle.putString("contractUkid", contractUkid);
                try {
                    // The 4 matches the request size, and the class name is that of
                    // ConstractProductDetailsFragment, which reads the bundle's "orderbean" and
                    // "contractUkid". Any exception thrown by setData is caught and printed.
                    setData(bean.getTotal(), 4, "com.synelio.contract.adjust_contract.ConstractProductDetailsFragment", bundle, bean.getList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        // Load errors are only shown as a toast.
        ToastUtils.showToast(errorInfo);
    }
}
