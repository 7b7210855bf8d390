/*
 * Lets the user pick a supplier, or a customer when the task type is anything other than
 * CREATE_PURCHASE_ORDERS, and then moves on to goods selection. requestDatas first asks the server
 * whether the business unit has an effective warehousing contract. Only a positive answer reveals
 * search and fetches page one of the partner list; otherwise an empty-state message is shown.
 * Later pages come from pull-to-refresh and load-more, and all list responses are handled in
 * onSuccess under request code 0. The arguments bundle is shared state: search, event handling and
 * item clicks all write into it and pass that same instance on to the next fragment.
 */
package com.synelio.contract.fragment.documents.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.contract.adapter.documents.ShpplierAdapter;
import com.synelio.contract.bean.documents.SupplierBean;
import com.synelio.contract.event.documents.SpecificationResultEvent;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择供应商
 */
@Route(path = "/contract/ChooseSupplierFragment")
public class ChooseSupplierFragment extends BaseTitleFragment {

    protected CustomSwipeRefreshLayout mRefreshSwipyLayout;
    protected ListView mListView;
    private ShpplierAdapter adapter;
    private Bundle bundle;
    /**
     * Task passed in under key_card_desk_function_details; it supplies businessUnitId and
     * taskType, which stay null when it is absent.
     */
    private CardDeskFunctionResponseBean.TaskBean mBean;

    /**
     * 企业Id
     */
    private String businessUnitId;
    /**
     * 任务类型，区分选择供应商还是选择客户
     */
    private String taskType;

    /**
     * 第一页索引
     */
    private int START_PAGE = 1;

    /**
     * 页号
     */
    private int CURRENT_PAGE = 1;

    /**
     * True while the latest request came from pull-to-refresh, which tells onSuccess to clear
     * tagBeanList before appending; load-more and the initial load leave it false, so their
     * results accumulate.
     */
    private boolean isRefresh;

    /**
     * Backing list for the adapter across all loaded pages; the adapter is built once with this
     * same instance, so later changes are shown through notifyDataSetChanged.
     */
    private ArrayList<SupplierBean.ListBean> tagBeanList = new ArrayList<SupplierBean.ListBean>();

    private String contractUkid;

    @Override
    public int getContentId() {
        return R.layout.contract_fragment_choose_supplier;
    }

    @Override
    public void initView(View view) {
        mRefreshSwipyLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.refesh_swipy_layout);
        mListView = (ListView) view.findViewById(R.id.list_view);

