/*
 * Routed host for the paged termination order list. It reads the business ids from the task passed
 * as data and requests the first page. It then hands the total, a page size of 7 and the
 * TerminationOrderFragment class name to setData, so the base pager can build the pages.
 * Pull-to-refresh requests the first page again, and load errors are shown as a toast.
 */
package com.synelio.contract.adjust_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.TerminationOrderBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/contract/TerminationOrderViewPagerFragment")
public class TerminationOrderViewPagerFragment extends CommonBasePagerFragment {
    /**
     * Starts empty, so the request still has a list to send when there are no arguments.
     */
    private ArrayList<String> mBusinessIdList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        if (getArguments() != null) {
            CardDeskMessageStableCardBean.TasksBean tasksBean = getArguments().getParcelable("data");
            // Cast to ArrayList because the list is later put into a Bundle with
            // putStringArrayList.
            mBusinessIdList = (ArrayList<String>) tasksBean.getBusinessIds();
        }
        requestHttp();
    }

    @Override
    public void setTitle() {
        super.setTitle();
        if (peekFragment() instanceof TerminationOrderViewPagerFragment) {
            mActivity.setTitle(getString(R.string.termination_order_title));
        }
    }

    @Override
    public void onDownPull() {

    }

    private void requestHttp() {
        Map<String, Object> bodyParams = new HashMap<>();
        // This request only fetches page 1 for the total and the first items;
        // TerminationOrderFragment posts the same method for its own page.
        bodyParams.put("page", "1");
        bodyParams.put("size", "7");
        bodyParams.put("businessIds", mBusinessIdList);
        loadData("router/api?method=adjustContract.getTerminations&version=1.0.0", bodyParams, 0);
    }

    @Override
    public void onRefreshListener() {
        requestHttp();
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        if (what == 0) {
            // An empty reply leaves the pager as it was.
            if (!data.isEmpty()) {
                TerminationOrderBean bean = JSON.parseObject(data, TerminationOrderBean.class);
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    // TerminationOrderFragment reads businessIds from its arguments, so every page
                    // filters by the same ids as this request.
                    bundle.putStringArrayList("businessIds", mBusinessIdList);
                    try {
                        setData(bean.getTotal(), 7, "com.synelio.contract.adjust_contract.TerminationOrderFragment", bundle, bean.getList());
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
