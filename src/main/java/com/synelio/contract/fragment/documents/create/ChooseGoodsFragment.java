/*
 * Lets the user pick products for a manual purchase ("10"), sales ("20") or transfer ("40") order
 * and shows a running quantity, and for non-transfer orders a fee, in the bottom bar. The
 * arguments bundle is read once in initView and then reused as the shared argument object for
 * every fragment pushed from here. Server replies arrive in onSuccess, keyed by request code: 0
 * for a product list page, 1 for contract totals and 3 for resumed task card info. Events from
 * other screens update the totals directly or trigger a code-1 reload.
 */
package com.synelio.contract.fragment.documents.create;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskTaskResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.documents.SelectGoodsAdapter;
import com.synelio.contract.bean.documents.SpuInfoBean;
import com.synelio.contract.bean.documents.TaskBean;
import com.synelio.contract.bean.documents.TotalBean;
import com.synelio.contract.event.documents.RefreshEvent;
import com.synelio.contract.event.documents.RefreshGoodsEvent;
import com.synelio.contract.event.documents.SpecificationResultEvent;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择商品
 */
@Route(path = "/contract/ChooseGoodsFragment")
public class ChooseGoodsFragment extends BaseTitleFragment {
    /**
     * Starts from the arguments and is later replaced by task info (code 3) or a specification
     * result event. It keys every totals request and is copied into the bundle before each push.
     */
    private String contractUkid;
    private String businessUnitId;   //单位id
    private String businessId;   //业务单元id
    private String from;  //是否是维护进入
    private String type;  //是采购 销售
    private String operationUkid; //运营任务id
    private String shipperName;

    /**
     * START_PAGE stays 1 and is used by pull-to-refresh. CURRENT_PAGE is the next page to load and
     * only grows when a non-empty page arrives.
     */
    private int START_PAGE = 1;
    private int CURRENT_PAGE = 1;

    private CustomSwipeRefreshLayout mRefreshSwipyLayout;
    private ListView mListView;
    /**
     * The same list instance is handed to the adapter, so clear/addAll followed by
     * notifyDataSetChanged is enough to update the ListView.
     */
    private ArrayList<SpuInfoBean.ListBean> tagBeanList = new ArrayList<>();
    private SelectGoodsAdapter adapter;
    /**
     * Decides whether the next code-0 reply replaces the list (pull refresh) or appends to it
     * (load more).
     */
    private boolean isRefresh;
    /**
     * The fragment's own arguments object, changed in place. Keys written here (type,
     * contractUkid, productUkid, position) reach every fragment pushed with it.
     */
    private Bundle bundle;
    private String price;
    private String qty;

    private TextView mCount;
    private TextView mAddUpToMoney, mQuantityOrdered;
    /**
     * Present only when resuming a task card; it switches requestDatas to the task-info path.
     */
    private CardDeskTaskResponseBean.TaskBean continueBean;
    String buttonText;

    @Override
    public int getContentId() {
        return R.layout.fragment_choose_goods;
    }

    @Override
    public void initView(View view) {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) view.findViewById(R.id.list_view);
        bundle = getArguments();
        if (bundle != null) {
            businessUnitId = bundle.getString("businessUnitId");
            businessId = bundle.getString("businessId");
            from = bundle.getString("from");
            type = bundle.getString("type");

            contractUkid = bundle.getString("contractUkid");
            shipperName = bundle.getString("shipperName");
            continueBean = (CardDeskTaskResponseBean.TaskBean) bundle.getSerializable("key_card_desk_task_details");
            // A resumed task overrides businessId and derives type from the task type. An
            // unmatched task type keeps the type from the arguments.
            if (continueBean != null) {
                businessId = continueBean.getBelongBusiness();
                operationUkid = continueBean.getCardUkid();
                String str = continueBean.getTaskType();
                if (str != null) {

                    switch (str) {
                        case "CREATE_PURCHASE_ORDERS":
                            type = "10";
                            break;

                        case "CREATE_SALES_ORDER":
                            type = "20";
                            break;

                        case "CREATE_TRANSFER_ORDER":
                            type = "40";
                            break;

                    }

                }

            }
            // buttonText stays null when type matches none of the three codes.
            if (type != null) {
                switch (type) {

                    case "10":   //采购
                        buttonText = getString(R.string.go_purchase);
                        break;

                    case "20":    //销售
                        buttonText = getString(R.string.go_sale);
                        break;

                    case "40":   //调拨
                        buttonText = "去调拨单";
                        break;
                }

            }
            // Writes the possibly derived type back so later screens see it.
            bundle.putString("type", type);
        }
        // Maintain mode sets a type-specific title and hides the bottom bar. onSuccess only
        // re-shows the bar when from is empty, so it stays hidden.
        if (from != null) {
            if (from.equals("maintain")) {
                if (type.equals("10")) {
                    mTitleText.setText(getString(R.string.purchase_products_no));
                } else if (type.equals("20")) {
                    mTitleText.setText(getString(R.string.sale_of_goods_no));
                } else if (type.equals("40")) {
                    mTitleText.setText(getString(R.string.allocate_goods));
                }

                mBaseBottomActionBar.setVisibility(View.GONE);
            }
        }