        bundle = getArguments();
        // The refresh listeners and the title are set up only when arguments exist.
        if (null != bundle) {
            mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mBean != null) {
                businessUnitId = mBean.getBusinessId();
                taskType = mBean.getTaskType();
            }
            //下拉刷新
            mRefreshSwipyLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    isRefresh = true;
                    // Resets paging so the reload starts from the first page; CURRENT_PAGE is
                    // advanced only after a non-empty page arrives.
                    CURRENT_PAGE = START_PAGE;
                    httpPagingRequest(CURRENT_PAGE);
                }
            });
            //上拉加载
            mRefreshSwipyLayout.setOnLoadListener(new CustomSwipeRefreshLayout.OnLoadListener() {
                @Override
                public void onLoad() {
                    isRefresh = false;
                    // Requests CURRENT_PAGE, which already points one past the last page that came
                    // back with rows.
                    httpPagingRequest(CURRENT_PAGE);
                }
            });
            mTitleText.setText("CREATE_PURCHASE_ORDERS".equals(taskType) ? getString(R.string.contract_choose_shpplier) : "选择客户");
        }
    }

    /**
     * 分页加载
     *
     * @param page 页号
     */
    private void httpPagingRequest(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessUnitId);
        map.put("page", page);
        map.put("search", "");
        map.put("size", "20");
        map.put("sort", "");
        // Type 10 goes with CREATE_PURCHASE_ORDERS (the supplier title) and 20 with every other
        // task type (the customer title); the same mapping is repeated for search, the adapter and
        // the goods screen.
        map.put("type", "CREATE_PURCHASE_ORDERS".equals(taskType) ? "10" : "20");

        httpPost("router/api?method=manualOrderService.getSupplierList&version=1.0.0", map, 0);
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessUnitId", businessUnitId);
        // Request code 1 routes the answer to the contract check in onSuccess; the list itself is
        // requested only after that check passes.
        httpPost("router/api?method=manualOrderService.waExistEffectContract&version=1.0.0", map, 1, false, "");
    }

    @Override
    public void searchClick() {
        SearchChooseSupplierFragment searchChooseShipperFragment = new SearchChooseSupplierFragment();
        // Adds the unit and type to the shared arguments bundle and hands that same bundle to the
        // search screen.
        bundle.putSerializable("businessUnitId", businessUnitId);
        bundle.putSerializable("type", "CREATE_PURCHASE_ORDERS".equals(taskType) ? "10" : "20");
        searchChooseShipperFragment.setArguments(bundle);
        pushFragment(searchChooseShipperFragment, true);
    }

    @Override
    public CharSequence getTitle() {
        return "CREATE_PURCHASE_ORDERS".equals(taskType) ? getString(R.string.contract_choose_shpplier) : "选择客户";
    }

    /**
     * Only SpecificationResultEvent is handled: its contract id is stored in the shared bundle, so
     * any fragment pushed afterwards with that bundle receives contractUkid.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof SpecificationResultEvent) {
            contractUkid = ((SpecificationResultEvent) event).getSpecificationResultBean().getContractUkid();
            bundle.putString("contractUkid", contractUkid);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Any exception while parsing or updating the views is caught and discarded, which leaves
        // the screen as it was.
        try {
            if (0 == what) {//供应商列表
                if (null != mRefreshSwipyLayout) {
                    // The refresh or load indicator is stopped for every list response, before the
                    // result code is checked.
                    mRefreshSwipyLayout.onRefreshComplete();
                }
                if (TextUtils.equals("0", commonClass.getCode())) {
                    SupplierBean shpplierBean = JSON.parseObject(commonClass.getData().toString(), SupplierBean.class);
                    if (null != shpplierBean && null != shpplierBean.getList() && !shpplierBean.getList().isEmpty()) {
                        // On refresh the old rows are dropped only once a non-empty page arrives;
                        // an empty or missing page falls to the else branch below.
                        if (isRefresh) {
                            tagBeanList.clear();
                        }
                        CURRENT_PAGE++;
                        // A page shorter than the requested 20 rows is taken as the last one: page
                        // 1 with 20 rows moves CURRENT_PAGE to 2, and if page 2 then returns 7
                        // rows, load-more is switched off.
                        if (shpplierBean.getList().size() < 20) {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                        tagBeanList.addAll(shpplierBean.getList());
                        if (tagBeanList.isEmpty()) {
                            showEmptyView();
                        } else {
                            if (adapter == null) {
                                adapter = new ShpplierAdapter(mActivity, tagBeanList, "CREATE_PURCHASE_ORDERS".equals(taskType) ? "10" : "20");
                                mListView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // The click listener is set again after every page; it reads
                            // tagBeanList at click time, so positions map to the current rows.
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Only partners whose waExist is "0" continue to goods
                                    // selection; the others get a toast, whose text depends on the
                                    // task type.
                                    if (TextUtils.equals("0", tagBeanList.get(position).getWaExist())) {
                                        ChooseGoodsFragment chooseGoodsFragment = new ChooseGoodsFragment();
                                        // businessUnitId is overwritten with the chosen partner's
                                        // unit, while this screen's own unit moves to businessId.
                                        bundle.putString("businessUnitId", tagBeanList.get(position).getBusinessUnitId());
                                        bundle.putString("businessId", businessUnitId);
                                        bundle.putString("type", "CREATE_PURCHASE_ORDERS".equals(taskType) ? "10" : "20");
                                        chooseGoodsFragment.setArguments(bundle);
                                        pushFragment(chooseGoodsFragment, true);
                                    } else {
                                        if ("CREATE_PURCHASE_ORDERS".equals(taskType)) {
                                            toast(getString(R.string.just_order_tips));
                                        } else {
                                            toast("该客户只能自行使用\n订购商品进行采购");
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        // For an empty or missing page, a refresh clears the list; otherwise the
                        // rows already shown stay and further loading stops.
                        if (isRefresh) {
                            tagBeanList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        if (tagBeanList.isEmpty()) {
                            showEmptyView();
                        } else {
                            mRefreshSwipyLayout.setNoMoreData();
                        }
                    }
                } else {
                    toast(commonClass.getMsg());
                }
            } else if (1 == what) {//判断当前企业是否存在生效的仓储合同
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // The data is parsed as a plain string and compared with the exact text
                    // {"waExist":1}, so any other spelling or any extra field counts as no
                    // contract.
                    String waExist = JSON.parseObject(commonClass.getData().toString(), String.class);
                    if (TextUtils.equals(waExist, "{\"waExist\":1}")) {
                        showSearch();
                        Map<String, Object> map = new HashMap<>();
                        map.put("businessUnitId", businessUnitId);
                        // This first load leaves isRefresh false and CURRENT_PAGE at 1, so the
                        // response appends to the list and then advances paging to page 2.
                        map.put("page", "1");
                        map.put("search", "");
                        map.put("size", "20");
                        map.put("sort", "");
                        map.put("type", "CREATE_PURCHASE_ORDERS".equals(taskType) ? "10" : "20");
                        httpPost("router/api?method=manualOrderService.getSupplierList&version=1.0.0", map, 0);
                    } else {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView("建立生效的仓储合同来启用该功能", false);
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
