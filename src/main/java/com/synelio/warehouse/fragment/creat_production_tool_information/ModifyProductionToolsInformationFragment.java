/*
 * Shows production tools with their quantities for a set of owner ids, and lets the user narrow
 * the list through a drawer of filter series, re-sort it by creation time, search it, or open one
 * entry's details. initView reads owner ids and owner entries from the "data" argument, builds the
 * owner series and sends the first list request; every list request goes through httpDate and is
 * answered in onSuccess under SELECT_OUT_BOUND. A drawer click whose name matches a fixed string
 * trims the series back to the owner one and requests top tool categories, whose answer under
 * DELETE_INFORM_TWO appends a category series and rebuilds the drawer. Confirming the drawer
 * stores the chosen owner ids in businessid and category ids in categoryUkids, which refresh,
 * sort, search and item clicks then reuse.
 */
package com.synelio.warehouse.fragment.creat_production_tool_information;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.bean.filter.SeriesBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.custom_widget.popupwindow.MenuPopupWindow;
import com.synelio.common.fragment.CustomDeskDrawerSeriesFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.common.tools.PopListXYUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.creat_production_tools.ChoiceOfToolsAdapter;
import com.synelio.warehouse.fragment.creat_production_tools.DetailsOfProductionToolssFragment;
import com.synelio.warehouse.fragment.creat_production_tools.ProductionToolSearchFragment;
import com.synelio.warehouse.fragment.creat_production_tools.ToolConceptNameAndQuantityOfRealObjectsBean;
import com.synelio.warehouse.fragment.creat_production_tools.ToolOfProductionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 修改生产工器具信息
 */
@Route(path = "/warehouse/ModifyProductionToolsInformationFragment")
public class ModifyProductionToolsInformationFragment extends BaseTitleFragment implements ChoiceOfToolsAdapter.OnItemClickListener, ChoiceOfToolsAdapter.OnLongItemClickListener{
    /**
     * Rows of the last successful list response, shown through a new adapter each time.
     */
    private List<ToolConceptNameAndQuantityOfRealObjectsBean> toolOfProductionlist;
    private ChoiceOfToolsAdapter choiceOfToolsAdapter;
    private ListView listView;
    /**
     * Request tag for the top tool category query; onSuccess switches on it.
     */
    private final int DELETE_INFORM_TWO = 345;
    /**
     * Request tag for the tool list query made by httpDate.
     */
    private final int SELECT_OUT_BOUND = 1;
    private ArrayList<ToolOfProductionBean> mData = new ArrayList<>();
    private CustomSwipeRefreshLayout mSwipeRefreshLayout;
    private String mBusinessId;
    /**
     * Sort clause sent with every list request; starts newest first and is changed only by the
     * sort popup.
     */
    private String mSort = "create_time desc";
    private MenuPopupWindow mMenuPopupWindow;
    /**
     * Index of the last chosen sort option, handed back to the popup as its selected row.
     */
    private int mPosition = 0;
    private String ownerUkidList;
    private final int DELETE_INFORMATION = 600;
    /**
     * Owner ids for list requests. Starts from the argument ids, is replaced by completeClick, and
     * is also passed to the detail and search screens.
     */
    private List<String> businessid;
    /**
     * Category ids chosen in the drawer; sent as is with each list request, and empty until a
     * category is confirmed.
     */
    private List<String> categoryUkids = new ArrayList<>();
    private String show = "informationCard";//用于搜索中标识是哪个搜索栏
    private ToolOfProductionBean toolOfProductionBean;
    /**
     * Categories from the last category response; item i of the category series was built from
     * entry i, which completeClick relies on to map selections back to ids.
     */
    private List<ToolOfProductionBean> toollist;
    private List<String> businessidall = new ArrayList<>();//全部企业，默认
    /**
     * Series shown in the drawer: index 0 holds the owner series, and index 1 the category series
     * once a category response has arrived.
     */
    private List<SeriesBean> mFilterList;
    /**
     * Owner entries with id and name from the arguments, in the same order as the owner series
     * items, so a position or a name maps back to an id.
     */
    private List<CardDeskMessageStableCardBean.TasksBeanBuidNames> businessidname;
    private String checkedownerid;  // 选择的企业id

