/*
 * Shows the task-allocation rules for a set of business ids as a searchable, sortable and
 * filterable page stack. loadDatas reads the arguments, which decide the mode (one function task
 * or several stable-card tasks), the title and the starting business ids. requestDatas first
 * fetches the distributable stocks; a non-empty reply builds the filter drawer and selects every
 * stock. Only then does the first rule query run. Later searches, sort choices, drawer results and
 * events re-run getRuleDesk with the shared fields searchRuleName, mSort, businessIdList and
 * applyBusinessList. Each rule reply's total and query body are handed to paged
 * EditTaskRuleListFragment instances.
 */
package com.synelio.resource_center.fragment.rules;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.adapter.pop.BubblePopAdapter;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.eventbus_event.DrawerSeriesCompleteEvent;
import com.synelio.common.fragment.DeskDrawerSeriesFragment;
import com.synelio.common.tools.PopUpUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.adapter.rules.TasksBuidNamesBean;
import com.synelio.resource_center.bean.goods.SerializableMap;
import com.synelio.resource_center.bean.rules.RuleDesk;
import com.synelio.resource_center.bean.rules.StocksBean;
import com.synelio.resource_center.eventbus_event.Event;
import com.synelio.resource_center.eventbus_event.HideTitleBean;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设位任务规则
 */
@Route(path = "/ResourceCenter/EditTaskRuleFragment")
public class EditTaskRuleFragment extends ResourceCenterPagerFragment {
    /**
     * Request code that routes a reply in onSuccess to the rule-query branch; it must differ from
     * GET_DISTRIBUT_ABLE_STOCKS.
     */
    private static final int SEARCH_TASK_ALLOCATION_RULE_DESKTOP = 1;
    //查询可分派库
    public static final int GET_DISTRIBUT_ABLE_STOCKS = 2;
    /**
     * Rows per page, passed with the total to SetFragmentAndPage; the list fragment also divides
     * its height by 8 to size each row.
     */
    int mNum = 8;
    /**
     * Body of the most recent rule query, rebuilt on every getRuleDesk call and forwarded to the
     * page fragments when a non-empty reply arrives.
     */
    private Map<String, Object> map;
    private String searchRuleName;

    private List<FilterBean> sortList;
    private List<SeriesBean> mFiltList;
    private String mSort = "UPDATE_TIME DESC";
    private String mTitle;
    private String businessId;
    /**
     * Store ids sent as applyBusinessList: every distributable stock after the stocks reply,
     * narrowed by drawer selections or replaced by a RulesEvent.
     */
    private ArrayList<String> applyBusinessList = new ArrayList<>();
    private ArrayList<TasksBuidNamesBean> tasksBeanBuidNames;
    private ArrayList<StocksBean.ListBean> stocksListBeen;
    private ArrayList<String> mBusinessNames = new ArrayList<>();
    /**
     * Drawer rows for the stocks, built in the same loop as applyBusinessList, so index i here
     * always matches index i in stocksListBeen.
     */
    List<FilterBean> filterStocksBeen = new ArrayList<>();
    List<FilterBean> filterBuidsBeen = new ArrayList<>();
    /**
     * Business ids sent with both requests: the single task's id in function mode, each task's id
     * otherwise; a RulesEvent with code 9 replaces the whole list.
     */
    private ArrayList<String> businessIdList = new ArrayList<>();
    /**
     * True when the arguments carry a function task; it selects the drawer type here and which
     * edit fragment the list opens.
     */
    private boolean isFunction = true;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void sortClick(View v) {
        // Every UI callback here uses this guard: it acts only when peekFragment returns this
        // type, so clicks made while another page is on top do not query here.
        if (peekFragment() instanceof EditTaskRuleFragment) {
            PopUpUtils.showBubbleDown(v, mActivity, sortList, new BubblePopAdapter.OnPopListClickListener() {
                @Override
                public void setOnItemClickListener(int position, View view) {
                    // Position 0 gives "UPDATE_TIME DESC" and marks the first entry; position 1
                    // gives ASC and marks the second. Any other position keeps the old sort but
                    // still re-queries.
                    switch (position) {
                        case 0:
                            mSort = "UPDATE_TIME DESC";
                            sortList.get(0).setSelect(true);
                            sortList.get(1).setSelect(false);
                            break;
                        case 1:
                            mSort = "UPDATE_TIME ASC";
                            sortList.get(0).setSelect(false);
                            sortList.get(1).setSelect(true);
                            break;
                    }
                    getRuleDesk(searchRuleName, mSort, businessIdList, applyBusinessList);
                }
            });
        }
    }