        // One-button bar: a tap pushes ConfirmGoodsFragment with the shared bundle after storing
        // the latest contractUkid and type.
        mBaseBottomActionBar.initializeActionBar(mActivity, 1, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int index) {

                ConfirmGoodsFragment goodsFragment = new ConfirmGoodsFragment();
                bundle.putString("contractUkid", contractUkid);
                bundle.putString("type", type);
                goodsFragment.setArguments(bundle);

                pushFragment(goodsFragment, true);
            }

            @Override
            public void clickListener(int i, Dialog dialog, View view) {

            }
        }, buttonText);

        mBaseBottomActionBar.getBtn(0).setEnabled(true);
        // Resets paging and flags isRefresh so the reply clears the list instead of appending.
        mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                isRefresh = true;
                CURRENT_PAGE = 1;

                httpPagingRequest(START_PAGE);

            }
        });
        // Asks for CURRENT_PAGE, which onSuccess has already advanced past the last page received.
        mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                isRefresh = false;
                httpPagingRequest(CURRENT_PAGE);
            }
        });

        // Transfer orders get a count-only view and others get money plus count. Only the matching
        // TextViews are created, and every later update repeats this "40" check.
        if ("40".equals(type)) {
            View view2 = LayoutInflater.from(mActivity).inflate(R.layout.bottom_action_bar_4_line, null);
            mCount = (TextView) view2.findViewById(R.id.tv_count);
            mCount.setText("数量:0件");
            mBaseBottomActionBar.setLeftView(view2);
        } else {
            View view2 = LayoutInflater.from(mActivity).inflate(R.layout.bottom_action_bar_3_line, null);
            mAddUpToMoney = (TextView) view2.findViewById(R.id.add_up_to_money);
            mQuantityOrdered = (TextView) view2.findViewById(R.id.quantity_ordered);
            mAddUpToMoney.setText("0.00元");
            mQuantityOrdered.setText("数量:0件");
            mBaseBottomActionBar.setLeftView(view2);
        }


    }

    /**
     * The parameter shadows the field, so the page sent is whichever value the caller passes. For
     * purchase, businessId is the demander and businessUnitId the supplier; sales and transfer
     * swap the roles.
     */
    private void httpPagingRequest(int CURRENT_PAGE) {
        Map<String, Object> map = new HashMap<>();
        if (type.equals("10")) {
            map.put("demanderBusinessId", businessId);
            map.put("supplierBusinessId", businessUnitId);

        } else if (type.equals("20") || type.equals("40")) {
            map.put("demanderBusinessId", businessUnitId);
            map.put("supplierBusinessId", businessId);
        }

        map.put("page", CURRENT_PAGE);
        map.put("search", "");
        // Page size 20 matches the fewer-than-20 end-of-data check in onSuccess.
        map.put("size", "20");
        map.put("sort", "");
        map.put("type", type);

        // Request code 0 routes the reply to the list branch of onSuccess.
        httpPost("router/api?method=manualOrderService.getProductList&version=1.0.0", map, 0);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.choose_goods);
    }

    @Override
    public void searchClick() {
        // The search screen gets the same shared bundle, so it sees the same ids and type.
        SearchChooseGoodsFragment searchChooseShipperFragment = new SearchChooseGoodsFragment();
        searchChooseShipperFragment.setArguments(bundle);
        pushFragment(searchChooseShipperFragment, true);
    }

    public void onEventMainThread(Object obj) {
        if (obj instanceof SpecificationResultEvent) {
            // A specification result carries the totals itself, so the bar is updated without a
            // server call.
            price = ((SpecificationResultEvent) obj).getSpecificationResultBean().getTotalFee();   //总费用
            qty = ((SpecificationResultEvent) obj).getSpecificationResultBean().getSpuQtyCount();
            contractUkid = ((SpecificationResultEvent) obj).getSpecificationResultBean().getContractUkid();
            bundle.putString("contractUkid", contractUkid);

            if ("40".equals(type)) {
                mCount.setText("数量:" + qty + "件");
            } else {
                mAddUpToMoney.setText(price + "元");
                mQuantityOrdered.setText("数量:" + qty + "件");
            }

            // The button is enabled when qty parses above zero, or when parsing throws. For
            // example, "3" enables it, "abc" enables it through the catch, and "0" leaves it as it
            // is.
            try {
                if (Integer.parseInt(qty) > 0) {
                    mBaseBottomActionBar.getBtn(0).setEnabled(true);
                }
            } catch (Exception e) {
                mBaseBottomActionBar.getBtn(0).setEnabled(true);
            }

        } else if (obj instanceof RefreshGoodsEvent) {
            // Reloads the totals for the current contract with code 1; transfer orders use a
            // different endpoint.
            Map<String, Object> m = new HashMap<>();
            m.put("contractUkid", contractUkid);
            if ("40".equals(type)) {
                httpPost("router/api?method=manualOrderService.getSumQtyByTransferUkid&version=1.0.0", m, 1);

            } else {
                httpPost("router/api?method=manualOrderService.getCountResult&version=1.0.0", m, 1);

            }

        } else if (obj instanceof RefreshEvent) {
            // Same totals reload as for RefreshGoodsEvent.
            Map<String, Object> m = new HashMap<>();
            m.put("contractUkid", contractUkid);
            if ("40".equals(type)) {
                httpPost("router/api?method=manualOrderService.getSumQtyByTransferUkid&version=1.0.0", m, 1);

            } else {
                httpPost("router/api?method=manualOrderService.getCountResult&version=1.0.0", m, 1);
            }

        }

    }

    @Override
    public void requestDatas() {
        // A resumed task first fetches task info (code 3). The product list is requested only from
        // that reply, because the business ids come from the task.
        if (continueBean != null) {  //续办
            Map<String, Object> map = new HashMap<>();
            map.put("operationId", operationUkid);
            map.put("taskType", continueBean.getTaskType());
            httpPost("router/api?method=manualOrderService.getTaskCardInfo&version=1.0.0", map, 3, false, "");

        } else {
            Map<String, Object> map = new HashMap<>();
            if (type.equals("10")) {
                map.put("demanderBusinessId", businessId);
                map.put("supplierBusinessId", businessUnitId);

            } else if (type.equals("20") || type.equals("40")) {
                map.put("demanderBusinessId", businessUnitId);
                map.put("supplierBusinessId", businessId);
            }

            // The first page is requested without touching CURRENT_PAGE, so a successful reply
            // moves it from 1 to 2 for the next load.
            map.put("page", "1");
            map.put("search", "");
            map.put("size", "20");
            map.put("sort", "");
            map.put("type", type);

            httpPost("router/api?method=manualOrderService.getProductList&version=1.0.0", map, 0);

            // Totals exist only once a contract exists, so they are skipped on a fresh order.
            if (contractUkid != null) {
                Map<String, Object> m = new HashMap<>();
                m.put("contractUkid", contractUkid);

                if ("40".equals(type)) {
                    httpPost("router/api?method=manualOrderService.getSumQtyByTransferUkid&version=1.0.0", m, 1);

                } else {
                    httpPost("router/api?method=manualOrderService.getCountResult&version=1.0.0", m, 1);
                }

            }
        }

    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {

        try {

            if (requestCode == 0) {
                // Stops the refresh spinner on any list reply, whether or not its code signals
                // success.
                if (mRefreshSwipyLayout != null) {
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                // A code of "0" means success; any other code shows the server message.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    SpuInfoBean spuInfoBean = JSON.parseObject(commonClass.getData().toString(), SpuInfoBean.class);
                    if (spuInfoBean != null && spuInfoBean.getList() != null && !spuInfoBean.getList().isEmpty()) {
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        // Advances only on a non-empty page, so an empty reply never skips a page.
                        CURRENT_PAGE++;
                        // A short page is the last one. For example, 12 items after page 2 gives
                        // CURRENT_PAGE 3 and no more load-more calls.
                        if (spuInfoBean.getList().size() < 20) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }

                        tagBeanList.addAll(spuInfoBean.getList());
                        if (tagBeanList.isEmpty()) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView("未找到相关商品", false);
                        } else {
                            showSearch();

                            // The bar appears only outside maintain mode, i.e. when from is empty.
                            if (TextUtils.isEmpty(from)) {
                                mBaseBottomActionBar.setVisibility(View.VISIBLE);
                            }

                            // The adapter is built once over tagBeanList; later pages only notify
                            // it.
                            if (adapter == null) {
                                adapter = new SelectGoodsAdapter(mActivity, tagBeanList, type);
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            // Reattached on every page. A tap stores the product's ukid, its
                            // position and the contract in the shared bundle. Transfer also stores
                            // the demander business name as shipperName and opens the transfer
                            // specification screen.
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    if ("40".equals(type)) {
                                        TransferSpecificationFragment transferSpecificationFragment = new TransferSpecificationFragment();
                                        bundle.putString("productUkid",tagBeanList.get(position).getProductUkid());
                                        bundle.putString("type", type);
                                        bundle.putString("shipperName", tagBeanList.get(position).getDemanderBusinessName());
                                        bundle.putInt("position", position);
                                        bundle.putString("contractUkid", contractUkid);
                                        transferSpecificationFragment.setArguments(bundle);
                                        pushFragment(transferSpecificationFragment, true);

                                    } else {
                                        ChooseSpecificationFragment chooseSpecificationFragment = new ChooseSpecificationFragment();
                                        bundle.putString("productUkid", tagBeanList.get(position).getProductUkid());
                                        bundle.putString("type", type);
                                        bundle.putInt("position", position);
                                        bundle.putString("contractUkid", contractUkid);
                                        chooseSpecificationFragment.setArguments(bundle);
                                        pushFragment(chooseSpecificationFragment, true);
                                    }

                                }
                            });

                        }

                    } else {
                        // An empty page clears the list only on refresh. With nothing left, the
                        // bar is hidden and the empty view shown; with earlier pages kept, it just
                        // marks the end of data.
                        if (isRefresh) {
                            tagBeanList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (tagBeanList.isEmpty()) {
                            mBaseBottomActionBar.setVisibility(View.GONE);
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView("未找到相关商品", false);
                        } else {
                            mRefreshSwipyLayout.setNoMoreData();
                        }

                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (requestCode == 3) {
                // Task info supplies the contract and both business ids for a resumed order.
                if (TextUtils.equals("0", commonClass.getCode())) {
                    TaskBean taskBean = JSON.parseObject(commonClass.getData().toString(), TaskBean.class);
                    contractUkid = taskBean.getContractUkid();
                    bundle.putString("contractUkid", contractUkid);

                    // Purchase stores the supplier as businessUnitId and the demander as
                    // businessId, matching the purchase role mapping in httpPagingRequest. Other
                    // types also pass the shipping and receiving org ids.
                    if (type.equals("10")) {
                        bundle.putString("businessUnitId", taskBean.getSupplierBusinessId());
                        bundle.putString("businessId", taskBean.getDemanderBusinessId());

                    } else {
                        businessUnitId = taskBean.getDemanderBusinessId();

                        bundle.putString("shippingOrgId", taskBean.getShippingOrgId());
                        bundle.putString("receiveOrgId", taskBean.getReceiveOrgId());

                        bundle.putString("businessUnitId", taskBean.getDemanderBusinessId());
                        bundle.putString("businessId", businessId);

                    }

                    // Loads the totals already recorded on the resumed contract, using the
                    // contractUkid just set.
                    if (continueBean != null) {
                        Map<String, Object> m = new HashMap<>();
                        m.put("contractUkid", contractUkid);
                        if ("40".equals(type)) {
                            httpPost("router/api?method=manualOrderService.getSumQtyByTransferUkid&version=1.0.0", m, 1);

                        } else {
                            httpPost("router/api?method=manualOrderService.getCountResult&version=1.0.0", m, 1);
                        }

                    }

                    //查询商品
                    Map<String, Object> map = new HashMap<>();
                    // Uses the task's ids directly instead of the fields, so the role mapping in
                    // httpPagingRequest is not applied to this first page.
                    map.put("demanderBusinessId", taskBean.getDemanderBusinessId());
                    map.put("supplierBusinessId", taskBean.getSupplierBusinessId());
                    map.put("page", "1");
                    map.put("search", "");
                    map.put("size", "20");
                    map.put("sort", "");
                    map.put("type", type);

                    httpPost("router/api?method=manualOrderService.getProductList&version=1.0.0", map, 0);

                } else {
                    toast(commonClass.getMsg());
                }

            } else if (requestCode == 1) {
                if (TextUtils.equals("0", commonClass.getCode())) {

                    // A null data payload resets the displayed totals to zero but leaves qty and
                    // price unchanged.
                    if (commonClass.getData() != null) {
                        TotalBean totalBean = JSON.parseObject(commonClass.getData().toString(), TotalBean.class);
                        if (totalBean != null) {
                            // Transfer replies update only qty; price keeps its previous value.
                            if ("40".equals(type)) {
                                mCount.setText("数量:" + totalBean.getSpuQtyCount() + "件");
                                qty = totalBean.getSpuQtyCount() ;
                            } else {
                                mAddUpToMoney.setText(totalBean.getTotalFee() + "元");
                                mQuantityOrdered.setText("数量:" + totalBean.getSpuQtyCount() + "件");
                                qty = totalBean.getSpuQtyCount() ;
                                price = totalBean.getTotalFee();
                            }
                        }
                    } else {
                        if ("40".equals(type)) {
                            mCount.setText("数量:0件");
                        } else {
                            mAddUpToMoney.setText("0.0元");
                            mQuantityOrdered.setText("数量:0件");
                        }

                    }
                } else {
                    toast(commonClass.getMsg());
                }

            }
        } catch (Exception e){

        }

    }

}
