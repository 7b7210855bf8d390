/*
 * Lists one business's manual orders of a single kind, picked by type. loadDatas takes the
 * business id and type from the card-desk task in the arguments. requestDatas first asks
 * waExistEffectContract, and only a waExist of "1" triggers both the order list request and the
 * filter-condition request. The filter reply builds the drawer, whose reset and complete actions
 * rewrite approvalStatus and approvalType and repost through the inherited mMap and mUrl.
 * onRefreshCallback either replaces or appends the rows, and taps open the details or search
 * screen with the same business id and type.
 */
package com.synelio.contract.fragment.documents.maintain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseSwipeRefreshFragment;
import com.synelio.common.bean.LaunchFilterBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.contract.adapter.documents.ReturnedSalesAdapter;
import com.synelio.contract.bean.documents.PurchaseOrderListBean;
import com.synelio.contract.event.documents.RefreshListEvent;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维护 --采购订单列表 销售订单 调拨订单
 */
@Route(path = "/contract/PurchaseOrderListFragment")
public class PurchaseOrderListFragment extends BaseSwipeRefreshFragment implements ReturnedSalesAdapter.OnItemClickListener {
    /**
     * Recreated on every refresh; the append path in onRefreshCallback reuses the existing
     * adapter, so a refresh has to come first.
     */
    public ReturnedSalesAdapter mCodeAdapter;
    /**
     * Shared with the adapter: it is cleared and refilled on a refresh and appended to otherwise.
     */
    public ArrayList<PurchaseOrderListBean.ListBean> mDataList = new ArrayList<>();
    public String mBusinessId;
    //  10采购订单20销售订单40调拨订单
    public String type;
    /**
     * Holds the definedCode of each selected entry in the first drawer series. The list object
     * itself is put into the request maps, so later clears and adds change what those maps hold.
     */
    public ArrayList<String> approvalStatus = new ArrayList<>();
    /**
     * Filled the same way as approvalStatus, but from the second drawer series.
     */
    public ArrayList<String> approvalType = new ArrayList<>();
    /**
     * Created in loadDatas, then cleared and rebuilt on each successful filter-condition reply.
     */
    public List<SeriesBean> mSeriesList;
    public ArrayList<LaunchFilterBean> mFilterBeanList = new ArrayList<>();
    /**
     * onSuccess switches on these request codes to tell the filter-condition reply apart from the
     * contract-check reply.
     */
    public final static int GET_PAGE_FILTER_CONDITION = 5;
    public final static int WA_EXIST_EFFECT_CONTRACT = 6;

    @Override
    public CharSequence getTitle() {

        return getString(R.string.title_purchase_orders);

    }

