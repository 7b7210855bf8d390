/*
 * Hosts the paged list of adjust orders on a card-desk screen, keeping the current filter, sort
 * and search values and querying again whenever one changes. requestHttp always asks for page 1,
 * and onLoadSuccess passes the total, the page size and the same filter values to setData, naming
 * AdjustOrderFragment as the page class. Search text, the sort popup, the filter drawer,
 * pull-to-refresh and a "refresh" ConfirmationEvent all end in requestHttp. The fragment stays
 * registered on EventBus from onActivityCreated until onDestroy, so onEventMainThread receives
 * drawer and confirmation events.
 */
package com.synelio.contract.adjust_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.eventbus_event.DrawerSeriesCompleteEvent;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.fragment.DeskDrawerSeriesFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.AdjustOrderBean;
import com.synelio.contract.event.ConfirmationEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/contract/AdjustOrderViewPagerFragment")
public class AdjustOrderViewPagerFragment extends CommonBasePagerFragment {
    /**
     * Holds two series for the drawer: resource at index 0 and type at index 1. onEventMainThread
     * reads the selections back by those same indexes.
     */
    private List<SeriesBean> mFilterList;
    /**
     * 平台id: 逗号分开
     */
    private String platformId = "";
    /**
     * 业务类型: 2 赠仓  1 需仓
     */
    private String businessType = "";
    /**
     * 排序: a.contract_time desc 时间，c.total_amount desc 费用
     */
    private String sort = "a.contract_time desc";
    /**
     * 根据仓名称模糊搜索
     */
    private String rsName = "";

    /**
     * 排序弹窗当前选中位置
     */
    private int mSelectedPosition = 2;
    /**
     * Taken from the card-desk task in the arguments; it is sent with every request and forwarded
     * to each page.
     */
    private String businessId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are only delivered while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        if (getArguments() != null) {
            // Arguments must carry the task under this key, because businessId is read from it
            // with no null check.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            businessId = taskBean.getBusinessId();
        }