    @Override
    public void cancelClick() {
        super.cancelClick();
        if (peekFragment() instanceof EditTaskRuleFragment) {
            // The search text is cleared before reloading, so the query no longer filters by rule
            // name.
            searchRuleName = "";
            getRuleDesk(searchRuleName, mSort, businessIdList, applyBusinessList);
        }
    }

    @Override
    public void searchNoRealTimeClick(String searchName) {
        if (peekFragment() instanceof EditTaskRuleFragment) {
            searchRuleName = searchName;
            getRuleDesk(searchRuleName, mSort, businessIdList, applyBusinessList);
        }

    }

    @Override
    public void filterClick() {
        if (peekFragment() instanceof EditTaskRuleFragment) {
            ((BaseCardDeskActivity) mActivity).showDrawerLayout();
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof EditTaskRuleFragment) {
            mActivity.setTitle(mTitle);
        }
    }

    @Override
    public void onDownPull() {
        // Toggle: when isShow is true the search title is shown and the sort button hidden, then
        // the flag flips. The HideTitleBean handlers force it back to true so the next pull shows
        // the title again.
        if (isShow) {
            ((BaseCardDeskActivity) mActivity).showSearchTitle();
            ((BaseCardDeskActivity) mActivity).hideSortBt();
        } else {
            ((BaseCardDeskActivity) mActivity).hideSearchTitle();
        }
        isShow = !isShow;
    }

