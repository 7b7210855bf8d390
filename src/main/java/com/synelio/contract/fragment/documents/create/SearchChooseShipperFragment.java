/*
 * Lets the user search and pick a shipper from a paged list fetched for one business unit, then
 * opens ChooseGoodsFragment with that choice. Pull-refresh, load-more and the search key each set
 * the isRefresh and isSearch flags and the page counters, then post the same list request with
 * code 0; onSuccess reads those flags to decide whether to clear, append and advance the page.
 * When the arguments carry a TransferChangeBean (put there by onEventMainThread), the click
 * handler is editing an existing contract. If anything changed, it posts an update with code 1
 * before moving on; otherwise it goes straight to the goods screen. The arguments Bundle is shared
 * state: it is reused and extended as the next fragment's arguments.
 */
package com.synelio.contract.fragment.documents.create;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.DialogTools;
import com.synelio.contract.adapter.documents.ShipperAdapter;
import com.synelio.contract.bean.TransferChangeBean;
import com.synelio.contract.bean.documents.ShipperBean;
import com.synelio.contract.event.documents.TransferChangeEvent;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索货主
 */

public class SearchChooseShipperFragment extends BaseSearchFragment {
    /**
     * Read from the arguments; sent as "buId" in list requests and passed on to the goods screen
     * as "businessId".
     */
    private String businessUnitId;
    private View mRootView;
    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    /**
     * The very Bundle returned by getArguments; the event handler stores the change bean in it,
     * and the click handlers add keys to it and hand it to ChooseGoodsFragment.
     */
    private Bundle bundle;
    /**
     * Page requested by pull-refresh; onSuccess resets it to 1 after a search.
     */
    private int START_PAGE = 1;
    /**
     * Next page for load-more; it only advances in onSuccess, so a failed request retries the same
     * page.
     */
    private int CURRENT_PAGE = 1;
    /**
     * isRefresh makes onSuccess clear the list before appending; isSearch makes it advance
     * CURRENT_PAGE whatever the page size.
     */
    private boolean isRefresh, isSearch;
    private String type;
    private TransferChangeBean transferChangeBean;
    /**
     * Stored at click time so the code-1 response handler can forward the chosen shipper to the
     * goods screen.
     */
    private String shipperBusinessUnitId, shipperName;
    /**
     * Backing list shared with the adapter; it is only cleared and appended in place, so
     * notifyDataSetChanged is enough to show changes.
     */
    private ArrayList<ShipperBean.ListBean> tagBeanList = new ArrayList<ShipperBean.ListBean>();
    private ShipperAdapter adapter;
    private String searchValue;

    @Override
    public View getSearchContentView() {
        mRootView = View.inflate(mActivity, R.layout.contract_fragment_choose_supplier, null);
        return mRootView;
    }

