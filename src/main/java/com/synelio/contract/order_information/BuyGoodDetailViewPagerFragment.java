/*
 * Hosts the paged goods list for one contract by building on CommonBasePagerFragment. requestDatas
 * reads contractUkid from the arguments and requests page 1 through loadData. onLoadSuccess parses
 * the total and the first page, then hands setData the total, a page size of 6,
 * BuyGoodDetailFragment's class name, a bundle with contractUkid, and the first page's items. A
 * refresh repeats the same request, and load errors appear as a toast.
 */
package com.synelio.contract.order_information;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.ProductDetailsBean;

import contract.synelio.com.contract.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品明细ViewPager
 */
@Route(path = "/contract/BuyGoodDetailViewPagerFragment")
public class BuyGoodDetailViewPagerFragment extends CommonBasePagerFragment {
    private String contractUkid;

    @Override
    public void requestDatas() {
        super.requestDatas();

        Bundle bundle = getArguments();
        if (bundle!=null)
        {
            contractUkid = bundle.getString("contractUkid");
        }

        // The request is sent even when no arguments were given, in which case contractUkid is
        // null.
        requestHttp();
    }

    @Override
    public void setTitle() {
        super.setTitle();
        if (peekFragment() instanceof BuyGoodDetailViewPagerFragment) {
            mActivity.setTitle(getString(R.string.contract_order_check_ordergoods));
        }
    }

    private void requestHttp() {
        Map<String, Object> params = new HashMap<>();
        params.put("contractUkid", contractUkid);
        // Only page 1 is requested here; the total it returns is what setData receives.
        params.put("page", 1);
        params.put("size", "6");
        // The what value 0 is the only one onLoadSuccess acts on.
        loadData("router/api?method=adjustContract.getItemDetails&version=1.0.0", params, 0);
    }

    @Override
    public void onRefreshListener() {
        requestHttp();
    }

    @Override
    public void onDownPull() {

    }

    @Override
    public void onLoadSuccess(String data, int what) {
        if (what == 0) {
            // An empty response string is ignored, so setData is not called and nothing is built.
            if (!data.isEmpty()) {
                ProductDetailsBean bean = JSON.parseObject(data, ProductDetailsBean.class);
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("contractUkid", contractUkid);
                    try {
                        // The 6 matches the size requested above. The class name is a plain
                        // string, so renaming or moving BuyGoodDetailFragment does not update it.
                        // Exceptions from setData are only printed.
                        setData(bean.getTotal(), 6, "com.synelio.contract.order_information.BuyGoodDetailFragment", bundle, bean.getList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        ToastUtils.showToast(errorInfo);
    }
}