        mFilterList = new ArrayList<SeriesBean>();
        List<FilterBean> resourceFilters = new ArrayList<FilterBean>();
        resourceFilters.add(new FilterBean(false, getString(R.string.contract_resource_taobao)));
        resourceFilters.add(new FilterBean(false, getString(R.string.contract_resource_wangcang)));
        mFilterList.add(new SeriesBean(getString(R.string.contract_resource), resourceFilters, 3, false));
        List<FilterBean> typeFilters = new ArrayList<FilterBean>();
        typeFilters.add(new FilterBean(false, getString(R.string.contract_type_need_goods)));
        typeFilters.add(new FilterBean(false, getString(R.string.contract_type_order)));
        mFilterList.add(new SeriesBean(getString(R.string.contract_type), typeFilters, 2, false));
        // The drawer is built from mFilterList, and its selections come back through
        // DrawerSeriesCompleteEvent rather than through a callback.
        DeskDrawerSeriesFragment deskDrawerSeriesFragment = DeskDrawerSeriesFragment.newInstance(mFilterList);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
        // The first load uses the defaults: no platform, type or name filter, sorted by contract
        // time.
        requestHttp(businessType, platformId, rsName, sort);

    }


    @Override
    public void sortClick(View view) {
        super.sortClick(view);
        if (peekFragment() instanceof AdjustOrderViewPagerFragment) {
            // mSelectedPosition is handed to the popup and then updated with each choice the user
            // makes.
            PopUpUtils.showBubbleInviteSort(mActivity, view, mSelectedPosition,
                    new PopUpUtils.OnChoiceListener() {
                        @Override
                        public void onChoice(int position) {
                            mSelectedPosition = position;
                            // Position 2 sorts by contract time and 3 by total amount. Any other
                            // position falls back to time, which also matches the field's initial
                            // value.
                            switch (position) {
                                case 2:
                                    sort = "a.contract_time desc";
                                    break;
                                case 3:
                                    sort = "c.total_amount desc";
                                    break;
                                default:
                                    sort = "a.contract_time desc";
                                    break;
                            }
                            requestHttp(businessType, platformId, rsName, sort);
                        }
                    },
                    null,
                    getString(R.string.adjust_order_sort_time),
                    getString(R.string.adjust_order_sort_money));
        }

    }

    @Override
    public void filterClick() {
        super.filterClick();
        if (peekFragment() instanceof AdjustOrderViewPagerFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    /**
     * Always requests page 1 with 5 rows. AdjustOrderFragment carries its own page number when it
     * loads a page.
     */
    private void requestHttp(String businessType, String platformId, String name, String sort) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessId);
        map.put("page", "1");
        map.put("size", "5");
        map.put("sort", sort);
        if (!TextUtils.isEmpty(businessType)) {
            map.put("businessType", businessType);
        }
        if (!TextUtils.isEmpty(platformId)) {
            map.put("platformId", platformId);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("rsName", name);
        }
        // The trailing 0 is the request id that comes back as what in onLoadSuccess.
        loadData("router/api?method=adjustContract.getAdjustOrders&version=1.0.0", map, 0);
    }

    @Override
    public void setTitle() {
        super.setTitle();
        if (peekFragment() instanceof AdjustOrderViewPagerFragment) {
            mActivity.setTitle(getString(R.string.adjust_order_title));
        }
    }

    @Override
    public void onRefreshListener() {
        requestHttp(businessType, platformId, rsName, sort);
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        switch (what) {
            case 0:
                if (!data.isEmpty()) {
                    AdjustOrderBean bean = JSON.parseObject(data, AdjustOrderBean.class);
                    if (bean != null) {
                        // The bundle carries the current businessId, sort, type, platform and name
                        // under the same keys AdjustOrderFragment reads, so each page repeats the
                        // same query.
                        Bundle bundle = new Bundle();
                        bundle.putString("businessId", businessId);
                        bundle.putString("sort", sort);
                        bundle.putString("businessType", businessType);
                        bundle.putString("platformId", platformId);
                        bundle.putString("rsName", rsName);
                        try {
                            // The page size of 5 has to stay equal to the size sent in the
                            // requests. The page class is named by its full name as a string, so
                            // moving or renaming AdjustOrderFragment means updating this string
                            // too. Exceptions from setData are only printed.
                            setData(bean.getTotal(), 5, "com.synelio.contract.adjust_contract.AdjustOrderFragment", bundle, bean.getList());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        ToastUtils.showToast(errorInfo);
    }

    @Override
    public void textChanged(String text) {
        super.textChanged(text);
        // Each text change sends a request at once, with no delay between keystrokes.
        rsName = text;
        requestHttp(businessType, platformId, rsName, sort);
    }

    @Override
    public void cancelClick() {
        super.cancelClick();
        // Cancelling clears the search name and reloads the list without a name filter.
        rsName = "";
        requestHttp(businessType, platformId, rsName, sort);
    }

    public void onEventMainThread(Object event) {
        if (event instanceof ConfirmationEvent) {
            String msg = ((ConfirmationEvent) event).getMsg();
            // Only the exact message "refresh" triggers a reload.
            if (!msg.isEmpty() && msg.equals("refresh")) {
                requestHttp(businessType, platformId, rsName, sort);
            }
        } else if (event instanceof DrawerSeriesCompleteEvent) {
            // Handled only when this fragment is on top of the stack.
            if (peekFragment() instanceof AdjustOrderViewPagerFragment) {
                List<SeriesBean> seriesBeanList = ((DrawerSeriesCompleteEvent) event).getList();
                boolean isReset = ((DrawerSeriesCompleteEvent) event).isReset();
                if (seriesBeanList != null) {
                    //资源类型
                    List<FilterBean> platform = seriesBeanList.get(0).getList();
                    for (int i = 0; i < platform.size(); i++) {
                        platformId = "";
                        if (platform.get(0).isSelect()) {
                            platformId = "10";
                        }
                        if (platform.get(1).isSelect()) {
                            platformId = "200";
                        }
                        if (platform.get(0).isSelect() && platform.get(1).isSelect()) {
                            platformId = "10,200";
                        }
                    }
                    //业务类型
                    List<FilterBean> type = seriesBeanList.get(1).getList();
                    for (int j = 0; j < type.size(); j++) {
                        businessType = "";
                        if (type.get(0).isSelect()) {
                            businessType = "2";
                        }
                        if (type.get(1).isSelect()) {
                            businessType = "1";
                        }
                        if (type.get(0).isSelect() && type.get(1).isSelect()) {
                            businessType = "";
                        }
                    }
                }
                // On a reset the filter values are still recomputed above, but no request is sent
                // until the next trigger.
                if (!isReset) {
                    requestHttp(businessType, platformId, rsName, sort);
                }
            }
        }
    }
}
