/*
 * Shows a paged list of warehouse entry records from the swStorageEnregisterService.filter
 * endpoint, with a side drawer that narrows the list by business unit, then storehouse, then a
 * third "boss" level. initView reads a task bean from the arguments, wires the list adapter and
 * installs a first drawer holding one business-unit series, and requestDatas asks for page 1.
 * Every reply arrives in onSuccess and is routed by its request code: list replies fill or extend
 * the shared row list and advance mPage, while storehouse and boss replies rebuild mFilterList at
 * index 1 or 2 and install a fresh drawer with new listeners. The filter state kept between calls
 * is businessUnitIdList, mJbJobPointUkid, mOwnerUkid and mPage, which getRequestMap turns into the
 * request body; -1 in either id field leaves that key out. Pull-to-refresh restarts from page 1,
 * and reaching the bottom asks for mPage.
 */
package com.synelio.warehouse.fragment.warehouseentry;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.MergeAdapterUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.warehouseentry.WarehouseEntryListAdapter;
import com.synelio.warehouse.bean.warehouseentrys.WarehouseBossBean;
import com.synelio.warehouse.bean.warehouseentrys.WarehouseEntryListBean;
import com.synelio.warehouse.bean.warehouseentrys.WarehouseHouseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：仓库中心入库列表页
 */
@Route(path = "/WarehouseCenter/WarehouseEntryListFragment")
public class WarehouseEntryListFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {


    /**
     * Joins a spacer header view and the entry adapter into the single adapter given to the
     * ListView. It is only created when the arguments carry a task bean, like every other view
     * field set in initView.
     */
    private MergeAdapter mergeAdapter = null;
    /**
     * Bound to warehouseEntryListDetailBeanList by reference, so rows change on screen only after
     * notifyDataSetChanged is called on it.
     */
    private WarehouseEntryListAdapter warehouseEntryListAdapter = null;
    /**
     * Last parsed list reply, replaced by both first-page and load-more replies; the row click
     * handler only opens a detail page while it is non-null.
     */
    private WarehouseEntryListBean warehouseEntryListBean;
    /**
     * Last storehouse reply. Drawer positions in the storehouse series are used directly as
     * indexes into its getList(), which works because that series is built from the same list in
     * the same order.
     */
    private WarehouseHouseBean warehouseHouseBean;
    /**
     * Last boss reply; the three-series completeClick handlers only read the third series when its
     * getList() is non-null.
     */
    private WarehouseBossBean warehouseBossBean;
    /**
     * Rows shown in the list. The same instance is handed to the adapter, so it is cleared and
     * refilled in place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<WarehouseEntryListBean.WarehouseEntryListDetailBean> warehouseEntryListDetailBeanList;
    /**
     * Copy of the boss reply rows; selection index i in the third drawer series maps to element i
     * here when the owner id is read.
     */
    private List<WarehouseBossBean.WarehouseBossListBean> warehouseBossBeanList;
    /**
     * Copy of the storehouse reply rows, used to build the storehouse series labels from each
     * row's job point name.
     */
    private List<WarehouseHouseBean.WarehouseHouseListBean> warehouseHouseBeanList;
    /**
     * Pull-to-refresh and load-more container around the list; this fragment registers itself as
     * both listeners in initView.
     */
    private CustomSwipeRefreshLayout wareHouseEntrySwipeRefreshLayout;
    private ListView wareHouseListView;
    /**
     * Request codes passed to httpPost and handed back as the what argument of onSuccess, where
     * the switch uses them to pick how the reply is handled.
     */
    private static final int REQUEST_GET_WAREHOUSEENTRYLIST = 0;
    private static final int REQUEST_GET_WAREHOUSEENTRYLIST_LOAD_MORE = 1;
    private static final int REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE = 3;
    private static final int REQUEST_GET_WAREHOUSEENTRYLIST_BOSS = 4;
    /**
     * Page size sent as baseQuery.size by getRequestMap; the filter completion handlers that build
     * their own body write the literal 20 instead.
     */
    private static final int ENTRY_LIST_SIZE = 20;
    /**
     * First page number; mPage is reset to it on pull-to-refresh and on every drawer completion
     * before the list is requested again.
     */
    private static final int ENTRY_LIST_PAGE = 1;
    /**
     * Set from the tapped row and passed to the detail fragment under the key
     * storageRegistrationUkid.
     */
    private String storageUkid;
    /**
     * Job point chosen from the storehouse series when the drawer is completed; while it is -1 the
     * jobPointUkid key is left out of the request.
     */
    private long mJbJobPointUkid = -1;
    /**
     * Owner id chosen from the boss series when the drawer is completed; while it is -1 the
     * ownerUkid key is left out of the request.
     */
    private long mOwnerUkid = -1;
    /**
     * Copied from the task bean's getTaskTypeUkid in initView, which also writes the same value
     * into the arguments bundle.
     */
    private String mCardUnitUkid;
    /**
     * Business units from the task bean. They feed the labels of the first drawer series, and the
     * drawer handlers rebuild businessUnitIdList from them whenever the full set of units is
     * needed.
     */
    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> mTasksBeanBuidNames;
    /**
     * Series shown in the drawer, held by position: index 0 is business units, index 1
     * storehouses, index 2 bosses. Every handler removes or inserts by these indexes, so this
     * order must be kept.
     */
    private List<SeriesBean> mFilterList;
    //是否默默加载数据
    private boolean mIsSilence = false;
    private LinearLayout mResultLayout;
    private ArrayList<FilterBean> list1;
    private ArrayList<FilterBean> list2;
    private String mStorageNo;
    /**
     * Ids sent as businessUnitIdList in every list request. It starts as every unit from the task
     * bean, is narrowed to the selected units in the multi-series completeClick handlers, and is
     * also handed to the search page.
     */
    private List<String> businessUnitIdList;
    /**
     * Unit names kept in the same order as businessUnitIdList when first filled, so position i in
     * the business-unit series names the unit whose id is at index i.
     */
    private List<String> businessUnitNameList;
    /**
     * Next page to ask for. It is reset to 1 before a fresh query and increased by one after each
     * reply that brings rows; for example, a first page with rows moves it 1 -> 2, so the next
     * onLoad asks for page 2.
     */
    private int mPage = ENTRY_LIST_PAGE;


