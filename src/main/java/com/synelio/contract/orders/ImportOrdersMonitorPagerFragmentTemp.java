/*
 * Shop picker page that requests the first page of shop items, nine per page and filtered by a
 * search name. It hands the reply to the base pager along with the class name of the content
 * fragment to build for each page. Each change in the search text sends the request again with the
 * new text, and errors are shown as a toast.
 */
package com.synelio.contract.orders;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.ImporderMonitorBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单获取监控选择店铺
 */

@Route(path = "/contract/ImportOrdersMonitorPagerFragment")
public class ImportOrdersMonitorPagerFragmentTemp extends CommonBasePagerFragment {
    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top, so a page pushed above it keeps its
        // own title.
        if (peekFragment() instanceof ImportOrdersMonitorPagerFragmentTemp) {
            mActivity.setTitle(R.string.select_shop);
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // An empty name requests shops without a name filter.
        requestHttp("");
    }

    @Override
    public void onRefreshListener() {

    }

    public void requestHttp(String name) {
        String url = "router/api?method=resource.paginationItemOrResource&version=1.0.0";
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("itemType", "H_SHOP");
        map.put("name", name);

        Map<String, Object> queryMap = new HashMap<>();
        // Always asks for page 1; later pages are fetched by the content fragment with its own
        // page number.
        queryMap.put("page", "1");
        queryMap.put("size", "9");
        map.put("query", queryMap);
        loadData(url, map, 1);
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        if (1 == what) {
            ImporderMonitorBean bean = JSON.parseObject(data, ImporderMonitorBean.class);
            ArrayList<ImporderMonitorBean.ListBean> list = bean.getList();
            int total = bean.getTotal();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", bean.getList());
            // The search text goes into the bundle so that later pages repeat the same filter.
            bundle.putString("name", mSearchText);
            try {
                // The 9 here matches the size used in this request and in the content fragment's
                // request. The content class is named by string, and an exception from setData is
                // only printed.
                setData(total, 9, "com.synelio.contract.orders.import_order.ImportOrdersMonitorPagerContentFragment", bundle,list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        ToastUtils.showToast(errorInfo);
    }

    @Override
    public void textChanged(String text) {
        super.textChanged(text);
        requestHttp(text);
    }

}