    @Override
    public int getContentId() {
        return R.layout.warehouse_fragment_modify_production;
    }


    /**
     * A missing "data" parcel skips the owner series and sends the first request with an empty
     * owner list.
     */
    @Override
    public void initView(View view) {

        listView = $(R.id.lt_of_production_tools);
        mSwipeRefreshLayout = findView(view, R.id.swipe_refresh_layout);
        businessid = new ArrayList<>();
        mFilterList = new ArrayList<>();
        CardDeskMessageStableCardBean.TasksBean tasksBean = getArguments().getParcelable("data");
        if (tasksBean != null) {
            businessidall = tasksBean.getBusinessIds();
            // Reverses businessidall in place; its size is what bounds the click position in
            // indate.
            Collections.reverse(businessidall);
            businessid = tasksBean.getBusinessIds();
            Log.d("BUSINESSIDS", "" + tasksBean.getBusinessIds().size());
            businessidname = tasksBean.getTasksBeanBuidNames();
            indate();
        }
        // First load: no name filter, no categories, default sort.
        httpDate(businessid,categoryUkids,"",mSort);

        // Pull to refresh repeats the query with whatever owner and category ids are current.
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                httpDate(businessid,categoryUkids,"",mSort);
            }
        });

        showSort();// 设置排序是可见的
        showFilter();
        showSearch();

        mData.clear();
    }

    /**
     * Builds a single-choice owner series with one unselected item per owner name and installs a
     * new drawer from mFilterList. With mFilterList empty, as on the first call, the series lands
     * at index 0.
     */
    private void indate() {
        SeriesBean seriesBean2 = new SeriesBean();
        seriesBean2.setTitle(getString(R.string.warehouse_rule_company));
        seriesBean2.setCount(1);// 设置为多少选一
        seriesBean2.setSingle(true);// 设置serise是否互斥
        List<FilterBean> filterBeanList2 = new ArrayList<>();
        for (int i = 0; i < businessidname.size(); i++) {
            filterBeanList2.add(new FilterBean(false, businessidname.get(i).getName()));
        }
        seriesBean2.setList(filterBeanList2);
        if (mFilterList.size() > 1) {
            mFilterList.remove(1);
            mFilterList.add(1, seriesBean2);
        } else {
            mFilterList.add(seriesBean2);
        }


        // The host activity is cast to BaseCardDeskActivity, so this fragment only works inside
        // that activity type.
        CustomDeskDrawerSeriesFragment filterFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
        ((BaseCardDeskActivity) mActivity).setDrawerLayout(filterFragment);
        filterFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
            @Override
            public void onDeskItemClick(View view, int position, String name, boolean isSingleSeries) {
                // On a match, later series are dropped and categories for the clicked owner are
                // requested; their response rebuilds the drawer.
                if ("\u4f01\u4e1a".equals(name)) {   //选择企业后，刷新生产工器具列表，更新生产工器具分类项
                    // Leaves only the owner series: three series lose indexes 2 then 1, two series
                    // lose index 1.
                    if (mFilterList.size() > 2) {
                        mFilterList.remove(2);
                        mFilterList.remove(1);
                    }
                    if (mFilterList.size() == 2) {
                        mFilterList.remove(1);
                    }
                    // In-place removal of repeated ids, keeping the first one. j runs down from
                    // the end so a removal does not shift indexes still to be checked;
                    // ["a","b","a"] becomes ["a","b"].
                    for (int i = 0; i < businessid.size() - 1; i++) {               //去重
                        for (int j = businessid.size() - 1; j > i; j--) {
                            if (businessid.get(j).equals(businessid.get(i))) {
                                businessid.remove(j);
                            }
                        }
                    }

                    // A position outside businessidall leaves checkedownerid at its previous
                    // value, which may still be null.
                    if(position<businessidall.size()) {
                        checkedownerid = businessidname.get(position).getId();
                    }

                    Map<String, Object> map = new HashMap<>();
                    map.put("ownerUkid", checkedownerid);
                    httpPost("router/api?method=category.selectTopToolCategory&version=1.0.0", map, DELETE_INFORM_TWO, true, null);
                }
            }
        });
    }

    /**
     * Puts the owner ids at the top level and the name filter, category ids and sort in a nested
     * "query" map. For ["a"], no categories, "" and the default sort the body is
     * {ownerUkidList:["a"], query:{abstractObjectName:"", categoryUkids:[], sort:"create_time
     * desc"}}.
     */
    private void httpDate(List<String> businessid, List<String> categoryUkids, String abstractObjectName, String sort) {
        Map<String, Object> map = new HashMap<>();
        map.put("ownerUkidList", businessid);
        Map<String, Object> panda = new HashMap<>();
        panda.put("abstractObjectName", abstractObjectName);
        panda.put("categoryUkids", categoryUkids);
        panda.put("sort", sort);
        map.put("query", panda);
        httpPost("router/api?method=imAbstractObject.selectAbstractObjectNameQty&version=1.0.0", map, SELECT_OUT_BOUND, true, null);
    }


    @Override
    public CharSequence getTitle() {


        return getString(R.string.warehouse_tool_of_production_device_failed);
    }

    /**
     * Stops the refresh spinner for every tag before anything else; an exception thrown while
     * handling a response is caught and logged.
     */
    @Override
    public void onSuccess(CommonClass data, int tag) {
        try {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.onRefreshComplete();
            }
            switch (tag) {
                case SELECT_OUT_BOUND:           //生产工器具信息列表
                    // Only code "0" counts as success; any other code leaves the screen as it was
                    // without feedback.
                    if (TextUtils.equals("0", data.getCode())) {       //CODE为0正确返回信息
                        // The old rows are cleared before the parsed rows replace the field.
                        if (toolOfProductionlist != null) {
                            toolOfProductionlist.clear();
                        }
                        toolOfProductionlist = JSON.parseArray(data.getData().toString(), ToolConceptNameAndQuantityOfRealObjectsBean.class);
                        if (toolOfProductionlist == null) {

                        }

                        // A new adapter is made per response. Its click handler reads the
                        // businessid field at click time, which holds the last confirmed owner ids.
                        choiceOfToolsAdapter = new ChoiceOfToolsAdapter(mActivity, toolOfProductionlist);
                        listView.setAdapter(choiceOfToolsAdapter);
                        choiceOfToolsAdapter.setOnItemClickListener(new ChoiceOfToolsAdapter.OnItemClickListener() {
                            @Override
                            public void ItemClickListener(int position, View item, ToolConceptNameAndQuantityOfRealObjectsBean toolOfProductionBean) {
                                Bundle bundle = new Bundle();
                                // The detail screen receives the tool id, the current owner ids
                                // and the real quantity of the clicked row.
                                bundle.putString("abstractObjectUkid", "" + toolOfProductionBean.getAbstractObjectUkid());
                                bundle.putSerializable("ownerUkid", (Serializable) businessid);
                                bundle.putInt("productionRealityQty", toolOfProductionBean.getProductionRealityQty());
                                DetailsOfProductionToolssFragment fragment = new DetailsOfProductionToolssFragment();
                                fragment.setArguments(bundle);
                                pushFragment(fragment, true);
                            }
                        });

                    }
                    break;

                // Category response: turns the categories into a multi-choice series and reopens
                // the drawer.
                case DELETE_INFORM_TWO:              //工器具分类列表
                    if (TextUtils.equals("0", data.getCode())) {       //CODE为0正确返回信息
                        toollist = JSON.parseArray(data.getData().toString(), ToolOfProductionBean.class);
                        SeriesBean seriesBean1 = new SeriesBean();
                        seriesBean1.setTitle(getString(R.string.warehouse_tools_name));
                        seriesBean1.setCount(1);// 设置为多少选一
                        // Unlike the owner series, several categories can be selected at once.
                        seriesBean1.setSingle(false);// 设置serise是否互斥
                        List<FilterBean> filterBeanList1 = new ArrayList<>();
                        for (int i = 0; i < toollist.size(); i++) {
                            filterBeanList1.add(new FilterBean(false, toollist.get(i).getName()));
                        }
                        seriesBean1.setList(filterBeanList1);
                        // Appended at the end, so it sits at index 1 only because the click
                        // handler trimmed the list to the owner series beforehand.
                        mFilterList.add(seriesBean1);
                        CustomDeskDrawerSeriesFragment filterFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                        ((BaseCardDeskActivity) mActivity).setDrawerLayout(filterFragment);
                        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
                        filterFragment.setOnDeskDrawerActionClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerActionClickListener() {
                            @Override
                            public void resetClick() {
                                // Reset keeps only an unselected owner series; businessid and
                                // categoryUkids are left untouched until the next confirmation.
                                mFilterList.clear();
                                SeriesBean seriesBean2 = new SeriesBean();
                                seriesBean2.setTitle(getString(R.string.warehouse_rule_company));
                                seriesBean2.setCount(1);// 设置为多少选一
                                seriesBean2.setSingle(true);// 设置serise是否互斥
                                List<FilterBean> filterBeanList2 = new ArrayList<>();

                                for (int i = 0; i < businessidname.size(); i++) {
                                    filterBeanList2.add(new FilterBean(false, businessidname.get(i).getName()));
                                }
                                seriesBean2.setList(filterBeanList2);
                                // mFilterList was just cleared, so the else branch runs and the
                                // owner series lands at index 0.
                                if (mFilterList.size() > 1) {
                                    mFilterList.remove(1);
                                    mFilterList.add(1, seriesBean2);
                                } else {
                                    mFilterList.add(seriesBean2);
                                }
                                CustomDeskDrawerSeriesFragment filterFragment = CustomDeskDrawerSeriesFragment.newInstance(mFilterList);
                                ((BaseCardDeskActivity) mActivity).setDrawerLayout(filterFragment);
                                ((BaseCardDeskActivity) mActivity).showDrawerLayout();

                                // Same owner-click handling as in indate, but the position is not
                                // checked against businessidall.
                                filterFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                                    @Override
                                    public void onDeskItemClick(View view, int position, String name, boolean isSingleSeries) {

                                        if ("\u4f01\u4e1a".equals(name)) {   //选择企业后，刷新生产工器具列表，更新生产工器具分类项
                                            if (mFilterList.size() > 2) {
                                                mFilterList.remove(2);
                                                mFilterList.remove(1);
                                            }
                                            if (mFilterList.size() == 2) {
                                                mFilterList.remove(1);
                                            }
                                            for (int i = 0; i < businessid.size() - 1; i++) {               //去重
                                                for (int j = businessid.size() - 1; j > i; j--) {
                                                    if (businessid.get(j).equals(businessid.get(i))) {
                                                        businessid.remove(j);
                                                    }
                                                }
                                            }
                                            // The position indexes businessidname directly.
                                            checkedownerid = businessidname.get(position).getId();

                                            Map<String, Object> map = new HashMap<>();
                                            map.put("ownerUkid", checkedownerid);
                                            httpPost("router/api?method=category.selectTopToolCategory&version=1.0.0", map, DELETE_INFORM_TWO, true, null);
                                        }
                                    }
                                });
                            }


                            @Override
                            public void completeClick(List<SeriesBean> seriesList) {
                                categoryUkids.clear();
                                try {
                                    for (int i = 0; mFilterList.size() > 1 && i < toollist.size(); i++) {
                                        // If there is no series at index 1, no category is
                                        // selected and the request still goes out.
                                        if (mFilterList.get(1).getList().get(i).isSelect()) {
                                            categoryUkids.add("" + toollist.get(i).getCategoryUkid());
                                        }
                                    }
                                    // Every entry whose name matches a selected item is added, so
                                    // two owners sharing a name both contribute their ids.
                                    List<String> businessids = new ArrayList<>();
                                    for (int i = 0; i < mFilterList.get(0).getList().size(); i++) {
                                        if (mFilterList.get(0).getList().get(i).isSelect()) {
                                            for (int j = 0; j < businessidname.size(); j++) {
                                                if (mFilterList.get(0).getList().get(i).getText().equals(businessidname.get(j).getName())) {
                                                    businessids.add(businessidname.get(j).getId());
                                                }
                                            }
                                        }
                                    }
                                    //去重
                                    for (int i = 0; i < categoryUkids.size() - 1; i++)
                                    {
                                        for (int j = categoryUkids.size() - 1; j > i; j--)
                                        {
                                            if (categoryUkids.get(j).equals(categoryUkids.get(i)))
                                            {
                                                categoryUkids.remove(j);
                                            }
                                        }
                                    }
                                    // The filtered owner ids are kept in businessid, so refresh,
                                    // sort and search use the same ids as this request.
                                    businessid = businessids;
                                    httpDate(businessid,categoryUkids,"",mSort);
                                }catch (Exception e){}


                            }
                        });
                        // Handler for the drawer built from the category response; it sets
                        // checkedownerid from the position before removing repeated owner ids.
                        filterFragment.setOnDeskDrawerItemClickListener(new CustomDeskDrawerSeriesFragment.OnDeskDrawerItemClickListener() {
                            @Override
                            public void onDeskItemClick(View view, int position, String name, boolean isSingleSeries) {

                                if ("\u4f01\u4e1a".equals(name)) {   //选择企业后，刷新生产工器具列表，更新生产工器具分类项
                                    if (mFilterList.size() > 2) {
                                        mFilterList.remove(2);
                                        mFilterList.remove(1);
                                    }
                                    if (mFilterList.size() == 2) {
                                        mFilterList.remove(1);
                                    }
                                    checkedownerid = businessidname.get(position).getId();
                                    for (int i = 0; i < businessid.size() - 1; i++) {               //去重
                                        for (int j = businessid.size() - 1; j > i; j--) {
                                            if (businessid.get(j).equals(businessid.get(i))) {
                                                businessid.remove(j);
                                            }
                                        }
                                    }
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("ownerUkid", checkedownerid);
                                    httpPost("router/api?method=category.selectTopToolCategory&version=1.0.0", map, DELETE_INFORM_TWO, true, null);
                                }
                            }
                        });
                    }


                    break;

            }
        } catch (Exception e) {
            LogUtils.showLog(e.toString());
        }
    }

    /**
     * A failed request only stops the spinner; the error text is not shown.
     */
    @Override
    protected void onFail(String error, int tag) {
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.onRefreshComplete();
    }

    @Override
    public void sortClick(View view) {
        super.sortClick(view);
        showSortPopWindow(view);
    }

    /**
     * Offers two orders; position 0 sorts newest first, 1 oldest first, and any other position
     * falls back to newest first.
     */
    private void showSortPopWindow(View view) {
        ArrayList<String> sortDataList = new ArrayList<>();
        sortDataList.add(getString(R.string.sort_by_from_near_to_far));
        sortDataList.add(getString(R.string.sort_by_from_far_to_near));
        PopListXYUtils.showUpRightListPop(view, getActivity(), sortDataList, mPosition, true, 130, 0, 4, -5, new PopListXYUtils.PopAdapter.OnPopItemClickListener() {

            @Override
            public void onClick(int position) {
                // Remembered so that the next popup marks this row.
                mPosition = position;
                switch (position) {
                    case 0:
                        mSort = "create_time desc";
                        break;
                    case 1:
                        mSort = "create_time asc";
                        break;
                    default:
                        mSort = "create_time desc";
                        break;

                }
                // Re-queries with the last confirmed owner ids and category ids.
                httpDate(businessid,categoryUkids,"",mSort);
            }
        });
    }

    /**
     * Hands the current owner ids, category ids, sort and the show marker to the search screen,
     * which receives the same filters as the list.
     */
    @Override
    public void searchClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("businessid",(Serializable)businessid);
        bundle.putSerializable("categoryUkids",(Serializable)categoryUkids);
        bundle.putSerializable("sort",mSort);
        bundle.putString("show",show);
        ProductionToolSearchFragment searchShipperFragment = new ProductionToolSearchFragment();
        searchShipperFragment.setArguments(bundle);
        pushFragment(searchShipperFragment, true);
    }

    /**
     * Opens whichever drawer was last installed by indate or a response handler.
     */
    @Override
    public void filterClick() {
        super.filterClick();
        ((BaseCardDeskActivity) mActivity).showDrawerLayout();
    }

    /**
     * Required by the adapter interface; the adapter built in onSuccess gets its own anonymous
     * listener instead of this fragment.
     */
    @Override
    public void ItemClickListener(int position, View item, ToolConceptNameAndQuantityOfRealObjectsBean data) {
        //do nothing
    }


    @Override
    public void onLongItemClick(int position, View item) {
        //do nothing
    }

}