    @Override
    public void initView() {
        setSaveHis(true);
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) mRootView.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) mRootView.findViewById(R.id.list_view);
        bundle = getArguments();
        // Without arguments the ids and type stay null, and null is sent as "buId".
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            type = bundle.getString("type");
        }
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1; onSuccess then clears the old rows and, for a full page,
                // moves CURRENT_PAGE to 2.
                isRefresh = true;
                isSearch = false;
                CURRENT_PAGE = 1;
                httpPagingRequest(START_PAGE);
            }
        });
        setSearchHint("输入货主名称来搜索");
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                isSearch = false;
                // Fewer than one full page of 20 loaded means the server has nothing more, e.g. 13
                // rows gives no request and just ends loading.
                if (tagBeanList.size() >= 20) {
                    httpPagingRequest(CURRENT_PAGE);
                } else {
                    mRefreshSwipyLayout.setNoMoreData();
                }
            }
        });
    }

    /**
     * Posts page number start with a fixed size of 20 and the last search text, which is null
     * until a search runs; the reply arrives in onSuccess as code 0.
     */
    private void httpPagingRequest(int start) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("buId", businessUnitId);
        map.put("search", searchValue);
        map.put("page", start);
        map.put("size", 20);
        map.put("sort", "");
        httpPost("router/api?method=manualOrderService.getWaOwnerIdsByBuId&version=1.0.0", map, 0, false, "");
    }

    /**
     * Only stops the spinner; the list and page counters stay as they were.
     */
    @Override
    protected void onFail(int what) {
        if (mRefreshSwipyLayout != null) {
            mRefreshSwipyLayout.onRefreshComplete();
        }
    }

    /**
     * Keeps the change bean in the shared Bundle, because the click handler reads it from there
     * and not from the field.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof TransferChangeEvent) {
            transferChangeBean = ((TransferChangeEvent) event).getTransferChangeBean();
            bundle.putSerializable("transferChangeBean", transferChangeBean);
        }
    }

    @Override
    public void onSearchKeyDown(String searchValue) {
        this.searchValue = searchValue;
        tagBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        isSearch = true;
        CURRENT_PAGE = START_PAGE;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("buId", businessUnitId);
        map.put("search", searchValue);
        map.put("page", 1);
        map.put("size", 20);
        map.put("sort", "");
        httpPost("router/api?method=manualOrderService.getWaOwnerIdsByBuId&version=1.0.0", map, 0, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        try {
            if (what == 0) {
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                // A code of "0" marks a successful reply; any other code shows the server message.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ShipperBean transferBean = JSON.parseObject(commonClass.getData().toString(), ShipperBean.class);
                    if (transferBean != null && transferBean.getList() != null) {
                        showSearchResult();
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        // Example: a search returns 20 rows, so CURRENT_PAGE goes from 1 to 2;
                        // load-more returns 20, so it goes to 3; a later reply of 7 rows leaves it
                        // at 3 and calls setNoMoreData.
                        if (isSearch) {
                            START_PAGE = 1;
                            CURRENT_PAGE = CURRENT_PAGE + 1;
                        } else if (transferBean.getList().size() >= 20) {
                            CURRENT_PAGE = CURRENT_PAGE + 1;
                        }
                        // A short page is taken as the last one.
                        if (transferBean.getList().size() < 20) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(transferBean.getList());

                        // Empty after appending means no match at all, not just an empty later
                        // page.
                        if (tagBeanList.isEmpty()) {
                            showEmptyResult("未找到相关货主", false);
                        } else {
                            // The adapter is built once over the shared list; later pages only
                            // need a notify.
                            if (adapter == null) {
                                adapter = new ShipperAdapter(mActivity, tagBeanList);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // Reattached after every successful page; it reads tagBeanList at
                            // click time, so positions match the current rows.
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    shipperBusinessUnitId = tagBeanList.get(position).getBusinessUnitId();
                                    shipperName = tagBeanList.get(position).getBusinessUnitName();
                                    transferChangeBean = (TransferChangeBean) bundle.getSerializable("transferChangeBean");
                                    final String shippingOrgId = bundle.getString("shippingOrgId");
                                    final String receiveOrgId = bundle.getString("receiveOrgId");
                                    // A change bean in the Bundle means an existing contract is
                                    // being edited; otherwise a new one is being created.
                                    if (transferChangeBean != null) {//修改
                                        boolean isChange = false;
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("contractUkid", transferChangeBean.getContractUkid());
                                        // A different shipper id is recorded in the update map and
                                        // counts as a change needing confirmation.
                                        if (!tagBeanList.get(position).getBusinessUnitId().equals(transferChangeBean.getDemanderBusinessId())) {
                                            map.put("demanderBusinessId", tagBeanList.get(position).getBusinessUnitId());
                                            isChange = true;
                                        }
                                        // A new receiving org is added to the map but does not set
                                        // isChange, so on its own it is handled below without a
                                        // prompt.
                                        if (receiveOrgId != null) {
                                            if (!receiveOrgId.equals(transferChangeBean.getReceiveOrgId())) {
                                                map.put("receiveOrgId", receiveOrgId);
                                            }
                                        }
                                        if (shippingOrgId != null) {
                                            if (!shippingOrgId.equals(transferChangeBean.getShippingOrgId())) {
                                                map.put("shippingOrgId", shippingOrgId);
                                                isChange = true;
                                            }
                                        }
                                        // Only a shipper or shipping-org change asks first. On
                                        // confirm the local bean is updated to the new ids, then
                                        // the map is posted as request 1, whose success opens the
                                        // goods screen.
                                        if (isChange) {
                                            DialogTools.getInstance().showTCDialog(getContext(), "确认更新任务", "调出方或货主发生修改，更新任务会删除原任\n务的信息，是否需要更新？", "更新", "不更新", new DialogTools.ConfirmListener() {
                                                @Override
                                                public void setConfirmListener(Dialog dialog, View v, String content) {
                                                    dialog.dismiss();
                                                    transferChangeBean.setShippingOrgId(shippingOrgId);
                                                    transferChangeBean.setReceiveOrgId(receiveOrgId);
                                                    transferChangeBean.setDemanderBusinessId(shipperBusinessUnitId);
                                                    transferChangeBean.setContractUkid(transferChangeBean.getContractUkid());
                                                    httpPost("router/api?method=manualOrderService.updateTransferId&version=1.0.0", map, 1, true, "");
                                                }
                                            }, null);
                                        } else if (receiveOrgId != null && !receiveOrgId.equals(transferChangeBean.getReceiveOrgId())) {
                                            map.put("receiveOrgId", receiveOrgId);
                                            transferChangeBean.setShippingOrgId(shippingOrgId);
                                            transferChangeBean.setReceiveOrgId(receiveOrgId);
                                            transferChangeBean.setDemanderBusinessId(shipperBusinessUnitId);
                                            transferChangeBean.setContractUkid(transferChangeBean.getContractUkid());
                                            httpPost("router/api?method=manualOrderService.updateTransferId&version=1.0.0", map, 1, true, "");
                                        } else {
                                            ChooseGoodsFragment chooseGoodsFragment = new ChooseGoodsFragment();
                                            bundle.putString("businessUnitId", tagBeanList.get(position).getBusinessUnitId());
                                            bundle.putString("businessId", businessUnitId);
                                            bundle.putString("contractUkid", transferChangeBean.getContractUkid());
                                            bundle.putString("shipperName", tagBeanList.get(position).getBusinessUnitName());
                                            bundle.putString("type", "40");
                                            chooseGoodsFragment.setArguments(bundle);
                                            pushFragment(chooseGoodsFragment, true);
                                        }
                                    } else {//新建
                                        ChooseGoodsFragment chooseGoodsFragment = new ChooseGoodsFragment();
                                        bundle.putString("businessUnitId", tagBeanList.get(position).getBusinessUnitId());
                                        bundle.putString("businessId", businessUnitId);
                                        bundle.putString("shipperName", tagBeanList.get(position).getBusinessUnitName());
                                        bundle.putString("type", "40");
                                        chooseGoodsFragment.setArguments(bundle);
                                        pushFragment(chooseGoodsFragment, true);
                                    }

                                }
                            });
                        }
                    } else {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        if (tagBeanList.isEmpty()) {
                            showEmptyResult("未找到相关货主", false);
                        } else {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (what == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {
                    ChooseGoodsFragment chooseGoodsFragment = new ChooseGoodsFragment();
                    bundle.putString("businessUnitId", shipperBusinessUnitId);
                    bundle.putString("businessId", businessUnitId);
                    bundle.putString("shipperName", shipperName);
                    bundle.putString("contractUkid", transferChangeBean.getContractUkid());
                    bundle.putString("type", "40");
                    chooseGoodsFragment.setArguments(bundle);
                    pushFragment(chooseGoodsFragment, true);
                } else {
                    toast(commonClass.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("数据加载失败");
        }
    }
}
