/*
 * Shows the goods that can be ordered against one demand as a paged list, with a supplier filter
 * drawer, a three-way sort popup, a search entry and a button to the purchase cart. requestDatas
 * takes the demand id from the arguments and asks for the filter options and the first page; both
 * replies come back through onSuccess, told apart by the LOAD_FILTER_OBJ and LOAD_LIST tags.
 * Refresh, load-more, sort and filter all go through requestHttp with the current page, sort
 * field, direction and chosen supplier ids, and the isRefresh and isLoad flags tell setData
 * whether to replace the list or append to it.
 */
package com.synelio.contract.orders.place;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.adapter.place.PlaceOrdersListAdapter;
import com.synelio.contract.bean.ContractBusinessResponseBean;
import com.synelio.contract.bean.place.PlaceOrdersListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选货list
 */

@Route(path = "/contract/PlaceOrdersListFragment")
public class PlaceOrdersListFragment extends BaseTitleFragment implements SwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshLayout.OnLoadListener, PlaceOrdersListAdapter.OnItemClickListener
        , CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener, CustomSwipeRefreshLayout.OnPullRefreshListener {
    private CustomSwipeRefreshLayout mRefreshLayout;
    private ListView mLvContent;
    private PlaceOrdersListAdapter mAdapter;
    /**
     * Backing list handed to the adapter; setData appends to it for load-more and clears it first
     * for every other reply.
     */
    private List<PlaceOrdersListBean.ListBean> mDataList;
    /**
     * Business id of the task from the arguments; sent as demandId for the goods, as buId for the
     * filter options, and passed on to the search, cart and item screens.
     */
    private String mDemandId;
    private List<FilterBean> mFilterList;
    private List<SeriesBean> mSeriesList;
    /**
     * Business-unit ids picked in the filter drawer; rebuilt by completeClick, starts empty, and
     * is sent as supplierType with every list request.
     */
    private ArrayList<String> mFilterCodeList;
    private List<String> mSortList;
    /**
     * Request tags that onSuccess switches on to tell the goods page reply from the filter-options
     * reply.
     */
    private final int LOAD_LIST = 1;
    private final int LOAD_FILTER_OBJ = 2;
    /**
     * Last page shown; load-more asks for mPage + 1 and only moves this forward once that page
     * arrives with items.
     */
    private int mPage = 1;
    /**
     * Set by the delayed refresh and load-more runnables and cleared when the reply is handled;
     * with both false a reply replaces the list, as for first load, sort and filter.
     */
    private boolean isRefresh = false, isLoad = false;
    private Handler mHandler = new Handler();
    private BottomActionBar mBottomActionBar;
    /**
     * Index of the chosen sort entry, so the popup marks the current choice.
     */
    private int mPosition = 0;
    /**
     * Default order is start_valid_time descending, the same as entry 0 of the sort popup.
     */
    private String mSort = "start_valid_time";
    private boolean isAsc = false;

    @Override
    public int getContentId() {
        return R.layout.fragment_place_orders_list;
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = (CustomSwipeRefreshLayout) $(R.id.csr_view);
        mLvContent = (ListView) $(R.id.lv_content);
        mBottomActionBar = (BottomActionBar) $(R.id.bottom_action_bar);
        showSearch();
        showSort();
        showFilter();
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // Without a task bean in the arguments mDemandId stays null and the requests below go out
        // with a null id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CardDeskFunctionResponseBean.TaskBean mBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mBean != null) {
                mDemandId = mBean.getBusinessId();
            }
        }
        mBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void clickListener(int flag, Dialog dialog, View v) {

            }

            @Override
            public void onPositionClick(int position) {
                // Opens the purchase cart for this same demand.
                PlaceShoppingCartFragment fragment = new PlaceShoppingCartFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key_constract_place_order_demanid", mDemandId);
                fragment.setArguments(bundle);
                pushFragment(fragment, true);
            }
        }, "去采购车");
        //添加筛选列表
        mFilterList = new ArrayList<>();
        mSeriesList = new ArrayList<>();
        mFilterCodeList = new ArrayList<>();
        // The filter lists must exist before this request, because setFilterBean appends to them
        // when the reply comes.
        Map<String, Object> map = new HashMap<>();
        map.put("buId", mDemandId);
        httpPost("router/api?method=ddHandOrder.getBusinessById&version=1.0.0", map, LOAD_FILTER_OBJ);
        mDataList = new ArrayList<>();

        // Labels for the three sort entries; their order must match the position cases in
        // sortClick.
        mSortList = new ArrayList<>();
        mSortList.add(getString(R.string.place_data));
        mSortList.add(getString(R.string.stock_4));
        mSortList.add(getString(R.string.stock_3));
        mRefreshLayout.setOnLoadListener(this);
        mRefreshLayout.setOnPullRefreshListener(this);

        // First page request, the only call here with isSilent false.
        requestHttp(mPage, mSort, false, isAsc);
    }

    /**
     * Builds the goods query from the given page, sort field and direction plus mDemandId and
     * mFilterCodeList, always with page size 20 and an empty search text. isSilent only picks
     * between two httpPost overloads; both use the same endpoint and the LOAD_LIST tag, so the
     * reply always lands in the LOAD_LIST branch of onSuccess.
     */
    public void requestHttp(int mPage, String mSort, boolean isSilent, boolean isASC) {
        Map<String, Object> map = new HashMap<>();
        map.put("demandId", mDemandId);
        map.put("orderBy", mSort);
        map.put("page", mPage);
        map.put("search", "");
        map.put("size", "20");
        if (isASC) {
            map.put("sort", "asc");
        } else {
            map.put("sort", "desc");
        }
        map.put("supplierType", mFilterCodeList);
        if (isSilent) {
            httpPost("router/api?method=ddHandOrder.getAllProducts&version=1.0.0", map, LOAD_LIST);
        } else {
            httpPost("router/api?method=ddHandOrder.getAllProducts&version=1.0.0", map, LOAD_LIST, false, null);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.blowse_goods);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case LOAD_LIST://总商品list
                // Sort, filter, refresh and load-more requests are silent, so a refused reply
                // (no data) comes here too; it shows the message and keeps the list.
                if (!"0".equals(commonClass.getCode())) {
                    ToastUtils.showToast(commonClass.getMsg());
                    break;
                }
                PlaceOrdersListBean dataBean = JSON.parseObject(commonClass.getData().toString(), PlaceOrdersListBean.class);
                // An empty page on first load, refresh, sort or filter shows the empty view over
                // the list without clearing mDataList; during load-more it marks the end of the
                // list instead.
                if ((dataBean.getList() == null || dataBean.getList().size() == 0) && !isLoad) {
                    isRefresh = false;
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(null, false);
                } else if ((dataBean.getList() == null || dataBean.getList().size() == 0) && isLoad) {
                    mRefreshLayout.setNoMoreData();
                    isLoad = false;
                    // The page is taken from the reply rather than advanced, so a later load-more
                    // asks for the page after the one the server reports.
                    mPage = dataBean.getPage();
                } else {
                    setData(dataBean);
                }
                break;
            case LOAD_FILTER_OBJ:
                // Filter options need code "0" and non-empty data, parsed as a JSON array of
                // business units.
                if (commonClass.getCode().equals("0") && !TextUtils.isEmpty(commonClass.getData().toString())) {
                    List<ContractBusinessResponseBean> contractBusinessList = JSON.parseArray(commonClass.getData().toString(),
                            ContractBusinessResponseBean.class);
                    setFilterBean(contractBusinessList);
                } else {
                    ToastUtils.showToast(commonClass.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置筛选的childBean
     *
     * @param contractBusinessList
     */
    private void setFilterBean(List<ContractBusinessResponseBean> contractBusinessList) {
        // Each business unit becomes one unselected FilterBean under a single series, so
        // completeClick reads the choices from series 0. The drawer is installed into the host
        // activity, which has to be a BaseCardDeskActivity, and reports back through completeClick
        // and resetClick.
        if (contractBusinessList != null && contractBusinessList.size() != 0) {
            for (ContractBusinessResponseBean contractBusinessResponseBean : contractBusinessList) {
                mFilterList.add(new FilterBean(false, contractBusinessResponseBean.getBusinessUnitName(), contractBusinessResponseBean));
            }
            mSeriesList.add(new SeriesBean(getString(R.string.choose_supply_title), mFilterList,
                    1, false));
            CustomDeskDrawerSeriesFragment deskDrawerPowerFragment = CustomDeskDrawerSeriesFragment.newInstance(mSeriesList);
            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerPowerFragment);
            deskDrawerPowerFragment.setOnDeskDrawerActionClickListener(this);
        } else {
            ToastUtils.showToast("没有筛选对象");
        }
    }

    private void setData(PlaceOrdersListBean dataBean) {
        List<PlaceOrdersListBean.ListBean> list = dataBean.getList();
        // Refresh resets to page 1 and replaces; load-more advances mPage and appends; any other
        // reply replaces and keeps mPage as the caller set it. Example: after page 1, load-more
        // asks for page 2 and a non-empty reply moves mPage from 1 to 2.
        if (isRefresh) {
            mPage = 1;
            mDataList.clear();
            isRefresh = false;
        } else if (isLoad) {
            mPage++;
            isLoad = false;
        } else {
            mDataList.clear();
        }
        mDataList.addAll(list);
        // The adapter is made on the first non-empty page and reused afterwards.
        if (mAdapter == null) {
            mAdapter = new PlaceOrdersListAdapter(mActivity, mDataList);
            mLvContent.setAdapter(mAdapter);
            mAdapter.setItemListener(this);
        } else {
            mAdapter.updataAdapter(mDataList);
        }
        mLoadingView.showContentView();
        mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void searchClick() {
        super.searchClick();
        // Search opens its own screen with the current demand, sort field, direction and supplier
        // filter, so its results follow the same query settings.
        PlaceOrderListSearchFragment fragment = new PlaceOrderListSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("demandId", mDemandId);
        bundle.putString("sort", mSort);
        bundle.putBoolean("isAsc", isAsc);
        bundle.putStringArrayList("filterList", mFilterCodeList);
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    @Override
    public void filterClick() {
        super.filterClick();
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    @Override
    public void sortClick(View anchor) {
        super.sortClick(anchor);
        // Shows the three sort labels with the entry at mPosition marked.
        PopListXYUtils.showUpRightListPop(anchor, mActivity, mSortList, mPosition, true, 130, 0, 0, 0, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
            @Override
            public void onClick(int position) {
                mPosition = position;
                // Position 0 is start_valid_time descending, 1 is min_price descending, 2 is
                // min_price ascending.
                switch (position) {
                    case 0:
                        mSort = "start_valid_time";
                        isAsc = false;
                        break;
                    case 1:
                        mSort = "min_price";
                        isAsc = false;
                        break;
                    case 2:
                        mSort = "min_price";
                        isAsc = true;
                        break;
                }
                // A new sort goes back to page 1 and, with neither flag set, setData replaces the
                // list.
                mPage = 1;
                requestHttp(mPage, mSort, true, isAsc);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The request goes out after 1.5 seconds; isRefresh makes setData clear the list and reset
        // mPage. onRefreshComplete runs right after the request is sent, not when its reply
        // arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isRefresh = true;
                mPage = 1;
                requestHttp(mPage, mSort, true, isAsc);
                mRefreshLayout.onRefreshComplete();
            }
        }, 1500L);
    }

    @Override
    public void onLoad() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoad = true;
                // mPage itself is left alone here and only moves forward in setData once the
                // requested page has items.
                requestHttp(mPage + 1, mSort, true, isAsc);
                mRefreshLayout.onRefreshComplete();
            }
        }, 1500L);
    }

    @Override
    public void itemClick(int position, PlaceOrdersListBean.ListBean bean) {
        // The demand id is written onto the list item itself before it is handed to the
        // specification screen.
        bean.setDemandId(mDemandId);
        ChooseSpecificationsFragment fragment = new ChooseSpecificationsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putString("from", "PlaceOrdersListFragment");
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    @Override
    public void resetClick() {
    }

    @Override
    public void completeClick(List<SeriesBean> seriesList) {
        if (seriesList == null || seriesList.size() == 0) {
            ToastUtils.showToast("没有筛选对象");
        } else {
            // The ids are rebuilt from scratch on each confirm, reading only the first series, the
            // one setFilterBean creates; with nothing selected supplierType goes out as an empty
            // list.
            mFilterCodeList.clear();
            List<FilterBean> list = seriesList.get(0).getList();
            for (int i = 0; i < list.size(); i++) {
                FilterBean filterBean = list.get(i);
                if (filterBean != null && filterBean.isSelect()) {
                    ContractBusinessResponseBean contractBusinessResponseBean = (ContractBusinessResponseBean) filterBean.getData();
                    mFilterCodeList.add(contractBusinessResponseBean.getBusinessUnitId());
                }
            }
            // A filter change restarts at page 1 and replaces the list.
            mPage = 1;
            requestHttp(mPage, mSort, true, isAsc);
        }
    }
}