    /**
     * Layout inflated by the base fragment for this page.
     */
    @Override
    public int getContentId() {
        return R.layout.warehouse_entry_list;
    }

    /**
     * Builds the list and the first drawer from the "data" task bean; when the arguments or bean
     * are missing, no view, adapter or listener is set up at all.
     */
    @Override
    public void initView(View parentView) {
        // Turns on the title bar search and filter actions, whose taps arrive in searchClick and
        // filterClick.
        showSearch();
        showFilter();
        // Created before the argument checks, so getRequestMap and searchClick always get a
        // non-null list, even when no task bean was passed.
        businessUnitIdList = new ArrayList<>();
        businessUnitNameList = new ArrayList<>();
        Bundle bundleBase = getArguments();
        if (bundleBase !=null) {
            Bundle bundle = getArguments();
            if (bundle !=null) {
                // The task bean drives everything that follows; its business units become both the
                // id filter and the first series labels.
                CardDeskMessageStableCardBean.TasksBean bean = bundle.getParcelable("data");
                if (bean != null) {
                    // Writes the task type id back into the arguments bundle under the key
                    // cardUnitUkid.
                    bundle.putString("cardUnitUkid", bean.getTaskTypeUkid());
                    mCardUnitUkid = bean.getTaskTypeUkid();
                    mTasksBeanBuidNames = bean.getTasksBeanBuidNames();
                    // Ids and names are appended in one loop, so they stay index-aligned. Example:
                    // units A (id "7") and B (id "9") give ids ["7","9"] and names [A,B]; tapping
                    // position 1 in the drawer later sends buId "9".
                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                        businessUnitIdList.add(taskBean.getId());
                        businessUnitNameList.add(taskBean.getName());
                    }
                    // The merge adapter must exist before the header and entry adapter are added
                    // to it below.
                    mergeAdapter = new MergeAdapter();
                    mResultLayout = (LinearLayout) findView(parentView, R.id.warehouse_lin);
                    wareHouseEntrySwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(parentView, R.id.warehouse_entrylist_swipe_refresh_layout);
                    wareHouseListView = (ListView) findView(parentView, R.id.warehouse_entrylist_ls);
                    warehouseEntryListDetailBeanList = new ArrayList<>();
                    warehouseHouseBeanList = new ArrayList<>();
                    warehouseBossBeanList = new ArrayList<>();
                    mFilterList = new ArrayList<>();
                    // A spacer LinearLayout built by MergeAdapterUtils with argument 10 and a
                    // light background colour; it is added before the entry adapter, so it shows
                    // above the first row.
                    LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
                    mergeAdapter.addView(listview_head);
                    // Handing the shared row list to the adapter lets later replies update the
                    // screen by changing that list and calling notifyDataSetChanged.
                    warehouseEntryListAdapter = new WarehouseEntryListAdapter(mActivity, R.layout.warehouse_entry_list_item, warehouseEntryListDetailBeanList);
                    mergeAdapter.addAdapter(warehouseEntryListAdapter);
                    // The ListView gets the merge adapter, not the entry adapter, so header and
                    // rows scroll together.
                    wareHouseListView.setAdapter(mergeAdapter);
                    // Builds the business-unit series: single choice, count 1, one unselected
                    // entry per unit name, in the task bean's order.
                    List<FilterBean> list = new ArrayList<>();
                    SeriesBean seriesBean = new SeriesBean();
                    seriesBean.setTitle(mActivity.getString(R.string.warehouse_company2));
                    seriesBean.setCount(1);
                    seriesBean.setSingle(true);
                    for (int i = 0; i < businessUnitNameList.size(); i++) {
                        list.add(new FilterBean(false, businessUnitNameList.get(i).toString()));
                    }
                    seriesBean.setList(list);
                    // Clearing first guarantees the business-unit series lands at index 0, which
                    // every later handler relies on.
                    if (mFilterList != null) {
                        mFilterList.clear();
                    }
                    mFilterList.add(seriesBean);
                    // Each drawer fragment is built from mFilterList and installed on the host,
                    // which must be a BaseCardDeskActivity for the cast to succeed.
                    final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                    ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                    // On a business-unit tap, drops any boss series and asks for that unit's
                    // storehouses; the reply arrives as REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE,
                    // which rebuilds the drawer with a storehouse series. Taps on other titles are
                    // ignored here.
                    deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                        @Override
                        public void onDeskItemClick(View view, int position, String title, boolean isSelect) {
                            if (mActivity.getString(R.string.warehouse_company2).equals(title)) {
                                // The boss series belongs to a storehouse of the previously chosen
                                // unit, so it is dropped before storehouses for the new unit are
                                // fetched.
                                if (mFilterList.size() > 2) {
                                    mFilterList.remove(2);
                                }
                                // The id list is rebuilt from the task bean so that position
                                // indexes the full unit list in drawer order, not a list narrowed
                                // by an earlier completion.
                                if (businessUnitIdList != null) {
                                    businessUnitIdList.clear();
                                }
                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                    businessUnitIdList.add(taskBean.getId());
                                    businessUnitNameList.add(taskBean.getName());
                                }
                                Map<String, Object> map = new HashMap<>();
                                // The tapped position picks the id of the tapped unit because ids
                                // and labels come from the same task bean order.
                                map.put("buId", businessUnitIdList.get(position));
                                httpPost("router/api?method=createJobPoint.getParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                            }
                        }
                    });
                    // Reset and complete actions for the drawer that only has the business-unit
                    // series.
                    deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                        @Override
                        public void resetClick() {
                            if (mFilterList.size()>2) {
                                mFilterList.remove(2);
                                mFilterList.remove(1);
                            }
                            if (mFilterList.size() == 2) {
                                mFilterList.remove(1);
                            }
                            if (businessUnitIdList != null) {
                                businessUnitIdList.clear();
                            }
                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                businessUnitIdList.add(taskBean.getId());
                                businessUnitNameList.add(taskBean.getName());
                            }
                            // A new drawer is built from the trimmed list and opened at once so
                            // the reset is visible; its item listener handles both business-unit
                            // and storehouse taps.
                            final CustomDeskDrawerSeriesFragment  deskDrawerSeriesFragment=CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                            deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                @Override
                                public void onDeskItemClick(View view, int position, String title, boolean isSelect) {
                                    // A business-unit tap here does the same as in the first
                                    // drawer: drop the boss series, restore all ids, and fetch
                                    // storehouses for the tapped unit.
                                    if (mActivity.getString(R.string.warehouse_company2).equals(title)) {
                                        if (mFilterList.size() > 2) {
                                            mFilterList.remove(2);
                                        }
                                        if (businessUnitIdList != null) {
                                            businessUnitIdList.clear();
                                        }
                                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                            businessUnitIdList.add(taskBean.getId());
                                            businessUnitNameList.add(taskBean.getName());
                                        }
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("buId", businessUnitIdList.get(position));
                                        httpPost("router/api?method=createJobPoint.getParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);


                                    } else if (mActivity.getString(R.string.warehouse_storehouse).equals(title)) {
                                        // A storehouse tap sends the tapped storehouse's job point
                                        // id as parentJobPointUkid with baseQuery page 1 and size
                                        // -1; its reply is handled as
                                        // REQUEST_GET_WAREHOUSEENTRYLIST_BOSS.
                                        Map<String, Object> baseQuery = new HashMap<>();
                                        baseQuery.put("page", 1);
                                        baseQuery.put("size", -1);
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("parentJobPointUkid", warehouseHouseBean.getList().get(position).getJobPointUkid());
                                        map.put("baseQuery", baseQuery);
                                        httpPost("router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_BOSS);
                                    }
                                }
                            });
                        }

