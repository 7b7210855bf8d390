/*
 * Shows a paged list of warehouse inbound entries and lets the user narrow it with a side drawer
 * of filter groups, a sort popup and a search page. When the arguments carry a card bean under
 * "data", initView builds the list and a first drawer with a status group and a company group,
 * taking the companies from that bean. Every request goes through httpPost with a request code,
 * and onSuccess dispatches on it. List pages fill the adapter, while the house lookup
 * (StoreHouseBean) and the room lookup (StoreRoomBean) add a third and a fourth group to
 * mFilterList and swap in a freshly built drawer with new listeners. Paging, sort, status values,
 * company ids, org id and stock id live in fields that getRequestMap and the confirm handlers read
 * to build each list query.
 */
package com.synelio.warehouse.fragment.godownentryinfo;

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
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.common.tripartite_widget.mergeadapter.MergeAdapter;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.godownentry.GodOwnEntryListAdapter;
import com.synelio.warehouse.bean.godownentry.GodOwnEntryListBean;
import com.synelio.warehouse.bean.godownentry.StoreHouseBean;
import com.synelio.warehouse.bean.godownentry.StoreRoomBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:仓库入库列表
 */
@Route(path = "/WarehouseCenter/GodownEntryListFragmnet")
public class GodownEntryListFragmnet extends BaseTitleFragment
        implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {


    /**
     * Pull-to-refresh container around the list. It is bound in initView and is told when a page
     * arrives, fails or runs out, which stops its indicator or turns load-more on and off.
     */
    private CustomSwipeRefreshLayout wareHouseEntrySwipeRefreshLayout;
    private ListView wareHouseListView;

    /**
     * Rows shown by godOwnEntryListAdapter. The adapter is built on this same list, so rows are
     * changed here and then announced with notifyDataSetChanged. A first-page response clears it
     * and refills it; a load-more response appends to it.
     */
    private List<GodOwnEntryListBean.GodOwnEntryListDetailBean> godOwnEntryListDetailBeanList;
    /**
     * Joins the header layout made by MergeAdapterUtils and the entry adapter, in that order, into
     * the single adapter the ListView uses.
     */
    private MergeAdapter mergeAdapter = null;
    /**
     * Status types that come back with list responses. When a filter drawer is confirmed, the i-th
     * selected item of the status group is turned into the storage status type of the i-th entry
     * here. Each successful first-page response appends the response's statuses to it.
     */
    private List<GodOwnEntryListBean.StorageStatusNameBean> storageStatusNameBeanList;

    /**
     * Request codes passed to httpPost and handed back as what in onSuccess: 0 loads page one and
     * replaces the rows, 1 appends a further page, 3 loads the houses of a company and 4 loads the
     * rooms of a house.
     */
    private static final int REQUEST_GET_WAREHOUSEENTRYLIST = 0;
    private static final int REQUEST_GET_WAREHOUSEENTRYLIST_LOAD_MORE = 1;
    private static final int REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE = 3;
    private static final int REQUEST_GET_WAREHOUSEENTRYLIST_ROOM = 4;
    /**
     * First page and page size of getStorageList.
     */
    private static final int ENTRY_LIST_PAGE = 1;
    /**
     * Rows asked for per page. A load-more reply with no rows turns paging off until the next
     * first-page success or filter confirm.
     */
    private static final int ENTRY_LIST_SIZE = 20;
    /**
     * Next page number that onLoad asks for. It is reset to ENTRY_LIST_PAGE whenever the query
     * changes and incremented after each page that returns rows, so after the first page it holds
     * 2 and after one more non-empty page it holds 3.
     */
    private int mPage = ENTRY_LIST_PAGE;

    /**
     * Adapter over godOwnEntryListDetailBeanList. Its row click listener is set again on every
     * successful first-page response.
     */
    private GodOwnEntryListAdapter godOwnEntryListAdapter = null;
    /**
     * Last parsed list response, from either a first page or a load-more. The row click handler
     * checks it is non-null before opening a detail page.
     */
    private GodOwnEntryListBean godOwnEntryListBean;
    /**
     * Id of the last tapped entry, passed to the detail fragment under the key storageUkid.
     */
    private String storageUkid;
    //卡片消息列表页的公司名称
    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> mTasksBeanBuidNames;
    //筛选的集合
    private List<SeriesBean> mFilterList;
    /**
     * Items of the status filter group, three of them in a fixed order.
     */
    private List<FilterBean> statuList;
    /**
     * Values sent as status in the list query. initView seeds it with three fixed codes, so the
     * requests made before any filter is confirmed ask for those. Every confirm of a filter drawer
     * clears it and refills it from the selected status items.
     */
    private List<String> statusIdList;
    /**
     * Items of the company filter group, one per company name from the card bean, in the same
     * order in which businessUnitIdList is first filled.
     */
    private List<FilterBean> companyList;
    /**
     * businessUnitIdList is sent as buIds. It is rebuilt from mTasksBeanBuidNames before most
     * drawer actions, so a company position in the drawer indexes straight into it. A confirm with
     * a house group present narrows it to the ids whose names match the selected companies.
     * businessUnitNameList supplies the labels of the company group in initView.
     */
    private List<String> businessUnitIdList, businessUnitNameList;
    /**
     * orderBy value of the list query: create_time desc by default, changed by the sort popup.
     */
    private String mSort;
    /**
     * Index of the chosen sort option, handed back to the popup so it can show the current choice.
     */
    private int mPosition = 0;
    /**
     * Houses from the last house lookup. A non-empty list adds a house group to the drawer at
     * index 2.
     */
    private List<StoreHouseBean.StoreHouseListBean> storeHouseBeanList;
    /**
     * Parsed house response. Its list is indexed by the drawer position to find an org id, both
     * when rooms are looked up and when a filter with houses is confirmed. It is only set by a
     * house response, and a house group only exists after one.
     */
    private StoreHouseBean storeHouseBean;
    /**
     * Company id chosen in the drawer. The room lookup sends it as ownerUkid, so a company must
     * have been tapped before a house.
     */
    private String needBusinessUnitId = "";
    /**
     * Sent as buId by getRequestMap.
     */
    private String buid;
    /**
     * Org id of the selected house, sent as orgId. Confirm handlers set it to null first and then
     * derive it again from the selection, so an unselected house group leaves it null.
     */
    private String orgid;
    /**
     * abstractObjectUkid of the selected room, sent as stockUkid. It is cleared and derived again
     * the same way as orgid.
     */
    private String stockUkid;
    /**
     * Rooms from the last room lookup. Each response replaces the list, and the room group's items
     * follow its order.
     */
    private List<StoreRoomBean.StoreRoomListBean> storeRoomBeanList;


    /**
     * Layout inflated for this fragment. It holds the swipe layout and the list view that initView
     * looks up by id.
     */
    @Override
    public int getContentId() {
        return R.layout.warehouse_godown_entrylist;
    }

    /**
     * Turns on the search, filter and sort title actions and sets the default sort. Everything
     * else runs only when the arguments carry a card bean under "data": without that bean the
     * swipe layout, list view, adapter and drawer are not created.
     */
    @Override
    public void initView(View view) {
        showSearch();
        showFilter();
        showSort();
        // The default sort is the same value as option 0 of the sort popup, so mPosition 0 and
        // mSort agree at start.
        mSort = "create_time desc";
        statuList = new ArrayList<>();
        statusIdList = new ArrayList<>();
        companyList = new ArrayList<>();
        businessUnitIdList = new ArrayList<>();
        businessUnitNameList = new ArrayList<>();
        Bundle cardBundle = getArguments();
        if (cardBundle != null) {
            cardBundle = getArguments();
            if (cardBundle != null) {
                CardDeskMessageStableCardBean.TasksBean bean = cardBundle.getParcelable("data");
                if (bean != null) {
                    // Writes the bean's task type id back into the same arguments bundle under
                    // cardUnitUkid, so later readers of the arguments see it next to the bean.
                    cardBundle.putString("cardUnitUkid", bean.getTaskTypeUkid());
                    //获取公司名称列表
                    mTasksBeanBuidNames = bean.getTasksBeanBuidNames();
                    // Each company adds its id and name at the same index, so position n in the
                    // company group matches businessUnitIdList.get(n) and
                    // businessUnitNameList.get(n).
                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                        businessUnitIdList.add(taskBean.getId());
                        businessUnitNameList.add(taskBean.getName());
                    }
                    mergeAdapter = new MergeAdapter();
                    // Views are only looked up inside this branch, so the swipe layout and list
                    // view stay null without a card bean.
                    wareHouseEntrySwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.warehouse_godownentrylist_swipe_refresh_layout);
                    wareHouseListView = (ListView) findView(view, R.id.warehouse_godownentrylist_ls);

                    // The row list must exist before the adapter below is built on it, since the
                    // adapter keeps this list and is refreshed through it.
                    godOwnEntryListDetailBeanList = new ArrayList<>();
                    storageStatusNameBeanList = new ArrayList<>();
                    storeHouseBeanList = new ArrayList<>();
                    storeRoomBeanList = new ArrayList<>();
                    mFilterList = new ArrayList<>();
                    // Header row added before the entry adapter, so it shows above the first
                    // entry.
                    LinearLayout listview_head = MergeAdapterUtils.addLinearLayout(getActivity(), 10, R.color.common_color_c10_f5f5f5);
                    mergeAdapter.addView(listview_head);

                    godOwnEntryListAdapter = new GodOwnEntryListAdapter(mActivity, R.layout.warehouse_godown_entrylist_item, godOwnEntryListDetailBeanList);
                    mergeAdapter.addAdapter(godOwnEntryListAdapter);
                    //填充列表
                    wareHouseListView.setAdapter(mergeAdapter);

                    // This fragment answers both pull-down (onRefresh) and load-more (onLoad).
                    wareHouseEntrySwipeRefreshLayout.setOnPullRefreshListener(this);
                    wareHouseEntrySwipeRefreshLayout.setOnLoadListener(this);
                    if (mFilterList != null) {
                        mFilterList.clear();
                    }
                    //筛选页面数据
                    //第一组选择
                    SeriesBean seriesBean0 = new SeriesBean();
                    seriesBean0.setTitle(mActivity.getString(R.string.warehouse_entry_state));
                    seriesBean0.setCount(2);
                    // setSingle(false) lets several statuses be picked at once; every confirm
                    // handler reads all selected items of group 0.
                    seriesBean0.setSingle(false);
                    // Seed values for the status query, used by requestDatas, onRefresh, onLoad
                    // and the sort popup until a drawer is confirmed.
                    statusIdList.add("10");
                    statusIdList.add("20");
                    statusIdList.add("30");
                    statuList.add(new FilterBean(false, mActivity.getString(R.string.warehouse_entryed)));
                    statuList.add(new FilterBean(false, mActivity.getString(R.string.warehouse_entrying)));
                    statuList.add(new FilterBean(false, mActivity.getString(R.string.warehouse_entry_success)));
                    seriesBean0.setList(statuList);
                    // The status group is index 0 of mFilterList, and every confirm handler reads
                    // it as seriesList.get(0).
                    mFilterList.add(seriesBean0);
                    //第二组选择   公司
                    SeriesBean seriesBean = new SeriesBean();
                    seriesBean.setTitle(mActivity.getString(R.string.warehouse_company));
                    seriesBean.setCount(1);
                    // Single-choice group at index 1; confirm handlers that read companies take
                    // them from seriesList.get(1).
                    seriesBean.setSingle(true);
                    for (int i = 0; i < businessUnitNameList.size(); i++) {
                        companyList.add(new FilterBean(false, businessUnitNameList.get(i).toString()));
                    }
                    seriesBean.setList(companyList);
                    mFilterList.add(seriesBean);

                    // The drawer is built from mFilterList. Every later change to the groups is
                    // shown by building a new drawer fragment from the same list, handing it to
                    // the activity and wiring new listeners.
                    final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);

                    ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);

                    // The handlers compare text with the group titles to tell which group was
                    // tapped, and use position as the index inside that group. This first drawer
                    // only acts on company taps.
                    deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                        @Override
                        public void onDeskItemClick(View view, int position, String text, boolean isSlected) {
                            // Company tap: drop any room group at index 3, rebuild the id list,
                            // remember the company and ask for its houses. The code 3 response
                            // then adds the house group and rebuilds the drawer.
                            if (mActivity.getString(R.string.warehouse_company).equals(text)) {
                                if (mFilterList.size() > 3) {
                                    mFilterList.remove(3);
                                }
                                if (businessUnitIdList != null) {
                                    businessUnitIdList.clear();
                                }
                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                    businessUnitIdList.add(taskBean.getId());
                                    businessUnitNameList.add(taskBean.getName());
                                }
                                // position indexes the rebuilt id list, which has the same order
                                // as the company items, so position 1 selects the second company
                                // from the card bean.
                                needBusinessUnitId = businessUnitIdList.get(position);
                                //加载楼宇
                                Map<String, Object> map = new HashMap<String, Object>();
                                // House lookup: page 1 with size 200, org type STORE for the
                                // chosen company, sorted by update_time descending.
                                map.put("businessUnitId", businessUnitIdList.get(position));
                                map.put("orgType", "STORE");
                                map.put("page", 1);
                                map.put("size", 200);
                                //排序规则,
                                map.put("sort", "update_time desc");
                                httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                            }
                        }
                    });

                    deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                        @Override
                        public void resetClick() {
                            if (mFilterList.size() > 3) {
                                mFilterList.remove(3);
                                mFilterList.remove(2);
                            }
                            if (mFilterList.size() == 3) {
                                mFilterList.remove(2);
                            }
                            if (businessUnitIdList != null) {
                                businessUnitIdList.clear();
                            }
                            // The id list is refilled with every company, so after a reset the
                            // query covers all companies again.
                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                businessUnitIdList.add(taskBean.getId());
                                businessUnitNameList.add(taskBean.getName());
                            }

                            final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);

                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                            // Unlike the first drawer's handler, this one rebuilds
                            // businessUnitIdList before checking the group and also handles house
                            // taps.
                            deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                @Override
                                public void onDeskItemClick(View view, int position, String text, boolean isSlected) {

                                    if (businessUnitIdList != null) {
                                        businessUnitIdList.clear();
                                    }
                                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                        businessUnitIdList.add(taskBean.getId());
                                        businessUnitNameList.add(taskBean.getName());
                                    }

                                    if (mActivity.getString(R.string.warehouse_company).equals(text)) {
                                        if (mFilterList.size() > 3) {
                                            mFilterList.remove(3);
                                        }

                                        needBusinessUnitId = businessUnitIdList.get(position);
                                        //加载楼宇
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("businessUnitId", businessUnitIdList.get(position));
                                        map.put("orgType", "STORE");
                                        map.put("page", 1);
                                        map.put("size", 200);
                                        //排序规则,
                                        map.put("sort", "update_time desc");
                                        httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                                    } else if (mActivity.getString(R.string.warehouse_house).equals(text)) {
                                        //加载仓库

                                        Map<String, Object> map = new HashMap<String, Object>();
                                        // House tap: asks for the rooms of the tapped house owned
                                        // by the company chosen earlier. position indexes
                                        // storeHouseBean's list, whose order the house items
                                        // follow, and the code 4 response adds the room group.
                                        map.put("ownerUkid", needBusinessUnitId);
                                        map.put("useOrganizer", storeHouseBean.getList().get(position).getOrgId());
                                        httpPost("router/api?method=imAbstractObject.getStockByUseOrganizerAndOwnerUkid&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_ROOM);
                                    }
                                }
                            });


                            deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                @Override
                                public void resetClick() {

                                }

                                @Override
                                public void completeClick(List<SeriesBean> seriesList) {
                                    wareHouseEntrySwipeRefreshLayout.setHaveMoreData();

                                    if (statusIdList != null) {
                                        statusIdList.clear();
                                    }
                                    // Group 0 is the status group. Item i maps to
                                    // storageStatusNameBeanList.get(i), so that list needs an
                                    // entry at every selected index, which the first-page
                                    // responses supply.
                                    List<FilterBean> beanList = seriesList.get(0).getList();
                                    for (int i = 0; i < beanList.size(); i++) {
                                        if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                                            statusIdList.add(storageStatusNameBeanList.get(i).getStorageStatusType());
                                        }
                                    }
                                    if (businessUnitIdList != null) {
                                        businessUnitIdList.clear();
                                    }
                                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                        businessUnitIdList.add(taskBean.getId());
                                        businessUnitNameList.add(taskBean.getName());
                                    }
                                    // orgid and stockUkid are cleared so the query built by
                                    // getRequestMap drops any house or room chosen before the
                                    // reset.
                                    orgid = null;
                                    stockUkid = null;
                                    mPage = ENTRY_LIST_PAGE;
                                    // getRequestMap reads the fields just reset, so this query
                                    // asks for page 1, every company id and null orgId and
                                    // stockUkid.
                                    httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST, false, null);

                                }
                            });
                        }

                        @Override
                        public void completeClick(List<SeriesBean> seriesList) {
                            // Re-enables load-more, which an earlier empty load-more may have
                            // turned off.
                            wareHouseEntrySwipeRefreshLayout.setHaveMoreData();

                            if (statusIdList != null) {
                                statusIdList.clear();
                            }
                            List<FilterBean> beanList = seriesList.get(0).getList();
                            for (int i = 0; i < beanList.size(); i++) {
                                if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                                    statusIdList.add(storageStatusNameBeanList.get(i).getStorageStatusType());
                                }
                            }
                            // Paging restarts at 1 because the filter changed; the code 0 response
                            // then moves mPage to 2 if rows come back.
                            mPage = ENTRY_LIST_PAGE;
                            httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST, false, null);
                        }
                    });
                }
            }

        }
    }

    @Override
    protected void loadDatas() {

    }

    /**
     * Initial load of page one with the current filters. mPage is left at its start value of
     * ENTRY_LIST_PAGE, and the success handler advances it.
     */
    @Override
    public void requestDatas() {
        httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, ENTRY_LIST_PAGE), REQUEST_GET_WAREHOUSEENTRYLIST, false, "");
    }

    /**
     * 生成仓库入库列表数据
     *
     * @param pageSize
     * @param pageNum
     * @return
     */
    private Map getRequestMap(List<String> businessUnitIdList, int pageSize, int pageNum) {
        // Builds the body for storageInfo.getStorageList: filter fields at the top level, paging
        // and sort nested under baseQuery. For page 2 with the default sort, the nested map is
        // page 2, size 20 and orderBy create_time desc. The field lists are put in by reference,
        // so the map holds whatever statusIdList and businessUnitIdList contain when it is read.
        Map map = new HashMap();
        map.put("page", pageNum);
        map.put("size", pageSize);
        map.put("orderBy", mSort);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("buId", buid);
        map2.put("buIds", businessUnitIdList);
        map2.put("orgId", orgid);
        // Search text is always empty in queries built here.
        map2.put("searchText", "");
        map2.put("status", statusIdList);
        map2.put("stockUkid", stockUkid);
        map2.put("baseQuery", map);
        return map2;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }


    /**
     * 获取仓库入库的返回数据
     *
     * @param commonClass
     * @param what
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Dispatches on the request code given to httpPost. First pages and both lookups act only
        // when the response code is "0", while a load-more reply is used whenever it carries data.
        switch (what) {
            case REQUEST_GET_WAREHOUSEENTRYLIST:
                if ("0".equals(commonClass.getCode())) {
                    // A successful first page means paging can go on again, and the refresh
                    // indicator stops whether or not data came back.
                    wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                    wareHouseEntrySwipeRefreshLayout.onRefreshComplete();
                    if (commonClass.getData() != null) {
                        // Old rows are cleared only when data is present, so a success without
                        // data leaves the previous rows on screen.
                        if (godOwnEntryListDetailBeanList != null) {
                            godOwnEntryListDetailBeanList.clear();
                        }
                        // A missing list leaves the rows empty.
                        godOwnEntryListBean = JSON.parseObject(commonClass.getData().toString(), GodOwnEntryListBean.class);
                        if (godOwnEntryListBean.getList() != null) {
                            godOwnEntryListDetailBeanList.addAll(godOwnEntryListBean.getList());
                        }

                        // Rows came back, so the next load-more asks for the following page: after
                        // a refresh mPage goes from 1 to 2.
                        if (this.godOwnEntryListDetailBeanList != null && this.godOwnEntryListDetailBeanList.size() > 0) {
                            godOwnEntryListAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            // No rows: the adapter is told about the cleared list first, so no
                            // stale rows remain, and then the empty view is shown. mPage stays
                            // where it was.
                            godOwnEntryListAdapter.notifyDataSetChanged();
                            showEmptyView();
                        }
                        // Appends this response's status types; the confirm handlers look them up
                        // by the index of the selected status item.
                        storageStatusNameBeanList.addAll(godOwnEntryListBean.getStorageStatus());

                        if (storageStatusNameBeanList != null && storageStatusNameBeanList.size() > 0) {
                        }
                        // Tapping a row, when Common reports it is not a fast repeat click, opens
                        // the detail fragment with that row's storage id. The listener is set
                        // again on every first page.
                        godOwnEntryListAdapter.setOnListItemClick(new GodOwnEntryListAdapter.OnListItemClick() {
                            @Override
                            public void onItemClick(GodOwnEntryListBean.GodOwnEntryListDetailBean godOwnEntryListDetailBean) {
                                if (Common.getInstance().isNotFastClick() && godOwnEntryListBean != null) {
                                    GodOwnEntryListDetailFragment godOwnEntryDetailFragment = new GodOwnEntryListDetailFragment();
                                    storageUkid = godOwnEntryListDetailBean.getStorageUkid();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("storageUkid", storageUkid);
                                    godOwnEntryDetailFragment.setArguments(bundle);
                                    pushFragment(godOwnEntryDetailFragment, true);
                                }
                            }
                        });
                    }
                } else {
                    // Error code: stop the indicator and show the server message, leaving rows and
                    // page number as they were.
                    wareHouseEntrySwipeRefreshLayout.onRefreshComplete();
                    toast(commonClass.getMsg());
                }
                break;
            case REQUEST_GET_WAREHOUSEENTRYLIST_LOAD_MORE:
                // Load-more: the indicator stops first. A non-empty page is appended and advances
                // mPage. An empty or missing list marks the swipe layout as having no more data,
                // which a later first-page success or confirm undoes with setHaveMoreData.
                wareHouseEntrySwipeRefreshLayout.onRefreshComplete();
                if (commonClass.getData() != null) {
                    godOwnEntryListBean = JSON.parseObject(commonClass.getData().toString(), GodOwnEntryListBean.class);
                    if (godOwnEntryListBean.getList() != null && !godOwnEntryListBean.getList().isEmpty()) {
                        godOwnEntryListDetailBeanList.addAll(godOwnEntryListBean.getList());
                        godOwnEntryListAdapter.notifyDataSetChanged();
                        mPage++;
                    } else {
                        wareHouseEntrySwipeRefreshLayout.setNoMoreData();
                    }
                }
                break;
            case REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE:
                // House lookup result for the chosen company. With houses, a single-choice house
                // group goes in at index 2 and a new drawer is opened. Without houses, index 2 is
                // removed and the drawer is rebuilt without it.
                if ("0".equals(commonClass.getCode())) {

                    if (commonClass.getData() != null) {
                        storeHouseBean = JSON.parseObject(commonClass.getData().toString(), StoreHouseBean.class);
                        // The list is refilled in place in the order of storeHouseBean.getList(),
                        // which later handlers index by drawer position.
                        storeHouseBeanList.clear();
                        storeHouseBeanList.addAll(storeHouseBean.getList());

                        if (storeHouseBeanList != null && storeHouseBeanList.size() > 0) {
                            List<FilterBean> list = new ArrayList<>();
                            SeriesBean seriesBean = new SeriesBean();
                            seriesBean.setTitle(mActivity.getString(R.string.warehouse_house));
                            seriesBean.setCount(1);
                            seriesBean.setSingle(true);
                            for (int i = 0; i < storeHouseBeanList.size(); i++) {
                                list.add(new FilterBean(false, storeHouseBeanList.get(i).getOrgName()));
                            }
                            seriesBean.setList(list);
                            // Replacing at index 2 keeps any later group where it is. With only
                            // status and company present, the house group is appended and becomes
                            // index 2.
                            if (mFilterList.size() > 2) {
                                mFilterList.remove(2);
                                mFilterList.add(2, seriesBean);
                            } else {
                                mFilterList.add(seriesBean);
                            }

                            // Drawer with the house group, opened at once so the user can pick a
                            // house.
                            final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment1 = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment1);
                            ((BaseCardDeskActivity) mActivity).showDrawerLayout();

                            // In this drawer a company tap reloads houses and a house tap loads
                            // rooms. The company id list is rebuilt first, so position lookups
                            // into it line up with the company items.
                            deskDrawerSeriesFragment1.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                @Override
                                public void onDeskItemClick(View view, int position, String text, boolean isSlected) {

                                    if (businessUnitIdList != null) {
                                        businessUnitIdList.clear();
                                    }
                                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                        businessUnitIdList.add(taskBean.getId());
                                        businessUnitNameList.add(taskBean.getName());
                                    }

                                    if (mActivity.getString(R.string.warehouse_company).equals(text)) {
                                        if (mFilterList.size() > 3) {
                                            mFilterList.remove(3);
                                        }

                                        // The chosen company is kept for the room lookup that a
                                        // later house tap will send.
                                        needBusinessUnitId = businessUnitIdList.get(position);
                                        //加载楼宇
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("businessUnitId", businessUnitIdList.get(position));
                                        map.put("orgType", "STORE");
                                        map.put("page", 1);
                                        map.put("size", 200);
                                        //排序规则,
                                        map.put("sort", "update_time desc");
                                        httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                                    } else if (mActivity.getString(R.string.warehouse_house).equals(text)) {
                                        //加载仓库

                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("ownerUkid", needBusinessUnitId);
                                        // The house at the tapped position gives the org id whose
                                        // rooms are asked for.
                                        map.put("useOrganizer", storeHouseBean.getList().get(position).getOrgId());
                                        httpPost("router/api?method=imAbstractObject.getStockByUseOrganizerAndOwnerUkid&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_ROOM);
                                    }
                                }
                            });


                            deskDrawerSeriesFragment1.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                @Override
                                public void resetClick() {
                                    // Same trim as on the first drawer: four groups go down to
                                    // two, three go down to two, and two stay as they are, after
                                    // which a new drawer is shown and opened.
                                    if (mFilterList.size() > 3) {
                                        mFilterList.remove(3);
                                        mFilterList.remove(2);
                                    }
                                    if (mFilterList.size() == 3) {
                                        mFilterList.remove(2);
                                    }
                                    if (businessUnitIdList != null) {
                                        businessUnitIdList.clear();
                                    }

                                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                        businessUnitIdList.add(taskBean.getId());
                                        businessUnitNameList.add(taskBean.getName());
                                    }

                                    // The drawer rebuilt after a reset has only the status and
                                    // company groups, so its handlers never read houses or rooms.
                                    final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);

                                    ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                                    ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                                    deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                        @Override
                                        public void onDeskItemClick(View view, int position, String text, boolean isSlected) {

                                            if (businessUnitIdList != null) {
                                                businessUnitIdList.clear();
                                            }
                                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                                businessUnitIdList.add(taskBean.getId());
                                                businessUnitNameList.add(taskBean.getName());
                                            }

                                            if (mActivity.getString(R.string.warehouse_company).equals(text)) {
                                                if (mFilterList.size() > 3) {
                                                    mFilterList.remove(3);
                                                }

                                                needBusinessUnitId = businessUnitIdList.get(position);
                                                //加载楼宇
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("businessUnitId", businessUnitIdList.get(position));
                                                map.put("orgType", "STORE");
                                                map.put("page", 1);
                                                map.put("size", 200);
                                                //排序规则,
                                                map.put("sort", "update_time desc");
                                                httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                                            } else if (mActivity.getString(R.string.warehouse_house).equals(text)) {
                                                //加载仓库

                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("ownerUkid", needBusinessUnitId);
                                                map.put("useOrganizer", storeHouseBean.getList().get(position).getOrgId());
                                                httpPost("router/api?method=imAbstractObject.getStockByUseOrganizerAndOwnerUkid&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_ROOM);
                                            }
                                        }
                                    });


                                    deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                        // Reset inside the rebuilt drawer does nothing.
                                        @Override
                                        public void resetClick() {

                                        }

                                        @Override
                                        public void completeClick(List<SeriesBean> seriesList) {
                                            wareHouseEntrySwipeRefreshLayout.setHaveMoreData();

                                            if (statusIdList != null) {
                                                statusIdList.clear();
                                            }
                                            List<FilterBean> beanList = seriesList.get(0).getList();
                                            for (int i = 0; i < beanList.size(); i++) {
                                                if (beanList.get(i) != null&&beanList.get(i).isSelect() ) {
                                                    statusIdList.add(storageStatusNameBeanList.get(i).getStorageStatusType());
                                                }
                                            }
                                            if (businessUnitIdList != null) {
                                                businessUnitIdList.clear();
                                            }
                                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                                businessUnitIdList.add(taskBean.getId());
                                                businessUnitNameList.add(taskBean.getName());
                                            }
                                            orgid = null;
                                            stockUkid = null;
                                            mPage = ENTRY_LIST_PAGE;
                                            httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST, false, null);

                                        }
                                    });

                                }

                                @Override
                                public void completeClick(List<SeriesBean> seriesList) {

                                    // Load-more is turned back on because the whole query changes.
                                    wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                    mPage = ENTRY_LIST_PAGE;
                                    orgid = null;
                                    stockUkid = null;

                                    if (statusIdList != null) {
                                        statusIdList.clear();
                                    }
                                    List<FilterBean> beanList = seriesList.get(0).getList();
                                    for (int i = 0; i < beanList.size(); i++) {
                                        if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                                            statusIdList.add(storageStatusNameBeanList.get(i).getStorageStatusType());
                                        }
                                    }

                                    if (businessUnitIdList != null) {
                                        businessUnitIdList.clear();
                                    }
                                    // Group 1: each selected company name is matched against
                                    // mTasksBeanBuidNames by name, and every matching entry's id
                                    // is kept. Two companies with the same name would therefore
                                    // both be added.
                                    List<FilterBean> beanList0 = seriesList.get(1).getList();
                                    for (int i = 0; i < beanList0.size(); i++) {
                                        if (beanList0.get(i) != null && beanList0.get(i).isSelect()) {
                                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames tasksBeanBuidName : mTasksBeanBuidNames) {
                                                if (beanList0.get(i) != null && tasksBeanBuidName != null && beanList0.get(i).getText().equals(tasksBeanBuidName.getName())) {
                                                    businessUnitIdList.add(tasksBeanBuidName.getId());
                                                }
                                            }

                                        }
                                    }

                                    // Group 2: the selected house's index picks its org id from
                                    // storeHouseBean. With no house selected, orgid stays null; if
                                    // several were selected, the last one in order wins.
                                    List<FilterBean> beanList1 = seriesList.get(2).getList();
                                    for (int i = 0; i < beanList1.size(); i++) {
                                        if (beanList1.get(i) != null && beanList1.get(i).isSelect()) {

                                            orgid = storeHouseBean.getList().get(i).getOrgId();
                                        }
                                    }

                                    // Same shape as the body getRequestMap builds, using
                                    // ENTRY_LIST_PAGE and ENTRY_LIST_SIZE directly.
                                    Map map = new HashMap();
                                    map.put("page", ENTRY_LIST_PAGE);
                                    map.put("size", ENTRY_LIST_SIZE);
                                    map.put("orderBy", mSort);

                                    Map<String, Object> map2 = new HashMap<>();
                                    // With no company selected, the narrowed list is empty and
                                    // get(0) throws IndexOutOfBoundsException, so a company must
                                    // be chosen before confirming.
                                    map2.put("buId", businessUnitIdList.get(0));
                                    map2.put("buIds", businessUnitIdList);
                                    map2.put("orgId", orgid);
                                    map2.put("searchText", "");
                                    map2.put("status", statusIdList);
                                    map2.put("stockUkid", stockUkid);
                                    map2.put("baseQuery", map);
                                    httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", map2, REQUEST_GET_WAREHOUSEENTRYLIST, false, "");

                                }
                            });
                        } else {
                            // No houses for this company: drop the group at index 2 so no stale
                            // houses remain, then rebuild and open the drawer.
                            if (mFilterList.size() > 2) {
                                mFilterList.remove(2);
                            }

                            // This drawer lists status, company and, when the list had four
                            // groups, whatever has moved into index 2.
                            final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment2 = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment2);
                            ((BaseCardDeskActivity) mActivity).showDrawerLayout();

                            // Handles company and house taps as the other drawers do. A tap in the
                            // room group matches a title but triggers nothing.
                            deskDrawerSeriesFragment2.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                @Override
                                public void onDeskItemClick(View view, int position, String text, boolean isSlected) {

                                    if (businessUnitIdList != null) {
                                        businessUnitIdList.clear();
                                    }
                                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                        businessUnitIdList.add(taskBean.getId());
                                        businessUnitNameList.add(taskBean.getName());
                                    }

                                    if (mActivity.getString(R.string.warehouse_company).equals(text)) {
                                        if (mFilterList.size() > 3) {
                                            mFilterList.remove(3);
                                        }

                                        needBusinessUnitId = businessUnitIdList.get(position);
                                        //加载楼宇
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("businessUnitId", businessUnitIdList.get(position));
                                        map.put("orgType", "STORE");
                                        map.put("page", 1);
                                        map.put("size", 200);
                                        //排序规则,
                                        map.put("sort", "update_time desc");
                                        httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                                    } else if (mActivity.getString(R.string.warehouse_house).equals(text)) {
                                        //加载仓库

                                        Map<String, Object> map = new HashMap<String, Object>();
                                        map.put("ownerUkid", needBusinessUnitId);
                                        map.put("useOrganizer", storeHouseBean.getList().get(position).getOrgId());
                                        httpPost("router/api?method=imAbstractObject.getStockByUseOrganizerAndOwnerUkid&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_ROOM);
                                    } else if (mActivity.getString(R.string.warehouse_storehouse).equals(text)) {
                                    }
                                }
                            });

                            deskDrawerSeriesFragment2.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                @Override
                                public void resetClick() {
                                    // Trims to the status and company groups and swaps in a new
                                    // drawer with reset-time listeners.
                                    if (mFilterList.size() > 3) {
                                        mFilterList.remove(3);
                                        mFilterList.remove(2);
                                    }
                                    if (mFilterList.size() == 3) {
                                        mFilterList.remove(2);
                                    }
                                    if (businessUnitIdList != null) {
                                        businessUnitIdList.clear();
                                    }

                                    for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                        businessUnitIdList.add(taskBean.getId());
                                        businessUnitNameList.add(taskBean.getName());
                                    }

                                    final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);

                                    ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                                    ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                                    // The rebuilt drawer again handles company taps (houses) and
                                    // house taps (rooms).
                                    deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                        @Override
                                        public void onDeskItemClick(View view, int position, String text, boolean isSlected) {

                                            if (businessUnitIdList != null) {
                                                businessUnitIdList.clear();
                                            }
                                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                                businessUnitIdList.add(taskBean.getId());
                                                businessUnitNameList.add(taskBean.getName());
                                            }

                                            if (mActivity.getString(R.string.warehouse_company).equals(text)) {
                                                if (mFilterList.size() > 3) {
                                                    mFilterList.remove(3);
                                                }

                                                needBusinessUnitId = businessUnitIdList.get(position);
                                                //加载楼宇
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("businessUnitId", businessUnitIdList.get(position));
                                                map.put("orgType", "STORE");
                                                map.put("page", 1);
                                                map.put("size", 200);
                                                //排序规则,
                                                map.put("sort", "update_time desc");
                                                httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                                            } else if (mActivity.getString(R.string.warehouse_house).equals(text)) {
                                                //加载仓库

                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("ownerUkid", needBusinessUnitId);
                                                map.put("useOrganizer", storeHouseBean.getList().get(position).getOrgId());
                                                httpPost("router/api?method=imAbstractObject.getStockByUseOrganizerAndOwnerUkid&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_ROOM);
                                            }
                                        }
                                    });


                                    deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                        // Reset inside this rebuilt drawer does nothing.
                                        @Override
                                        public void resetClick() {

                                        }

                                        @Override
                                        public void completeClick(List<SeriesBean> seriesList) {
                                            wareHouseEntrySwipeRefreshLayout.setHaveMoreData();

                                            if (statusIdList != null) {
                                                statusIdList.clear();
                                            }
                                            List<FilterBean> beanList = seriesList.get(0).getList();
                                            for (int i = 0; i < beanList.size(); i++) {
                                                if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                                                    statusIdList.add(storageStatusNameBeanList.get(i).getStorageStatusType());
                                                }
                                            }
                                            if (businessUnitIdList != null) {
                                                businessUnitIdList.clear();
                                            }
                                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                                businessUnitIdList.add(taskBean.getId());
                                                businessUnitNameList.add(taskBean.getName());
                                            }
                                            orgid = null;
                                            stockUkid = null;
                                            mPage = ENTRY_LIST_PAGE;
                                            httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST, false, null);

                                        }
                                    });

                                }

                                @Override
                                public void completeClick(List<SeriesBean> seriesList) {

                                    wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                    mPage = ENTRY_LIST_PAGE;
                                    orgid = null;
                                    stockUkid = null;

                                    if (statusIdList != null) {
                                        statusIdList.clear();
                                    }
                                    List<FilterBean> beanList = seriesList.get(0).getList();
                                    for (int i = 0; i < beanList.size(); i++) {
                                        if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                                            statusIdList.add(storageStatusNameBeanList.get(i).getStorageStatusType());
                                        }
                                    }

                                    if (businessUnitIdList != null) {
                                        businessUnitIdList.clear();
                                    }
                                    // Selected company names are mapped back to ids by name, as in
                                    // the confirm with houses.
                                    List<FilterBean> beanList0 = seriesList.get(1).getList();
                                    for (int i = 0; i < beanList0.size(); i++) {
                                        if (beanList0.get(i) != null && beanList0.get(i).isSelect()) {
                                            for (CardDeskMessageStableCardBean.TasksBeanBuidNames tasksBeanBuidName : mTasksBeanBuidNames) {
                                                if (beanList0.get(i) != null && tasksBeanBuidName != null && beanList0.get(i).getText().equals(tasksBeanBuidName.getName())) {
                                                    businessUnitIdList.add(tasksBeanBuidName.getId());
                                                }
                                            }

                                        }
                                    }
                                    Map map = new HashMap();
                                    map.put("page", ENTRY_LIST_PAGE);
                                    map.put("size", ENTRY_LIST_SIZE);
                                    map.put("orderBy", mSort);

                                    Map<String, Object> map2 = new HashMap<>();
                                    // buId again takes the first selected company id, so at least
                                    // one company must be selected before confirming.
                                    map2.put("buId", businessUnitIdList.get(0));
                                    map2.put("buIds", businessUnitIdList);
                                    map2.put("orgId", orgid);
                                    map2.put("searchText", "");
                                    map2.put("status", statusIdList);
                                    map2.put("stockUkid", stockUkid);
                                    map2.put("baseQuery", map);
                                    httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", map2, REQUEST_GET_WAREHOUSEENTRYLIST, false, "");

                                }
                            });
                        }
                    }
                }

                break;


            case REQUEST_GET_WAREHOUSEENTRYLIST_ROOM:
                // Room lookup result: the data is parsed as a JSON array of rooms. A non-empty
                // array puts a single-choice room group at index 3 and opens a new drawer; an
                // empty one removes index 3.
                if ("0".equals(commonClass.getCode()) && commonClass.getData() != null) {
                    storeRoomBeanList = JSON.parseArray(commonClass.getData().toString(), StoreRoomBean.StoreRoomListBean.class);

                    if (storeRoomBeanList != null && storeRoomBeanList.size() > 0) {
                        List<FilterBean> listroom = new ArrayList<>();
                        SeriesBean seriesBean2 = new SeriesBean();
                        seriesBean2.setTitle(mActivity.getString(R.string.warehouse_storehouse));
                        seriesBean2.setCount(1);
                        seriesBean2.setSingle(true);
                        for (int i = 0; i < storeRoomBeanList.size(); i++) {

                            listroom.add(new FilterBean(false, storeRoomBeanList.get(i).getName()));
                        }
                        seriesBean2.setList(listroom);
                        // Replacing at index 3 keeps the earlier groups where they are. With three
                        // groups, the room group is appended and becomes index 3.
                        if (mFilterList.size() > 3) {
                            mFilterList.remove(3);
                            mFilterList.add(3, seriesBean2);
                        } else {
                            mFilterList.add(seriesBean2);
                        }

                        // Drawer with status, company, house and room groups, opened at once.
                        final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment3 = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment3);
                        ((BaseCardDeskActivity) mActivity).showDrawerLayout();

                        // Company taps reload houses, after removing this room group, and house
                        // taps reload rooms. The room group's own taps trigger nothing.
                        deskDrawerSeriesFragment3.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                            @Override
                            public void onDeskItemClick(View view, int position, String text, boolean isSlected) {

                                if (businessUnitIdList != null) {
                                    businessUnitIdList.clear();
                                }
                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                    businessUnitIdList.add(taskBean.getId());
                                    businessUnitNameList.add(taskBean.getName());
                                }

                                if (mActivity.getString(R.string.warehouse_company).equals(text)) {
                                    if (mFilterList.size() > 3) {
                                        mFilterList.remove(3);
                                    }

                                    needBusinessUnitId = businessUnitIdList.get(position);
                                    //加载楼宇
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("businessUnitId", businessUnitIdList.get(position));
                                    map.put("orgType", "STORE");
                                    map.put("page", 1);
                                    map.put("size", 200);
                                    //排序规则,
                                    map.put("sort", "update_time desc");
                                    httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                                } else if (mActivity.getString(R.string.warehouse_house).equals(text)) {
                                    //加载仓库

                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("ownerUkid", needBusinessUnitId);
                                    map.put("useOrganizer", storeHouseBean.getList().get(position).getOrgId());
                                    httpPost("router/api?method=imAbstractObject.getStockByUseOrganizerAndOwnerUkid&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_ROOM);
                                } else if (mActivity.getString(R.string.warehouse_storehouse).equals(text)) {
                                }

                            }
                        });

                        deskDrawerSeriesFragment3.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                            @Override
                            public void resetClick() {
                                // Reset trims the four groups down to status and company, then
                                // shows a new drawer with reset-time listeners.
                                if (mFilterList.size() > 3) {
                                    mFilterList.remove(3);
                                    mFilterList.remove(2);
                                }
                                if (mFilterList.size() == 3) {
                                    mFilterList.remove(2);
                                }
                                if (businessUnitIdList != null) {
                                    businessUnitIdList.clear();
                                }

                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                    businessUnitIdList.add(taskBean.getId());
                                    businessUnitNameList.add(taskBean.getName());
                                }

                                final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                                ((BaseCardDeskActivity) mActivity).showDrawerLayout();

                                // Handlers of the drawer rebuilt after a reset; they can bring the
                                // house and room groups back by tapping a company and then a
                                // house.
                                deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                    @Override
                                    public void onDeskItemClick(View view, int position, String text, boolean isSlected) {

                                        if (businessUnitIdList != null) {
                                            businessUnitIdList.clear();
                                        }
                                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                            businessUnitIdList.add(taskBean.getId());
                                            businessUnitNameList.add(taskBean.getName());
                                        }

                                        if (mActivity.getString(R.string.warehouse_company).equals(text)) {
                                            if (mFilterList.size() > 3) {
                                                mFilterList.remove(3);
                                            }

                                            needBusinessUnitId = businessUnitIdList.get(position);
                                            //加载楼宇
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("businessUnitId", businessUnitIdList.get(position));
                                            map.put("orgType", "STORE");
                                            map.put("page", 1);
                                            map.put("size", 200);
                                            //排序规则,
                                            map.put("sort", "update_time desc");
                                            httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                                        } else if (mActivity.getString(R.string.warehouse_house).equals(text)) {
                                            //加载仓库

                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("ownerUkid", needBusinessUnitId);
                                            map.put("useOrganizer", storeHouseBean.getList().get(position).getOrgId());
                                            httpPost("router/api?method=imAbstractObject.getStockByUseOrganizerAndOwnerUkid&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_ROOM);
                                        }
                                    }
                                });


                                deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                    @Override
                                    public void resetClick() {

                                    }

                                    @Override
                                    public void completeClick(List<SeriesBean> seriesList) {
                                        wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                        if (statusIdList != null) {
                                            statusIdList.clear();
                                        }
                                        List<FilterBean> beanList = seriesList.get(0).getList();
                                        for (int i = 0; i < beanList.size(); i++) {
                                            if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                                                statusIdList.add(storageStatusNameBeanList.get(i).getStorageStatusType());
                                            }
                                        }
                                        if (businessUnitIdList != null) {
                                            businessUnitIdList.clear();
                                        }
                                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                            businessUnitIdList.add(taskBean.getId());
                                            businessUnitNameList.add(taskBean.getName());
                                        }
                                        orgid = null;
                                        stockUkid = null;
                                        mPage = ENTRY_LIST_PAGE;
                                        httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST, false, null);

                                    }
                                });
                            }

                            @Override
                            public void completeClick(List<SeriesBean> seriesList) {

                                // Paging, the house id and the room id are reset before they are
                                // read again from the selection.
                                wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                mPage = ENTRY_LIST_PAGE;
                                orgid = null;
                                stockUkid = null;

                                if (statusIdList != null) {
                                    statusIdList.clear();
                                }
                                List<FilterBean> beanList = seriesList.get(0).getList();
                                for (int i = 0; i < beanList.size(); i++) {
                                    if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                                        statusIdList.add(storageStatusNameBeanList.get(i).getStorageStatusType());
                                    }
                                }

                                if (businessUnitIdList != null) {
                                    businessUnitIdList.clear();
                                }
                                List<FilterBean> beanList0 = seriesList.get(1).getList();
                                for (int i = 0; i < beanList0.size(); i++) {
                                    if (beanList0.get(i) != null && beanList0.get(i).isSelect()) {
                                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames tasksBeanBuidName : mTasksBeanBuidNames) {
                                            if (beanList0.get(i) != null && tasksBeanBuidName != null && beanList0.get(i).getText().equals(tasksBeanBuidName.getName())) {
                                                businessUnitIdList.add(tasksBeanBuidName.getId());
                                            }
                                        }

                                    }
                                }
                                // The selected house index picks the org id from storeHouseBean,
                                // whose list the house group follows.
                                List<FilterBean> beanList1 = seriesList.get(2).getList();
                                for (int i = 0; i < beanList1.size(); i++) {
                                    if (beanList1.get(i) != null && beanList1.get(i).isSelect()) {
                                        orgid = storeHouseBean.getList().get(i).getOrgId();
                                    }
                                }

                                if (storeRoomBeanList != null) {
                                    // Group 3 holds the rooms. The selected index picks the room
                                    // in storeRoomBeanList, and that room's abstractObjectUkid
                                    // becomes stockUkid; with no room selected, stockUkid stays
                                    // null.
                                    List<FilterBean> beanList2 = seriesList.get(3).getList();
                                    for (int i = 0; i < beanList2.size(); i++) {
                                        if (beanList2.get(i) != null && beanList2.get(i).isSelect()) {
                                            stockUkid = storeRoomBeanList.get(i).getAbstractObjectUkid();
                                        }
                                    }
                                }

                                Map map = new HashMap();
                                map.put("page", ENTRY_LIST_PAGE);
                                map.put("size", ENTRY_LIST_SIZE);
                                map.put("orderBy", mSort);

                                Map<String, Object> map2 = new HashMap<>();
                                // buId takes the first selected company id, so a company must be
                                // selected before confirming.
                                map2.put("buId", businessUnitIdList.get(0));
                                map2.put("buIds", businessUnitIdList);
                                map2.put("orgId", orgid);
                                map2.put("searchText", "");
                                map2.put("status", statusIdList);
                                map2.put("stockUkid", stockUkid);
                                map2.put("baseQuery", map);
                                httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", map2, REQUEST_GET_WAREHOUSEENTRYLIST, false, "");
                            }
                        });
                    } else {
                        // No rooms for this house: remove index 3 and rebuild and open the drawer
                        // without a room group.
                        if (mFilterList.size() > 3) {
                            mFilterList.remove(3);
                        }
                        final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment3 = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                        ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment3);
                        ((BaseCardDeskActivity) mActivity).showDrawerLayout();

                        // Handles company and house taps as the other drawers do; the room group's
                        // title matches but triggers nothing.
                        deskDrawerSeriesFragment3.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                            @Override
                            public void onDeskItemClick(View view, int position, String text, boolean isSlected) {

                                if (businessUnitIdList != null) {
                                    businessUnitIdList.clear();
                                }
                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                    businessUnitIdList.add(taskBean.getId());
                                    businessUnitNameList.add(taskBean.getName());
                                }

                                if (mActivity.getString(R.string.warehouse_company).equals(text)) {
                                    if (mFilterList.size() > 3) {
                                        mFilterList.remove(3);
                                    }

                                    needBusinessUnitId = businessUnitIdList.get(position);
                                    //加载楼宇
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("businessUnitId", businessUnitIdList.get(position));
                                    map.put("orgType", "STORE");
                                    map.put("page", 1);
                                    map.put("size", 200);
                                    //排序规则,
                                    map.put("sort", "update_time desc");
                                    httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                                } else if (mActivity.getString(R.string.warehouse_house).equals(text)) {
                                    //加载仓库

                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("ownerUkid", needBusinessUnitId);
                                    map.put("useOrganizer", storeHouseBean.getList().get(position).getOrgId());
                                    httpPost("router/api?method=imAbstractObject.getStockByUseOrganizerAndOwnerUkid&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_ROOM);
                                } else if (mActivity.getString(R.string.warehouse_storehouse).equals(text)) {
                                }
                            }
                        });


                        deskDrawerSeriesFragment3.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                            @Override
                            public void resetClick() {
                                // Reset trims to status and company and shows a new drawer with
                                // reset-time listeners.
                                if (mFilterList.size() > 3) {
                                    mFilterList.remove(3);
                                    mFilterList.remove(2);
                                }
                                if (mFilterList.size() == 3) {
                                    mFilterList.remove(2);
                                }
                                if (businessUnitIdList != null) {
                                    businessUnitIdList.clear();
                                }

                                for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                    businessUnitIdList.add(taskBean.getId());
                                    businessUnitNameList.add(taskBean.getName());
                                }

                                final CustomDeskDrawerSeriesFragment deskDrawerSeriesFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                                ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerSeriesFragment);
                                ((BaseCardDeskActivity) mActivity).showDrawerLayout();

                                // Handlers of the drawer rebuilt after a reset from the drawer
                                // without rooms.
                                deskDrawerSeriesFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                    @Override
                                    public void onDeskItemClick(View view, int position, String text, boolean isSlected) {

                                        if (businessUnitIdList != null) {
                                            businessUnitIdList.clear();
                                        }
                                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                            businessUnitIdList.add(taskBean.getId());
                                            businessUnitNameList.add(taskBean.getName());
                                        }

                                        if (mActivity.getString(R.string.warehouse_company).equals(text)) {
                                            if (mFilterList.size() > 3) {
                                                mFilterList.remove(3);
                                            }

                                            needBusinessUnitId = businessUnitIdList.get(position);
                                            //加载楼宇
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("businessUnitId", businessUnitIdList.get(position));
                                            map.put("orgType", "STORE");
                                            map.put("page", 1);
                                            map.put("size", 200);
                                            //排序规则,
                                            map.put("sort", "update_time desc");
                                            httpPost("router/api?method=createStock.queryOrgByBuId&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_WAREHOUSE);
                                        } else if (mActivity.getString(R.string.warehouse_house).equals(text)) {
                                            //加载仓库

                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("ownerUkid", needBusinessUnitId);
                                            map.put("useOrganizer", storeHouseBean.getList().get(position).getOrgId());
                                            httpPost("router/api?method=imAbstractObject.getStockByUseOrganizerAndOwnerUkid&version=1.0.0", map, REQUEST_GET_WAREHOUSEENTRYLIST_ROOM);
                                        }
                                    }
                                });


                                deskDrawerSeriesFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                                    @Override
                                    public void resetClick() {

                                    }

                                    @Override
                                    public void completeClick(List<SeriesBean> seriesList) {
                                        wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                        if (statusIdList != null) {
                                            statusIdList.clear();
                                        }
                                        List<FilterBean> beanList = seriesList.get(0).getList();
                                        for (int i = 0; i < beanList.size(); i++) {
                                            if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                                                statusIdList.add(storageStatusNameBeanList.get(i).getStorageStatusType());
                                            }
                                        }
                                        if (businessUnitIdList != null) {
                                            businessUnitIdList.clear();
                                        }
                                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames taskBean : mTasksBeanBuidNames) {
                                            businessUnitIdList.add(taskBean.getId());
                                            businessUnitNameList.add(taskBean.getName());
                                        }
                                        orgid = null;
                                        stockUkid = null;
                                        mPage = ENTRY_LIST_PAGE;
                                        httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST, false, null);

                                    }
                                });
                            }

                            @Override
                            public void completeClick(List<SeriesBean> seriesList) {

                                wareHouseEntrySwipeRefreshLayout.setHaveMoreData();
                                mPage = ENTRY_LIST_PAGE;
                                orgid = null;
                                stockUkid = null;

                                if (statusIdList != null) {
                                    statusIdList.clear();
                                }
                                List<FilterBean> beanList = seriesList.get(0).getList();
                                for (int i = 0; i < beanList.size(); i++) {
                                    if (beanList.get(i) != null && beanList.get(i).isSelect()) {
                                        statusIdList.add(storageStatusNameBeanList.get(i).getStorageStatusType());
                                    }
                                }

                                if (businessUnitIdList != null) {
                                    businessUnitIdList.clear();
                                }
                                // Selected company names are turned back into ids by matching
                                // names against mTasksBeanBuidNames.
                                List<FilterBean> beanList0 = seriesList.get(1).getList();
                                for (int i = 0; i < beanList0.size(); i++) {
                                    if (beanList0.get(i) != null && beanList0.get(i).isSelect()) {
                                        for (CardDeskMessageStableCardBean.TasksBeanBuidNames tasksBeanBuidName : mTasksBeanBuidNames) {
                                            if (beanList0.get(i) != null && tasksBeanBuidName != null && beanList0.get(i).getText().equals(tasksBeanBuidName.getName())) {
                                                businessUnitIdList.add(tasksBeanBuidName.getId());
                                            }
                                        }

                                    }
                                }

                                // A selected house's index picks its org id; with none selected,
                                // orgid stays null.
                                List<FilterBean> beanList1 = seriesList.get(2).getList();
                                for (int i = 0; i < beanList1.size(); i++) {
                                    if (beanList1.get(i) != null && beanList1.get(i).isSelect()) {
                                        orgid = storeHouseBean.getList().get(i).getOrgId();
                                    }
                                }

                                Map map = new HashMap();
                                map.put("page", ENTRY_LIST_PAGE);
                                map.put("size", ENTRY_LIST_SIZE);
                                map.put("orderBy", mSort);

                                Map<String, Object> map2 = new HashMap<>();
                                // The first selected company id becomes buId, so an empty company
                                // selection cannot be confirmed here.
                                map2.put("buId", businessUnitIdList.get(0));
                                map2.put("buIds", businessUnitIdList);
                                map2.put("orgId", orgid);
                                map2.put("searchText", "");
                                map2.put("status", statusIdList);
                                map2.put("stockUkid", stockUkid);
                                map2.put("baseQuery", map);
                                httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", map2, REQUEST_GET_WAREHOUSEENTRYLIST, false, "");

                            }
                        });

                    }
                }

                break;
            default:
                break;

        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down reload of page one with the current filters. The code 0 handler replaces the
        // rows and moves mPage on to 2 if rows came back.
        mPage = ENTRY_LIST_PAGE;
        httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoad() {
        // Asks for page mPage, which the last non-empty response already advanced, and routes the
        // reply to the load-more branch so rows are appended. For example, after page 1 succeeds,
        // this asks for page 2.
        httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, mPage), REQUEST_GET_WAREHOUSEENTRYLIST_LOAD_MORE);
    }

    @Override
    protected void onFail(String e, int what) {

        // A failed request only stops the refresh or load indicator; rows, paging and filters are
        // left unchanged.
        wareHouseEntrySwipeRefreshLayout.onRefreshComplete();
    }


    @Override
    public void searchClick() {
        // Opens the search fragment with the current company ids and sort order. The id list goes
        // in as Serializable, which the ArrayList built in initView satisfies.
        SearchGodOwnEntryLisFragment searchGodOwnEntryLisFragment = new SearchGodOwnEntryLisFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("businessUnitIdList", (Serializable) businessUnitIdList);
        bundle.putString("orderBy", mSort);
        searchGodOwnEntryLisFragment.setArguments(bundle);
        pushFragment(searchGodOwnEntryLisFragment, true);
    }

    /**
     * Opens whichever drawer fragment was last handed to the activity, so it shows the newest set
     * of filter groups.
     */
    @Override
    public void filterClick() {
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    @Override
    public void sortClick(View anchor) {
        // The base class handles the click first; the popup is only shown when peekFragment
        // returns a GodownEntryListFragmnet.
        super.sortClick(anchor);
        if (peekFragment() instanceof GodownEntryListFragmnet) {
            showSortPopWindow(anchor);
        }
    }

    /*
     * 显示popupwindow
     * */
    public void showSortPopWindow(View anchor) {
        // Two options in order: index 0 sorts by create_time descending and index 1 by create_time
        // ascending. The labels come from string resources.
        ArrayList<String> sortDataList = new ArrayList<>();
        sortDataList.add(getString(R.string.sort_by_from_near_to_far));
        sortDataList.add(getString(R.string.sort_by_from_far_to_near));
        // mPosition is passed in so the popup can show the current choice.
        PopListXYUtils.showUpRightListPop(anchor, getActivity(), sortDataList, mPosition, true, 130, 0, 4, -5, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {
            @Override
            public void onClick(int position) {
                // The chosen index is kept for the next time the popup opens.
                mPosition = position;
                switch (position) {
                    case 0:
                        mSort = "create_time desc";
                        break;

                    case 1:
                        mSort = "create_time asc";
                        break;
                    // Any other index falls back to descending order.
                    default:
                        mSort = "create_time desc";
                        break;
                }
                // Any choice reloads page one with the new orderBy while keeping the other
                // filters; the code 0 response replaces the rows.
                mPage = ENTRY_LIST_PAGE;
                httpPost("router/api?method=storageInfo.getStorageList&version=1.0.0", getRequestMap(businessUnitIdList, ENTRY_LIST_SIZE, ENTRY_LIST_PAGE), REQUEST_GET_WAREHOUSEENTRYLIST, false, "");
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.warehouse_entry);
    }

}