    @Override
    protected void loadDatas() {
        // Has to exist before the filter reply arrives, because onSuccess clears and fills it.
        mSeriesList = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mBean != null) {
                mBusinessId = mBean.getBusinessId();
                String taskType = mBean.getTaskType();
                // A missing or unknown task type leaves type unchanged, and the title below
                // changes only for 10, 20 or 40.
                if (!TextUtils.isEmpty(taskType)) {
                    if (taskType.equals("CREATE_SALES_ORDER_MODIFY")) {
                        type = "20";
                    } else if (taskType.equals("CREATE_PURCHASE_ORDERS_MODIFY")) {
                        type = "10";
                    } else if (taskType.equals("CREATE_TRANSFER_ORDER_MODIFY")) {
                        type = "40";
                    }
                }
            }
        }

        if (type.equals("10")) {
            mTitleText.setText(getString(R.string.title_purchase_orders));
        } else if (type.equals("20")) {
            mTitleText.setText(getString(R.string.title_sales_ticket));
        } else if (type.equals("40")) {
            mTitleText.setText(getString(R.string.title_transfer_slip));
        }


    }

    /**
     * The list is not loaded here; it is requested only after the contract-check reply reports
     * waExist "1".
     */
    @Override
    public void requestDatas() {
        // 先鉴权
        JudgeAuthority();

    }



    public void getList() {

        Map<String, Object> reqParamMap = new HashMap<>();
        // Always asks for page 1 with 20 rows, an empty sort and businessName, and the current
        // filter lists.
        reqParamMap.put("page", 1);
        reqParamMap.put("size", 20);
        reqParamMap.put("type", type);
        reqParamMap.put("sort", "");
        reqParamMap.put("businessId", mBusinessId);
        reqParamMap.put("businessName", "");
        reqParamMap.put("approvalStatus", approvalStatus);
        reqParamMap.put("approvalType", approvalType);
        httpPost("router/api?method=manualOrderService.getOrderList&version=1.0.0", reqParamMap);
    }


    public void JudgeAuthority() {
        HashMap<String, Object> map = new HashMap<>();
        // The business id is sent under the key businessUnitId, and the reply comes back tagged
        // WA_EXIST_EFFECT_CONTRACT.
        map.put("businessUnitId", mBusinessId);
        httpPost("router/api?method=manualOrderService.waExistEffectContract&version=1.0.0", map, WA_EXIST_EFFECT_CONTRACT);
    }

    @Override
    public void onRefreshCallback(CommonClass commonClass, boolean isRefresh) {
        // The search and filter entries are shown on every list reply, not before the first one
        // arrives.
        showSearch();
        showFilter();
        PurchaseOrderListBean batchListBean = JSON.parseObject(commonClass.getData().toString(),
                PurchaseOrderListBean.class);
        List<PurchaseOrderListBean.ListBean> list = batchListBean.getList();

        // A refresh clears the rows and installs a new adapter; otherwise the page is appended.
        // Example: 20 rows followed by a second page of 20 give 40 rows after one notify.
        if (isRefresh) {
            mDataList.clear();
            mDataList.addAll(list);
            mCodeAdapter = new ReturnedSalesAdapter(mActivity, mDataList,type);
            mCodeAdapter.setOnItemClickListener(this);
            mListView.setAdapter(mCodeAdapter);
        } else {
            mDataList.addAll(list);
            mCodeAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void filterClick() {
        // The drawer opens only while this fragment is on top of the stack.
        if (peekFragment() instanceof PurchaseOrderListFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void searchClick() {
        PurchaseOrderSearchFragment fragment = new PurchaseOrderSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessId", mBusinessId);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    public void onEventMainThread(RefreshListEvent event) {
        // An event with an empty message first pops back to this list; in both cases the list is
        // then reloaded from page 1.
        if (TextUtils.isEmpty(event.getMsg())) {
            popFragmentTo("PurchaseOrderListFragment");
        }
        getList();
    }

    @Override
    public void onSuccess(final CommonClass commonClass, int what) {
        // The parent handles the reply before the request code is examined.
        super.onSuccess(commonClass, what);
        switch (what) {
            case GET_PAGE_FILTER_CONDITION:
                // On a code other than "0", the series list is kept as it was, yet the drawer
                // below is still rebuilt from it.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    mFilterBeanList = (ArrayList<LaunchFilterBean>) JSON.parseArray(commonClass.getData().toString(), LaunchFilterBean.class);
                    // A null parse result returns here without setting any drawer.
                    if (mFilterBeanList == null) return;
                    mSeriesList.clear();
                    for (int i = 0; i < mFilterBeanList.size(); i++) {
                        List<FilterBean> mFilterList = new ArrayList<>();
                        LaunchFilterBean launchFilterBean = mFilterBeanList.get(i);
                        List<LaunchFilterBean.ListBean> list = launchFilterBean.getList();
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            // Each entry starts unselected and is labelled by definedName, with
                            // the bean stored as its data so completeClick can read its
                            // definedCode back.
                            FilterBean filterBean = new FilterBean(false, list.get(i1).getDefinedName(), list.get(i1));
                            mFilterList.add(filterBean);
                        }
                        SeriesBean seriesBean = new SeriesBean(launchFilterBean.getTitle(), mFilterList, i == 0 ? 2 : 1, false);
                        mSeriesList.add(seriesBean);
                    }
                }
                final CustomDeskDrawerSeriesFragment customDeskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mSeriesList);
                ((BaseCardDeskActivity) mActivity).setDrawerLayout(customDeskDrawerSeriesFragment);
                customDeskDrawerSeriesFragment
                        .setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                            @Override
                            public void resetClick() {
                                // Reset empties both filters and reposts page 1 through the
                                // inherited mMap and mUrl rather than through getList.
                                approvalStatus.clear();
                                approvalType.clear();
                                mMap.put("approvalStatus", approvalStatus);
                                mMap.put("approvalType", approvalType);
                                mMap.put("page", 1);
                                httpPost(mUrl, mMap);
                            }

                            @Override
                            public void completeClick(List<SeriesBean> seriesList) {
                                // A null or empty series list leaves the filters as they were.
                                if (seriesList == null || seriesList.size() <= 0) return;
                                approvalStatus.clear();
                                approvalType.clear();
                                // Series 0 feeds approvalStatus and series 1 feeds approvalType.
                                // Example: with two statuses and one type selected, the request
                                // carries two status codes and one type code.
                                List<FilterBean> list = seriesList.get(0).getList();
                                List<FilterBean> list1 = seriesList.get(1).getList();
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isSelect()) {
                                        approvalStatus.add(((LaunchFilterBean.ListBean) list.get(i).getData()).getDefinedCode());
                                    }
                                }
                                for (int i = 0; i < list1.size(); i++) {
                                    if (list1.get(i).isSelect()) {
                                        approvalType.add(((LaunchFilterBean.ListBean) list1.get(i).getData()).getDefinedCode());
                                    }
                                }

                                mMap.put("approvalStatus", approvalStatus);
                                mMap.put("approvalType", approvalType);
                                mMap.put("page", 1);
                                httpPost(mUrl, mMap);

                            }
                        });
                break;
            case WA_EXIST_EFFECT_CONTRACT:
                // Code "0" means the check call itself succeeded; any other code shows the system
                // view with a retry.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // 判断生效合同是否存在，0不存在，1存在
                    String waExist = "";
                    try {
                        JSONObject object = JSON.parseObject(commonClass.getData().toString());
                        waExist = object.getString("waExist");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any value other than "1" or "0" shows the system view. That includes the
                    // empty string left when parsing above fails.
                    if ("1".equals(waExist)) {
                        // 初始化数据
                        getList();
                        // 获取过滤条件 列表维度字典
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("buId", mBusinessId);
                        // The dynamic list is sent empty, and the static list names the two
                        // dictionaries the drawer is built from.
                        ArrayList<String> goodsOwner = new ArrayList<>();
                        ArrayList<String> printStatus = new ArrayList<>();
                        printStatus.add("ORDER_APPROVAL_STATUS");
                        printStatus.add("APPROVAL_STATUS");
                        map.put("dyncDefineds", goodsOwner);
                        map.put("staticDefineds", printStatus);
                        httpPost("router/api?method=pageFilterConditionService.getPageFilterCondition&version=1.0.0",
                                map, GET_PAGE_FILTER_CONDITION);
                    } else if ("0".equals(waExist)) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        // Transfer orders get their own empty message; the other types share one.
                        mLoadingView.showEmptyView(TextUtils.equals("40", type) ? getString(R.string.become_a_warehouse_master) : getString(R.string.establish_effective_warehousing_contract), false);
                    } else {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showSystemView(false);
                        // Retry calls requestDatas, which starts over with the contract check.
                        mLoadingView.setSystemListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestDatas();
                            }
                        });
                    }

                } else {

                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showSystemView(false);
                    mLoadingView.setSystemListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestDatas();
                        }
                    });

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void itemClickListener(PurchaseOrderListBean.ListBean dataBean) {
        // Item事件
        PurchaseOrderDetailsFragment inputFragment = new PurchaseOrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        bundle.putString("businessId", mBusinessId);
        bundle.putString("type", type);
        inputFragment.setArguments(bundle);
        pushFragment(inputFragment, true);
    }
}