                        // With only the business-unit series present, completion keeps the current
                        // ids and id filters and simply reloads from page 1.
                        @Override
                        public void completeClick(List<SeriesBean> List) {
                            // Re-enables load-more, which a previous empty page may have turned
                            // off with setNoMoreData.
                            wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                            mPage = ENTRY_LIST_PAGE;
                            // Sent under the first-page code, so the reply clears the list before
                            // filling it.
                            httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST, false, null);
                        }
                    });
                    wareHouseEntrySwipeRefreshLayout.setOnPullRefreshListener(this);
                    wareHouseEntrySwipeRefreshLayout.setOnLoadListener(this);
                }
            }
        }


    }


    /**
     * Does nothing here; list requests come from requestDatas, onRefresh, onLoad and the drawer
     * handlers.
     */
    @Override
    protected void loadDatas() {
    }


    /**
     * Returns true for every request this fragment makes.
     */
    @Override
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * Asks for the first page with the current filter state. mPage is left at its starting value
     * of 1 and is moved on by the reply.
     */
    @Override
    public void requestDatas() {
        httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, ENTRY_LIST_PAGE), REQUEST_GET_WAREHOUSEENTRYLIST, false, "");
    }

    /**
     * @param size 分页数
     * @param page 当前页面
     */
    private Map getRequestMap(List<String> businessUnitIdList, int size, int page) {
        Map<String, Object> bu = new HashMap<>();
        bu.put("page", page);
        bu.put("size", size);
        Map<String, Object> detail = new HashMap<>();
        detail.put("businessUnitIdList", businessUnitIdList);
        // -1 marks "no storehouse chosen", so the key is omitted rather than sent as -1.
        if (mJbJobPointUkid != -1) {
            detail.put("jobPointUkid", mJbJobPointUkid);
        }
        // Same rule for the owner: only a chosen owner adds ownerUkid.
        if (mOwnerUkid != -1) {
            detail.put("ownerUkid", mOwnerUkid);
        }


        // Paging sits in a nested baseQuery map, not at the top level of the body.
        detail.put("baseQuery", bu);
        return detail;
    }

    /**
     * Single entry point for every successful reply; the what code set when the request was posted
     * picks the branch.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case REQUEST_GET_WAREHOUSEENTRYLIST:
                // A pull-to-refresh reply also uses this code, so the spinner is stopped here when
                // it is showing.
                if (wareHouseEntrySwipeRefreshLayout.isRefreshing()) {
                    wareHouseEntrySwipeRefreshLayout.onRefreshComplete();
                }
                // Code "0" counts as success; any other code shows the server message as a toast
                // and leaves the list as it was.
                if ("0".equals(commonClass.getCode())) {
                    if (commonClass.getData() != null) {
                        // A first-page reply replaces the list content instead of appending to it.
                        if (warehouseEntryListDetailBeanList != null) {
                            warehouseEntryListDetailBeanList.clear();
                        }
                        // The data payload is turned back into text and parsed with fastjson into
                        // the list bean.
                        warehouseEntryListBean = JSON.parseObject(commonClass.getData().toString(), WarehouseEntryListBean.class);
                        if (warehouseEntryListBean.getList() != null) {
                            warehouseEntryListDetailBeanList.addAll(warehouseEntryListBean.getList());
                        }
                        // Only a non-empty result moves mPage on. Example: 20 rows arrive with
                        // mPage 1, so mPage becomes 2; no rows keeps mPage at 1 and shows the
                        // empty view after clearing the old rows.
                        if (warehouseEntryListDetailBeanList != null && warehouseEntryListDetailBeanList.size() > 0) {
                            warehouseEntryListAdapter.notifyDataSetChanged();
                            mPage = mPage + 1;
                        } else {
                            warehouseEntryListAdapter.notifyDataSetChanged();
                            showEmptyView();
                        }
                        // The row click listener is set again on each first-page reply.
                        // isNotFastClick drops rapid repeat taps, so one tap opens at most one
                        // detail page, which gets the row's storageRegistrationUkid.
                        warehouseEntryListAdapter.setOnListItemClick(new WarehouseEntryListAdapter.OnListItemClick() {
                            @Override
                            public void onItemClick(WarehouseEntryListBean.WarehouseEntryListDetailBean warehouseEntryListDetailBean) {
                                if (Common.getInstance().isNotFastClick()) {
                                    if (warehouseEntryListBean!=null) {
                                        WarehouseEntryDetailFragment warehouseEntryDetailFragment = new WarehouseEntryDetailFragment();
                                        storageUkid = warehouseEntryListDetailBean.getStorageRegistrationUkid();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("storageRegistrationUkid", storageUkid);
                                        warehouseEntryDetailFragment.setArguments(bundle);
                                        pushFragment(warehouseEntryDetailFragment, true);
                                    }
                                }
                            }
                        });


                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            // Appends a further page. Example with 45 records and size 20: pages 1 and 2 give 20
            // each (mPage 3), page 3 gives 5 (mPage 4), page 4 is empty and setNoMoreData stops
            // further loads until a drawer completion calls setHaveMoreData.
            case REQUEST_GET_WAREHOUSEENTRYLIST_LOAD_MORE:
                wareHouseEntrySwipeRefreshLayout.onRefreshComplete();
                if (commonClass.getData() != null) {
                    warehouseEntryListBean = JSON.parseObject(commonClass.getData().toString(), WarehouseEntryListBean.class);
                    if (warehouseEntryListBean.getList() != null && !warehouseEntryListBean.getList().isEmpty()) {
                        warehouseEntryListDetailBeanList.addAll(warehouseEntryListBean.getList());
                        warehouseEntryListAdapter.notifyDataSetChanged();
                        mPage = mPage + 1;
                    } else {
                        wareHouseEntrySwipeRefreshLayout.setNoMoreData();
                    }
                }
                break;
            // Storehouse reply for a tapped business unit; it becomes series 1 of the drawer.
            case REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE:
                if ("0".equals(commonClass.getCode())&&commonClass.getData() != null) {
                    warehouseHouseBean = JSON.parseObject(commonClass.getData().toString(), WarehouseHouseBean.class);
                    if (warehouseHouseBeanList!=null) {
                        warehouseHouseBeanList.clear();
                        if (warehouseHouseBean.getList() != null) {
                            warehouseHouseBeanList.addAll(warehouseHouseBean.getList());
                            // Builds the storehouse series as single choice with one unselected
                            // entry per job point name, in reply order.
                            List<FilterBean> list = new ArrayList<>();
                            SeriesBean seriesBean = new SeriesBean();
                            seriesBean.setTitle(mActivity.getString(R.string.warehouse_storehouse));
                            seriesBean.setCount(1);
                            seriesBean.setSingle(true);
                            for (int i = 0; i < warehouseHouseBeanList.size(); i++) {
                                list.add(new FilterBean(false, warehouseHouseBeanList.get(i).getJobPointName()));
                            }
                            seriesBean.setList(list);
                            // Replaces an existing series 1, or appends it; appending puts it at
                            // index 1 because the business-unit series is always at index 0.
                            if (mFilterList.size() > 1) {
                                mFilterList.remove(1);
                                mFilterList.add(1, seriesBean);
                            } else {
                                mFilterList.add(seriesBean);
                            }
                            // The drawer is rebuilt and reopened so the new storehouse series
                            // appears while the user is still choosing.
                            final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                            // Handles a business-unit tap (refetch storehouses) and a storehouse
                            // tap (fetch bosses under that storehouse by its job point id).
                            deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                @Override
                                public void onDeskItemClick(View view, int position, String title, boolean isSelect) {
                                    if (mActivity.getString(R.string.warehouse_company2).equals(title)) {
                                        if (mFilterList.size() > 2) {
                                            mFilterList.remove(2);
                                        }
                                        if (businessUnitIdList != null) {
                                            businessUnitIdList.clear();
                                        }
                                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                            businessUnitIdList.add(taskBean.getId());
                                            businessUnitNameList.add(taskBean.getName());
                                        }
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("buId", businessUnitIdList.get(position));
                                        httpPost("router/api?method=createJobPoint.getParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);


                                    } else if (mActivity.getString(R.string.warehouse_storehouse).equals(title)) {
                                        Map<String, Object> baseQuery = new HashMap<>();
                                        baseQuery.put("page", 1);
                                        baseQuery.put("size", -1);
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("parentJobPointUkid", warehouseHouseBean.getList().get(position).getJobPointUkid());
                                        map.put("baseQuery", baseQuery);
                                        httpPost("router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_BOSS);
                                    }
                                }
                            });
                            // Reset and complete actions for a drawer holding business units and
                            // storehouses.
                            deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                @Override
                                public void resetClick() {
                                    if (mFilterList.size()>2) {
                                        mFilterList.remove(2);
                                        mFilterList.remove(1);
                                    }
                                    if (mFilterList.size() == 2) {
                                        mFilterList.remove(1);
                                    }
                                    if (businessUnitIdList != null) {
                                        businessUnitIdList.clear();
                                    }
                                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                        businessUnitIdList.add(taskBean.getId());
                                        businessUnitNameList.add(taskBean.getName());
                                    }
                                    final CustomDeskDrawerSeriesFragment  deskDrawerSeriesFragment=CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                                    ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                                    ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                                    deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                        @Override
                                        public void onDeskItemClick(View view, int position, String title, boolean isSelect) {
                                            if (mActivity.getString(R.string.warehouse_company2).equals(title)) {
                                                if (mFilterList.size() > 2) {
                                                    mFilterList.remove(2);
                                                }
                                                if (businessUnitIdList != null) {
                                                    businessUnitIdList.clear();
                                                }
                                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                    businessUnitIdList.add(taskBean.getId());
                                                    businessUnitNameList.add(taskBean.getName());
                                                }
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("buId", businessUnitIdList.get(position));
                                                httpPost("router/api?method=createJobPoint.getParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);


                                            } else if (mActivity.getString(R.string.warehouse_storehouse).equals(title)) {
                                                Map<String, Object> baseQuery = new HashMap<>();
                                                baseQuery.put("page", 1);
                                                baseQuery.put("size", -1);
                                                Map<String, Object> map = new HashMap<>();
                                                map.put("parentJobPointUkid", warehouseHouseBean.getList().get(position).getJobPointUkid());
                                                map.put("baseQuery", baseQuery);
                                                httpPost("router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_BOSS);
                                            }
                                        }
                                    });
                                    // The drawer opened by a reset does nothing on a second reset.
                                    deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                        @Override
                                        public void resetClick() {
                                        }

                                        @Override
                                        public void completeClick(List<SeriesBean> List) {
                                            wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                            if (businessUnitIdList != null) {
                                                businessUnitIdList.clear();
                                            }
                                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                businessUnitIdList.add(taskBean.getId());
                                                businessUnitNameList.add(taskBean.getName());
                                            }

                                            mJbJobPointUkid=-1;
                                            mOwnerUkid=-1;
                                            mPage=ENTRY_LIST_PAGE;
                                            httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST, false, null);

                                        }
                                    });
                                }

                                @Override
                                public void completeClick(List<SeriesBean> List) {
                                    wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                    mPage = ENTRY_LIST_PAGE;
                                    mJbJobPointUkid=-1;
                                    mOwnerUkid=-1;
                                    if (businessUnitIdList!=null) {
                                        businessUnitIdList.clear();
                                    }
                                    // The parameter is named List, so List.get(0) reads the first
                                    // series from the parameter, while List<FilterBean> in the
                                    // same declaration still names the type.
                                    List<FilterBean> lista=List.get(0).getList();
                                    // Selected unit names are turned back into ids by matching
                                    // text against task bean names. Example: if A is selected and
                                    // units are A("7") and B("9"), the list becomes ["7"]; every
                                    // unit whose name matches is added.
                                    for (int i=0;i<lista.size();i++){
                                        if (lista.get(i)!=null&&lista.get(i).isSelect()){
                                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                if (lista.get(i)!=null&&taskBean!=null&&lista.get(i).getText().equals(taskBean.getName())){
                                                    businessUnitIdList.add(taskBean.getId());
                                                }
                                            }
                                        }
                                    }
                                    // A selected storehouse at index i is looked up at index i of
                                    // warehouseHouseBean's list, which built this series in the
                                    // same order; if several were selected, the last one wins.
                                    List<FilterBean> listb=List.get(1).getList();
                                    for (int i=0;i<listb.size();i++){
                                        if (listb.get(i)!=null&&listb.get(i).isSelect()){
                                                mJbJobPointUkid=warehouseHouseBean.getList().get(i).getJobPointUkid();
                                        }
                                    }
                                    // Builds the same body shape as getRequestMap, with the
                                    // literal page size 20.
                                    Map<String, Object> baseQuery = new HashMap<>();
                                    baseQuery.put("page", mPage);
                                    baseQuery.put("size", 20);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("businessUnitIdList", businessUnitIdList);
                                    if (mJbJobPointUkid != -1) {
                                        map.put("jobPointUkid", mJbJobPointUkid);
                                    }
                                    if (mOwnerUkid != -1) {
                                        map.put("ownerUkid", mOwnerUkid);
                                    }
                                    map.put("baseQuery", baseQuery);
                                    httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST, false, "");
                                }
                            });

                        } else {
                            // A storehouse reply without a list only drops a boss series; the
                            // drawer currently installed is kept.
                            if (mFilterList.size()>2) {
                                mFilterList.remove(2);
                            }
                        }
                    }
                }
                break;
            // Boss reply for a tapped storehouse; it becomes series 2 of the drawer.
            case REQUEST_GET_WAREHOUSEENTRYLIST_BOSS:
                if ("0".equals(commonClass.getCode())&&commonClass.getData() != null) {
                    warehouseBossBean = JSON.parseObject(commonClass.getData().toString(), WarehouseBossBean.class);
                    if (warehouseBossBean!=null&&warehouseBossBeanList!=null) {
                        warehouseBossBeanList.clear();
                        if (warehouseBossBean.getList()!=null) {
                            warehouseBossBeanList.addAll(warehouseBossBean.getList());
                            if (warehouseBossBeanList != null) {
                                // Builds the boss series as single choice with one unselected
                                // entry per row's business unit name, in reply order.
                                List<FilterBean> list = new ArrayList<>();
                                SeriesBean seriesBean = new SeriesBean();
                                seriesBean.setTitle(mActivity.getString(R.string.warehouse_boss));
                                seriesBean.setCount(1);
                                seriesBean.setSingle(true);
                                for (int i = 0; i < warehouseBossBeanList.size(); i++) {
                                    list.add(new FilterBean(false, warehouseBossBeanList.get(i).getBusinessUnitName()));
                                }
                                seriesBean.setList(list);
                                // Replaces an existing series 2, or appends it; this reply only
                                // follows a storehouse tap, so series 1 already exists and the
                                // append lands at index 2.
                                if (mFilterList.size() > 2) {
                                    mFilterList.remove(2);
                                    mFilterList.add(2, seriesBean);
                                } else {
                                    mFilterList.add(seriesBean);
                                }
                                final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                                ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                                // A boss tap does nothing at once; the chosen owner is read from
                                // the series only when completeClick runs.
                                deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                    @Override
                                    public void onDeskItemClick(View view, int position, String title, boolean isSelect) {
                                        if (mActivity.getString(R.string.warehouse_company2).equals(title)) {
                                            if (mFilterList.size() > 2) {
                                                mFilterList.remove(2);
                                            }
                                            if (businessUnitIdList != null) {
                                                businessUnitIdList.clear();
                                            }
                                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                businessUnitIdList.add(taskBean.getId());
                                                businessUnitNameList.add(taskBean.getName());
                                            }
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("buId", businessUnitIdList.get(position));
                                            httpPost("router/api?method=createJobPoint.getParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);


                                        } else if (mActivity.getString(R.string.warehouse_storehouse).equals(title)) {
                                            Map<String, Object> baseQuery = new HashMap<>();
                                            baseQuery.put("page", 1);
                                            baseQuery.put("size", -1);
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("parentJobPointUkid", warehouseHouseBean.getList().get(position).getJobPointUkid());
                                            map.put("baseQuery", baseQuery);
                                            httpPost("router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_BOSS);

                                        } else if (mActivity.getString(R.string.warehouse_boss).equals(title)) {
                                        }
                                    }
                                });
                                // Reset and complete actions for a drawer holding all three
                                // series.
                                deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                    @Override
                                    public void resetClick() {
                                        if (mFilterList.size()>2) {
                                            mFilterList.remove(2);
                                            mFilterList.remove(1);
                                        }
                                        if (mFilterList.size() == 2) {
                                            mFilterList.remove(1);
                                        }
                                        if (businessUnitIdList != null) {
                                            businessUnitIdList.clear();
                                        }
                                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                            businessUnitIdList.add(taskBean.getId());
                                            businessUnitNameList.add(taskBean.getName());
                                        }
                                        final CustomDeskDrawerSeriesFragment  deskDrawerSeriesFragment=CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                                        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                                        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                                        deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                            @Override
                                            public void onDeskItemClick(View view, int position, String title, boolean isSelect) {
                                                if (mActivity.getString(R.string.warehouse_company2).equals(title)) {
                                                    if (mFilterList.size() > 2) {
                                                        mFilterList.remove(2);
                                                    }
                                                    if (businessUnitIdList != null) {
                                                        businessUnitIdList.clear();
                                                    }
                                                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                        businessUnitIdList.add(taskBean.getId());
                                                        businessUnitNameList.add(taskBean.getName());
                                                    }
                                                    Map<String, Object> map = new HashMap<>();
                                                    map.put("buId", businessUnitIdList.get(position));
                                                    httpPost("router/api?method=createJobPoint.getParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);


                                                } else if (mActivity.getString(R.string.warehouse_storehouse).equals(title)) {
                                                    Map<String, Object> baseQuery = new HashMap<>();
                                                    baseQuery.put("page", 1);
                                                    baseQuery.put("size", -1);
                                                    Map<String, Object> map = new HashMap<>();
                                                    map.put("parentJobPointUkid", warehouseHouseBean.getList().get(position).getJobPointUkid());
                                                    map.put("baseQuery", baseQuery);
                                                    httpPost("router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_BOSS);
                                                }
                                            }
                                        });
                                        // The drawer opened by this reset ignores a second reset,
                                        // and its completion reloads with every unit and no id
                                        // filters.
                                        deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                            @Override
                                            public void resetClick() {
                                            }

                                            @Override
                                            public void completeClick(List<SeriesBean> List) {
                                                wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                                if (businessUnitIdList != null) {
                                                    businessUnitIdList.clear();
                                                }
                                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                    businessUnitIdList.add(taskBean.getId());
                                                    businessUnitNameList.add(taskBean.getName());
                                                }

                                                mJbJobPointUkid=-1;
                                                mOwnerUkid=-1;
                                                mPage=ENTRY_LIST_PAGE;
                                                httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST, false, null);

                                            }
                                        });
                                    }

                                    @Override
                                    public void completeClick(List<SeriesBean> List) {
                                        wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                        mPage = ENTRY_LIST_PAGE;
                                        mJbJobPointUkid=-1;
                                        mOwnerUkid=-1;
                                        if (businessUnitIdList!=null) {
                                            businessUnitIdList.clear();
                                        }
                                        List<FilterBean> lista=List.get(0).getList();
                                        for (int i=0;i<lista.size();i++){
                                            if (lista.get(i)!=null&&lista.get(i).isSelect()){
                                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                    if (lista.get(i)!=null&&taskBean!=null&&lista.get(i).getText().equals(taskBean.getName())){
                                                        businessUnitIdList.add(taskBean.getId());
                                                    }
                                                }
                                            }
                                        }
                                        List<FilterBean> listb=List.get(1).getList();
                                        for (int i=0;i<listb.size();i++){
                                            if (listb.get(i)!=null&&listb.get(i).isSelect()){
                                                mJbJobPointUkid=warehouseHouseBean.getList().get(i).getJobPointUkid();
                                            }
                                        }
                                        // Series 2 is read only while the boss reply had a list,
                                        // keeping the selection index aligned with
                                        // warehouseBossBeanList.
                                        if (warehouseBossBean.getList()!=null) {
                                            List<FilterBean> listc = List.get(2).getList();
                                            for (int i = 0; i < listc.size(); i++) {
                                                if (listc.get(i) != null && listc.get(i).isSelect()) {
                                                    // Selection index i maps to boss row i because the
                                                    // series was built from this list in the same order.
                                                    mOwnerUkid = warehouseBossBeanList.get(i).getBusinessUnitId();
                                                }
                                            }
                                        }
                                        Map<String, Object> baseQuery = new HashMap<>();
                                        baseQuery.put("page", mPage);
                                        baseQuery.put("size", 20);
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("businessUnitIdList", businessUnitIdList);
                                        if (mJbJobPointUkid != -1) {
                                            map.put("jobPointUkid", mJbJobPointUkid);
                                        }
                                        if (mOwnerUkid != -1) {
                                            map.put("ownerUkid", mOwnerUkid);
                                        }
                                        map.put("baseQuery", baseQuery);
                                        httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST, false, "");
                                    }
                                });

                            }
                        } else {
                                // A boss reply without a list drops series 2 and reopens the
                                // drawer with units and storehouses only.
                                if (mFilterList.size()>2) {
                                    mFilterList.remove(2);
                                }
                                final CustomDeskDrawerSeriesFragment  deskDrawerSeriesFragment=CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                                ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                                // Same tap handling as the other drawers: units refetch
                                // storehouses, storehouses fetch bosses, and the boss title does
                                // nothing.
                                deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                    @Override
                                    public void onDeskItemClick(View view, int position, String title, boolean isSelect) {
                                        if (mActivity.getString(R.string.warehouse_company2).equals(title)) {
                                            if (mFilterList.size() > 2) {
                                                mFilterList.remove(2);
                                            }
                                            if (businessUnitIdList != null) {
                                                businessUnitIdList.clear();
                                            }
                                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                businessUnitIdList.add(taskBean.getId());
                                                businessUnitNameList.add(taskBean.getName());
                                            }
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("buId", businessUnitIdList.get(position));
                                            httpPost("router/api?method=createJobPoint.getParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);


                                        } else if (mActivity.getString(R.string.warehouse_storehouse).equals(title)) {
                                            Map<String, Object> baseQuery = new HashMap<>();
                                            baseQuery.put("page", 1);
                                            baseQuery.put("size", -1);
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("parentJobPointUkid", warehouseHouseBean.getList().get(position).getJobPointUkid());
                                            map.put("baseQuery", baseQuery);
                                            httpPost("router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_BOSS);

                                        } else if (mActivity.getString(R.string.warehouse_boss).equals(title)) {
                                        }
                                    }
                                });
                                // Reset and complete actions for the drawer shown after an empty
                                // boss reply.
                                deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                    @Override
                                    public void resetClick() {
                                        // Trims back to the business-unit series, as in the other
                                        // reset handlers, before opening a new drawer.
                                        if (mFilterList.size()>2) {
                                            mFilterList.remove(2);
                                            mFilterList.remove(1);
                                        }
                                        if (mFilterList.size() == 2) {
                                            mFilterList.remove(1);
                                        }
                                        if (businessUnitIdList != null) {
                                            businessUnitIdList.clear();
                                        }
                                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                            businessUnitIdList.add(taskBean.getId());
                                            businessUnitNameList.add(taskBean.getName());
                                        }
                                        final CustomDeskDrawerSeriesFragment  deskDrawerSeriesFragment=CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                                        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                                        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                                        deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                            @Override
                                            public void onDeskItemClick(View view, int position, String title, boolean isSelect) {
                                                if (mActivity.getString(R.string.warehouse_company2).equals(title)) {
                                                    if (mFilterList.size() > 2) {
                                                        mFilterList.remove(2);
                                                    }
                                                    if (businessUnitIdList != null) {
                                                        businessUnitIdList.clear();
                                                    }
                                                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                        businessUnitIdList.add(taskBean.getId());
                                                        businessUnitNameList.add(taskBean.getName());
                                                    }
                                                    Map<String, Object> map = new HashMap<>();
                                                    map.put("buId", businessUnitIdList.get(position));
                                                    httpPost("router/api?method=createJobPoint.getParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);


                                                } else if (mActivity.getString(R.string.warehouse_storehouse).equals(title)) {
                                                    Map<String, Object> baseQuery = new HashMap<>();
                                                    baseQuery.put("page", 1);
                                                    baseQuery.put("size", -1);
                                                    Map<String, Object> map = new HashMap<>();
                                                    map.put("parentJobPointUkid", warehouseHouseBean.getList().get(position).getJobPointUkid());
                                                    map.put("baseQuery", baseQuery);
                                                    httpPost("router/api?method=createJobPointNew.getServiceObjectByParentJobPoint&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_BOSS);
                                                }
                                            }
                                        });
                                        // As elsewhere, the drawer opened by this reset has an
                                        // empty reset and a completion that clears every filter.
                                        deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                            @Override
                                            public void resetClick() {
                                            }

                                            @Override
                                            public void completeClick(List<SeriesBean> List) {
                                                wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                                if (businessUnitIdList != null) {
                                                    businessUnitIdList.clear();
                                                }
                                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                    businessUnitIdList.add(taskBean.getId());
                                                    businessUnitNameList.add(taskBean.getName());
                                                }

                                                mJbJobPointUkid=-1;
                                                mOwnerUkid=-1;
                                                mPage=ENTRY_LIST_PAGE;
                                                httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST, false, null);

                                            }
                                        });
                                    }

                                    // Reads the unit and storehouse selections; since this drawer
                                    // follows a reply whose list was null, the guard on
                                    // warehouseBossBean.getList() skips series 2 unless a later
                                    // boss reply has replaced that bean.
                                    @Override
                                    public void completeClick(List<SeriesBean> List) {
                                        wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                        mPage = ENTRY_LIST_PAGE;
                                        mJbJobPointUkid=-1;
                                        mOwnerUkid=-1;
                                        if (businessUnitIdList!=null) {
                                            businessUnitIdList.clear();
                                        }
                                        List<FilterBean> lista=List.get(0).getList();
                                        for (int i=0;i<lista.size();i++){
                                            if (lista.get(i)!=null&&lista.get(i).isSelect()){
                                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean :mTasksBeanBuidNames) {
                                                    if (lista.get(i)!=null&&taskBean!=null&&lista.get(i).getText().equals(taskBean.getName())){
                                                        businessUnitIdList.add(taskBean.getId());
                                                    }
                                                }
                                            }
                                        }
                                        List<FilterBean> listb=List.get(1).getList();
                                        for (int i=0;i<listb.size();i++){
                                            if (listb.get(i)!=null&&listb.get(i).isSelect()){
                                                mJbJobPointUkid=warehouseHouseBean.getList().get(i).getJobPointUkid();
                                            }
                                        }
                                        // Series 2 is only read when a boss list exists, so a
                                        // drawer with two series never asks for index 2 here.
                                        if (warehouseBossBean.getList()!=null) {
                                            List<FilterBean> listc = List.get(2).getList();
                                            for (int i = 0; i < listc.size(); i++) {
                                                if (listc.get(i) != null && listc.get(i).isSelect()) {
                                                    mOwnerUkid = warehouseBossBeanList.get(i).getBusinessUnitId();
                                                }
                                            }
                                        }
                                        Map<String, Object> baseQuery = new HashMap<>();
                                        baseQuery.put("page", mPage);
                                        baseQuery.put("size", 20);
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("businessUnitIdList", businessUnitIdList);
                                        if (mJbJobPointUkid != -1) {
                                            map.put("jobPointUkid", mJbJobPointUkid);
                                        }
                                        if (mOwnerUkid != -1) {
                                            map.put("ownerUkid", mOwnerUkid);
                                        }
                                        map.put("baseQuery", baseQuery);
                                        httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST, false, "");
                                    }
                                });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pull-to-refresh restarts at page 1; the reply uses the first-page code, so the list is
     * cleared and refilled, and mPage then moves to 2 if rows came back.
     */
    @Override
    public void onRefresh() {
        mPage = ENTRY_LIST_PAGE;
        httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST);
    }

    /**
     * Asks for mPage, the page after the last one that brought rows; the reply is appended rather
     * than replacing the list.
     */
    @Override
    public void onLoad() {
        httpPost("router/api?method=swStorageEnregisterService.filter&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST_LOAD_MORE);
    }


    /**
     * Any failed request, list or drawer lookup, stops the refresh and load indicators so the list
     * does not stay stuck in a loading state.
     */
    @Override
    protected void onFail(String errorMsg, int what) {
        wareHouseEntrySwipeRefreshLayout.onRefreshComplete();
    }


    /**
     * Opens the search page with the current id list, which may have been narrowed by the drawer;
     * the list is created as an ArrayList, which is why the Serializable cast works.
     */
    @Override
    public void searchClick() {
        SearchWarehouseEntryListFragment searbuchWarehouseEntryListFragment=new SearchWarehouseEntryListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("businessUnitIdList",(Serializable)businessUnitIdList);
        searbuchWarehouseEntryListFragment.setArguments(bundle);
        pushFragment(searbuchWarehouseEntryListFragment, true);
    }

    /**
     * Opens whichever drawer fragment was installed most recently, so earlier filter steps stay
     * visible.
     */
    @Override
    public void filterClick() {
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    /**
     * Page title taken from the string resources.
     */
    @Override
    public CharSequence getTitle() {
        return getString(R.string.warehouse_entry_list_title);
    }
}