    @Override
    protected void loadDatas() {
        //接收传值
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The presence of this key picks the mode: a function task gives the edit title and
            // one business id; otherwise the "data" parcelable supplies several tasks.
            CardDeskFunctionResponseBean.TaskBean task = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (task != null) {
                mTitle = getString(R.string.edit_task_rule);
                isFunction = true;
                businessId = task.getBusinessId();
                businessIdList.add(businessId);
            } else {
                isFunction = false;
                mTitle = getString(R.string.configuring_task_rules);
                CardDeskMessageStableCardBean.TasksBean tasksBean = bundle.getParcelable("data");
                if (tasksBean != null) {
                    List<CardDeskMessageStableCardBean.TasksBeanBuidNames> list = tasksBean.getTasksBeanBuidNames();
                    // The list is serialized and parsed again to turn it into TasksBuidNamesBean
                    // objects matched by field name. That typed list is later put into the drawer
                    // bundle as a parcelable list.
                    String jsonStr = JSON.toJSONString(list);
                    //parseArray的第一个参数一定要是自己解析的JSON数据
                    tasksBeanBuidNames = (ArrayList<TasksBuidNamesBean>) JSON.parseArray(jsonStr, TasksBuidNamesBean.class);
                    // Example: two tasks with ids a and b give businessIdList [a, b], their two
                    // names, and two unselected filter entries.
                    if (tasksBeanBuidNames != null && tasksBeanBuidNames.size() > 0) {
                        for (int i = 0; i < tasksBeanBuidNames.size(); i++) {
                            businessIdList.add(tasksBeanBuidNames.get(i).getId());
                            mBusinessNames.add(tasksBeanBuidNames.get(i).getName());
                            filterBuidsBeen.add(new FilterBean(false, tasksBeanBuidNames.get(i).getName()));
                        }
                    }
                }
            }
        }
        // The order must match the positions in sortClick: index 0 is newest first and starts
        // selected, in line with the default mSort.
        sortList = new ArrayList<FilterBean>();
        FilterBean sortBean = new FilterBean<>(true, "修改时间近到远");
        FilterBean sortBean1 = new FilterBean<>(false, "修改时间远到近");
        sortList.add(sortBean);
        sortList.add(sortBean1);
    }

    @Override
    public void requestDatas() {
        // This local map shadows the field, so the stored rule-query body is left unchanged by the
        // stocks request.
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> mapQuery = new HashMap<String, Object>();
        mapQuery.put("page", 1);
        mapQuery.put("size", -1);
        mapQuery.put("sort", "UPDATE_TIME DESC");

        map.put("businessIdList", businessIdList);
        map.put("baseQuery", mapQuery);

        // The reply arrives in onSuccess under GET_DISTRIBUT_ABLE_STOCKS.
        httpPost("router/api?method=taskAllocate.getDistributableStocks&version=1.0.0&t=now()", map, GET_DISTRIBUT_ABLE_STOCKS, false, "");
    }

    @Override
    public void onEventMainThread(Event event) {
        // Code 6 reloads with an empty search; getRuleDesk also stores that empty string in
        // searchRuleName.
        if (event.getCode() == 6) {
            getRuleDesk("", mSort, businessIdList, applyBusinessList);
        } else if (event.getData() instanceof HideTitleBean) {
            if (event.getCode() == 1118481) {
                isShow = true;
            }
        }
    }

    public void onEventMainThread(RulesEvent rulesEvent) {
        if (rulesEvent.getCode() == 9) {
            // The data is read as a map holding both id lists; both fields are replaced wholesale,
            // so a missing key sends a null list.
            Map<String, ArrayList<String>> map = (Map<String, ArrayList<String>>) rulesEvent.getData();
            if (map != null) {
                businessIdList = map.get("businessIdList");
                applyBusinessList = map.get("applyBusinessList");
                getRuleDesk(searchRuleName, mSort, businessIdList, applyBusinessList);
            }
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int status) {
        switch (status) {
            case SEARCH_TASK_ALLOCATION_RULE_DESKTOP:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    // Only the total is read here; each page fragment fetches its own rows with
                    // its own page and size.
                    RuleDesk desks = JSON.parseObject(commonClass.getData().toString(), RuleDesk.class);
                    int total = desks.getTotal();
                    // A zero or negative total shows the empty view; tapping it re-runs the rule
                    // query with an empty search.
                    if (total <= 0) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(true);
                        mLoadingView.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showProgressView(true);
                                getRuleDesk("", mSort, businessIdList, applyBusinessList);
                            }
                        });
                    } else {
                        // Hands on the query body from the latest getRuleDesk call under "map",
                        // plus the mode flag, which are the keys the list fragment reads.
                        Bundle bundle = new Bundle();
                        SerializableMap myMap = new SerializableMap();
                        myMap.setMap(map);
                        bundle.putSerializable("map", myMap);
                        bundle.putBoolean("isFunction", isFunction);

                        SetFragmentAndPage(total, mNum, new EditTaskRuleListFragment().getClass().getName(), bundle);
                    }
                }
                break;
            case GET_DISTRIBUT_ABLE_STOCKS:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    StocksBean stocksBean = JSON.parseObject(commonClass.getData().toString(), StocksBean.class);
                    stocksListBeen = stocksBean.getList();
                    if (stocksListBeen != null && stocksListBeen.size() > 0) {
                        //防止reset有上次筛选的结果
                        applyBusinessList = new ArrayList<String>();
                        filterStocksBeen = new ArrayList<FilterBean>();
                        for (int i = 0; i < stocksListBeen.size(); i++) {
                            applyBusinessList.add(stocksListBeen.get(i).getStockUkid());
                            filterStocksBeen.add(new FilterBean(false, stocksListBeen.get(i).getStockName()));
                        }
                        mFiltList = new ArrayList<SeriesBean>();
                        // Configuring mode gets a linkage drawer seeded with the task list, the
                        // stock list and the current selections. Function mode gets a single
                        // multi-select series of stock names.
                        if (!isFunction) {
                            DrawerLinkageScreenFragment deskDrawerMultipleFragment = new DrawerLinkageScreenFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("tasksBeanBuidNames", tasksBeanBuidNames);
                            bundle.putParcelableArrayList("stocksListBeen", stocksListBeen);
                            bundle.putStringArrayList("businessIdList", businessIdList);
                            bundle.putStringArrayList("applyBusinessList", applyBusinessList);
                            deskDrawerMultipleFragment.setArguments(bundle);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                        } else {
                            SeriesBean seriesBean = new SeriesBean();
                            seriesBean.setCount(1);
                            seriesBean.setSingle(false);
                            seriesBean.setTitle("应用对象");
                            seriesBean.setList(filterStocksBeen);
                            mFiltList.add(seriesBean);
                            DeskDrawerSeriesFragment deskDrawerMultipleFragment = DeskDrawerSeriesFragment.newInstance(mFiltList);
                            ((BaseCardDeskActivity) mActivity).setDrawerLayout(deskDrawerMultipleFragment);
                        }
                        // The first rule query waits until the stock filter exists, so it is sent
                        // with every stock id applied.
                        getRuleDesk("", mSort, businessIdList, applyBusinessList);

                    } else {
                        // With no stocks, tapping the empty view retries the stock request rather
                        // than the rule query.
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(true);
                        mLoadingView.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showProgressView(true);
                                requestDatas();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * 分页查询任务规则列表
     */
    public void getRuleDesk(String searName, String sort, ArrayList<String> businessIdList, ArrayList<String> applyBusinessList) {
        // The search name is stored so later sort, filter and event queries reuse it.
        searchRuleName = searName;
        map = new HashMap<String, Object>();
        Map<String, Object> mapQuery = new HashMap<String, Object>();
        mapQuery.put("page", 1);
        // Always page 1 with size 1; onSuccess reads only the total from this reply.
        mapQuery.put("size", 1);
        mapQuery.put("sort", sort);
        map.put("applyBusinessList", applyBusinessList);
        map.put("searchRuleName", searchRuleName);
        map.put("businessIdList", businessIdList);
        map.put("baseQuery", mapQuery);

        httpPost("router/api?method=taskAllocate.searchTaskAllocationRuleDesktop&version=1.0.0", map,
                SEARCH_TASK_ALLOCATION_RULE_DESKTOP, false, null);
    }


    @Override
    public void onReLoad(int status) {
        requestDatas();
    }


    public void onEventMainThread(DrawerSeriesCompleteEvent event) {
        //判断是否是当前堆栈页面执行的事件
        if (peekFragment() instanceof EditTaskRuleFragment) {
            // Reset puts back every stock id, matching the state after the stocks reply.
            if (event.isReset()) {
                //重置
                applyBusinessList = new ArrayList<String>();
                for (int i = 0; i < stocksListBeen.size(); i++) {
                    applyBusinessList.add(stocksListBeen.get(i).getStockUkid());
                }
            } else {
                mFiltList = event.getList();
                // The first series holds the stock rows in stocksListBeen order, so a selected
                // index i maps to stock i.
                filterStocksBeen = mFiltList.get(0).getList();
                // isDataSelect stays true until the first selected row, which clears the list
                // once. Example: stocks A, B and C with B and C ticked give [B, C].
                boolean isDataSelect = true;
                for (int i = 0; i < filterStocksBeen.size(); i++) {
                    if (filterStocksBeen.get(i).isSelect()) {
                        if (isDataSelect) {
                            //防止重复点击产生上次的分派库
                            applyBusinessList = new ArrayList<String>();
                        }
                        isDataSelect = false;
                        applyBusinessList.add(stocksListBeen.get(i).getStockUkid());
                    }
                }
                // With nothing ticked, every stock is applied again, the same as a reset.
                if (isDataSelect) {
                    //防止重复点击不选不产生上次的分派库
                    applyBusinessList = new ArrayList<String>();
                    for (int i = 0; i < stocksListBeen.size(); i++) {
                        applyBusinessList.add(stocksListBeen.get(i).getStockUkid());
                    }
                }
                getRuleDesk(searchRuleName, mSort, businessIdList, applyBusinessList);
            }
        }
    }


    @Override
    protected void receiveEvent(Event event) {
        // Same HideTitleBean handling as onEventMainThread(Event): code 1118481 makes the next
        // pull show the search title.
        if (event.getData() instanceof HideTitleBean) {
            if (event.getCode() == 1118481) {
                isShow = true;
            }
        }
    }
}
