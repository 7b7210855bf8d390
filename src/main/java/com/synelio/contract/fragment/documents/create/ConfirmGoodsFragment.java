/*
 * Shows the goods already selected for a contract in a paged, pull-to-refresh list, with a bottom
 * bar that shows the totals and one button that moves on to a delivery-info screen. The fragment
 * arguments supply the ids used by every request. Type "40" switches every endpoint, the
 * bottom-bar layout and the next fragment. Loads, SKU deletes and SPU deletes go out through
 * httpPost with request codes 0, 1 and 2, and onSuccess branches on that code. Paging depends on
 * CURRENT_PAGE and isRefresh, which each trigger sets before the response handler reads them.
 */
package com.synelio.contract.fragment.documents.create;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.documents.ConfirmGoodsAdapter;
import com.synelio.contract.bean.documents.SelectedSpuBean;
import com.synelio.contract.bean.documents.TotalBean;
import com.synelio.contract.event.documents.DeleteSkuItemEvent;
import com.synelio.contract.event.documents.DeleteSpuItemEvent;
import com.synelio.contract.event.documents.RefreshEvent;
import com.synelio.contract.event.documents.RefreshGoodsEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses can override setData to react to each non-empty page of selected goods.
 */
public class ConfirmGoodsFragment extends BaseTitleFragment {
    protected CustomSwipeRefreshLayout mRefreshSwipyLayout;
    protected ListView mListView;
    private TextView mCount;
    /**
     * A refresh always asks for START_PAGE, and a load-more asks for CURRENT_PAGE. Each non-empty
     * page response moves CURRENT_PAGE on by one, so after a refresh returns page 1 the next
     * load-more asks for page 2.
     */
    protected int START_PAGE = 1, CURRENT_PAGE = 1;
    /**
     * Tells onSuccess whether a code-0 response replaces the list (true) or appends to it (false).
     * Set it before the matching request is sent.
     */
    protected boolean isRefresh;
    protected ConfirmGoodsAdapter confirmGoodsAdapter;
    protected String contractUkid;
    protected String businessId;
    protected String businessUnitId;
    protected String type;
    protected Bundle bundle;
    protected String shippingOrgId;
    protected String receiveOrgId;
    protected String shipperName = "";
    /**
     * The adapter is built once around this same list instance, so fill and clear it in place;
     * assigning a new list would leave the adapter showing stale rows.
     */
    protected ArrayList<SelectedSpuBean.ListBean> tagBeanList = new ArrayList<>();
    protected TextView mAddUpToMoney;
    protected TextView mTotalPrice;
    protected TextView mQuantityOrdered;
    protected View leftView;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_goods;
    }

    @Override
    public void initView(View view) {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        // This bundle is kept and later forwarded to the next fragment, so every argument received
        // here is passed downstream.
        bundle = getArguments();
        if (bundle != null) {
            contractUkid = bundle.getString("contractUkid");
            businessId = bundle.getString("businessId");
            businessUnitId = bundle.getString("businessUnitId");
            shippingOrgId = bundle.getString("shippingOrgId");
            receiveOrgId = bundle.getString("receiveOrgId");
            type = bundle.getString("type");
            shipperName = bundle.getString("shipperName");
        }
        // A single-button bar; the clicked position is ignored, and the next screen is chosen only
        // by type.
        mBaseBottomActionBar.initializeActionBar(mActivity, 1, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // These keys are written back into the same arguments bundle before it is handed
                // to the next fragment.
                bundle.putString("contractUkid", contractUkid);
                bundle.putString("type", type);
                if ("40".equals(type)) {
                    TransferDeliveryInfoFragment transferDeliveryInfoFragment = new TransferDeliveryInfoFragment();
                    transferDeliveryInfoFragment.setArguments(bundle);
                    pushFragment(transferDeliveryInfoFragment, true);
                } else {
                    DeliveryInfoFragment goodsFragment = new DeliveryInfoFragment();
                    goodsFragment.setArguments(bundle);
                    pushFragment(goodsFragment, true);
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, getString(R.string.next));
        // The button stays disabled until a load response reports a non-zero SPU quantity.
        mBaseBottomActionBar.getBtn(0).setEnabled(false);
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                httpPagingRequest(START_PAGE);
            }
        });
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                isRefresh = false;
                httpPagingRequest(CURRENT_PAGE);
            }
        });
        // Type "40" sets up only mCount, and other types set up only the three money and quantity
        // views. Every later text update must branch on type in the same way, or it touches a view
        // that was never found.
        if ("40".equals(type)) {
            View leftView = LayoutInflater.from(mActivity).inflate(R.layout.bottom_action_bar_4_line, null);
            mCount = (TextView) leftView.findViewById(R.id.tv_count);
            mCount.setText("数量:" + 0 + "件");
            mBaseBottomActionBar.setLeftView(leftView);
        } else {
            leftView = LayoutInflater.from(mActivity).inflate(R.layout.bottom_action_bar_3_line, null);
            mAddUpToMoney = (TextView) leftView.findViewById(R.id.add_up_to_money);
            mTotalPrice = (TextView) leftView.findViewById(R.id.describe_total_price);
            mQuantityOrdered = (TextView) leftView.findViewById(R.id.quantity_ordered);
            mAddUpToMoney.setText("0.00" + "元");
            mQuantityOrdered.setText("数量:" + 0 + "件");
            mBaseBottomActionBar.setLeftView(leftView);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.contract_confirm_goods);
    }

    @Override
    public void requestDatas() {
        // The first load always asks for page 1 with 20 rows and leaves isRefresh as it is. On a
        // fresh fragment isRefresh is false, so rows are appended to the empty list and
        // CURRENT_PAGE goes from 1 to 2.
        if (contractUkid != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("contractUkid", contractUkid);
            map.put("page", "1");
            map.put("size", "20");
            if ("40".equals(type)) {
                httpPost("router/api?method=manualOrderService.getSelectedSpuData&version=1.0.0", map, 0);
            } else {
                // Only the non-"40" endpoint gets the extra empty sort parameter.
                map.put("sort", "");
                httpPost("router/api?method=manualOrderService.getSelectProductList&version=1.0.0", map, 0);
            }
        } else {
            // With no contract id no request is sent, and the empty view is shown at once.
            showEmptyView();
        }
    }

    /**
     * Builds the same request as requestDatas but for the caller's page and without the
     * contract-id check. Both responses come back as code 0.
     */
    private void httpPagingRequest(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("contractUkid", contractUkid);
        map.put("page", page);
        map.put("size", "20");
        if ("40".equals(type)) {
            httpPost("router/api?method=manualOrderService.getSelectedSpuData&version=1.0.0", map, 0);
        } else {
            map.put("sort", "");
            httpPost("router/api?method=manualOrderService.getSelectProductList&version=1.0.0", map, 0);
        }
    }

    /**
     * EventBus delivers these events on the main thread. The two delete events call the
     * type-specific delete endpoint with codes 1 and 2, and a RefreshEvent reloads page 1 in
     * replace mode.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof DeleteSkuItemEvent) {
            Map<String, Object> map = new HashMap<>();
            map.put("contractUkid", contractUkid);
            // The SKU delete sends the event's product-specs value under the itemPublishUkid key.
            map.put("itemPublishUkid", ((DeleteSkuItemEvent) event).getProductSpecsBean());
            map.put("productUkid", ((DeleteSkuItemEvent) event).getProductUkid());
            if ("40".equals(type)) {
                httpPost("router/api?method=manualOrderService.deleteOneSku&version=1.0.0", map, 1);
            } else {
                httpPost("router/api?method=manualOrderService.deleteProductSku&version=1.0.0", map, 1);
            }
        } else if (event instanceof DeleteSpuItemEvent) {
            Map<String, Object> map = new HashMap<>();
            map.put("contractUkid", contractUkid);
            map.put("productUkid", ((DeleteSpuItemEvent) event).getProductUkid());
            if ("40".equals(type)) {
                httpPost("router/api?method=manualOrderService.deleteOneSpu&version=1.0.0", map, 2);
            } else {
                httpPost("router/api?method=manualOrderService.deleteProduct&version=1.0.0", map, 2);
            }
        } else if (event instanceof RefreshEvent) {
            isRefresh = true;
            requestDatas();
        }
    }

    @Override
    public void onSuccess(CommonClass result, int what) {
        try {
            if (what == 0) {
                if (mRefreshSwipyLayout != null) {
                    // The spinner is stopped before the result code is checked, so a failed load
                    // also ends the pull gesture.
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", result.getCode())) {
                    // The data payload is turned back into a string and parsed with fastjson.
                    SelectedSpuBean selectedSpuBean = JSON.parseObject(result.getData().toString(), SelectedSpuBean.class);
                    if (selectedSpuBean != null && selectedSpuBean.getList() != null && !selectedSpuBean.getList().isEmpty()) {
                        // Worked example: on refresh the list is cleared and CURRENT_PAGE is reset
                        // to 1, then incremented to 2. A later load-more of page 2 that returns 7
                        // rows sets it to 3 and also marks that there is no more data.
                        if (isRefresh) {
                            tagBeanList.clear();
                            CURRENT_PAGE = START_PAGE;
                        }
                        CURRENT_PAGE += 1;
                        // A page with fewer than 20 rows is taken as the last one, matching the
                        // size of 20 sent in each request.
                        if (selectedSpuBean.getList().size() < 20) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(selectedSpuBean.getList());
                        if (tagBeanList.isEmpty()) {
                            showEmptyView();
                            if ("40".equals(type)) {
                                mCount.setText("数量:" + 0 + "件");
                            } else {
                                mAddUpToMoney.setText("0.00" + "元");
                                mQuantityOrdered.setText("数量:" + 0 + "件");
                            }
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                        } else {
                            if ("40".equals(type)) {
                                // Totals come from this latest response and overwrite the previous
                                // values rather than being summed across pages.
                                mCount.setText("数量:" + selectedSpuBean.getSpuQtyCount() + "件");
                            } else {
                                mAddUpToMoney.setText(selectedSpuBean.getTotalFee() + "元");
                                mQuantityOrdered.setText("数量:" + selectedSpuBean.getSpuQtyCount() + "件");
                            }
                            // Next is enabled only when the reported SPU quantity is non-zero,
                            // even though rows are shown.
                            mBaseBottomActionBar.getBtn(0).setEnabled(selectedSpuBean.getSpuQtyCount() == 0 ? false : true);
                            setData(selectedSpuBean);
                            // The adapter is created on the first non-empty page; later pages only
                            // notify it about the shared list.
                            if (confirmGoodsAdapter == null) {
                                confirmGoodsAdapter = new ConfirmGoodsAdapter(mActivity, tagBeanList, contractUkid, type, shipperName);
                                mListView.setAdapter(confirmGoodsAdapter);
                            } else {
                                confirmGoodsAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty or missing page on refresh clears the rows that were shown. If
                        // nothing remains, the totals are zeroed, Next is disabled and the empty
                        // view is shown. If rows remain, the empty page came from a load-more and
                        // paging stops.
                        if (isRefresh) {
                            tagBeanList.clear();
                            if (confirmGoodsAdapter != null) {
                                confirmGoodsAdapter.notifyDataSetChanged();
                            }
                        }
                        if (tagBeanList.isEmpty()) {
                            mBaseBottomActionBar.getBtn(0).setEnabled(false);
                            if ("40".equals(type)) {
                                mCount.setText("数量:" + 0 + "件");
                            } else {
                                mAddUpToMoney.setText("0.00" + "元");
                                mQuantityOrdered.setText("数量:" + 0 + "件");
                            }
                            showEmptyView();
                        } else {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                    }
                } else {
                    toast(result.getMsg());
                }
            } else if (what == 1) {
                // After a successful SKU delete the list is reloaded from page 1 in replace mode,
                // and RefreshGoodsEvent is posted for other subscribers. A failure shows the
                // server message.
                if (TextUtils.equals("0", result.getCode())) {
                    isRefresh = true;
                    requestDatas();
                    EventBus.getDefault().post(new RefreshGoodsEvent());
                } else {
                    toast(result.getMsg());
                }
            } else if (what == 2) {
                // Handles an SPU delete the same way as a SKU delete: reload page 1 in replace
                // mode and post RefreshGoodsEvent.
                if (TextUtils.equals("0", result.getCode())) {
                    isRefresh = true;
                    requestDatas();
                    EventBus.getDefault().post(new RefreshGoodsEvent());
                } else {
                    toast(result.getMsg());
                }
            } else if (what == 3) {
                // Code 3 updates only the bottom-bar totals from a TotalBean and posts
                // RefreshGoodsEvent. The list rows and the Next button state are left unchanged.
                if (TextUtils.equals("0", result.getCode())) {
                    TotalBean totalBean = JSON.parseObject(result.getData().toString(), TotalBean.class);
                    if (totalBean != null) {
                        EventBus.getDefault().post(new RefreshGoodsEvent());
                        if ("40".equals(type)) {
                            mCount.setText("数量:" + totalBean.getSpuQtyCount() + "件");
                        } else {
                            mAddUpToMoney.setText(totalBean.getTotalFee() + "元");
                            mQuantityOrdered.setText("数量:" + totalBean.getSpuQtyCount() + "件");
                        }
                    }
                } else {
                    toast(result.getMsg());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empty hook, called with each non-empty page just before the adapter is created or notified.
     */
    protected void setData(SelectedSpuBean selectedSpuBean) {
    }
}
