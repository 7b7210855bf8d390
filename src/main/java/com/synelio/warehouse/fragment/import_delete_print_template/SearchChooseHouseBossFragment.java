/*
 * Lets the user search for a business unit, pick one, and send the choice back through EventBus.
 * getSearchContentView inflates the layout that initView then reads. onSearchKeyDown stores the
 * search text and loads page one, while onRefresh and onLoad repeat that search using the shared
 * mPage cursor. onSuccess replaces the list for first pages and appends for later ones, advancing
 * mPage only on non-empty pages. Picking a row posts its id and name as two events and returns to
 * the fragment registered as DeletePrintTemplateFragment.
 */
package com.synelio.warehouse.fragment.import_delete_print_template;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseSearchFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.import_delete_print_template.HouseBossAdapter;
import com.synelio.warehouse.bean.import_delete_print_template.HouseBossBean;
import com.synelio.warehouse.eventbus_event.import_delete_print_template.BackBossIdEvent;
import com.synelio.warehouse.eventbus_event.import_delete_print_template.BackBossNameEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加货主模板——搜索选择关联货主页
 */
public class SearchChooseHouseBossFragment extends BaseSearchFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    /**
     * ListView显示
     */
    private ListView mHouseBossLvChoose;

    /**
     * 下拉刷新上拉加载控件
     */
    private CustomSwipeRefreshLayout mHouseBossSwipeRefreshLayoutChoose;

    /**
     * 请求接口，获取结果列表页数
     */
    private int mPage = 1;

    /**
     * 分页请求状态码
     */
    private static final int REQUEST_GET_BOSSLIST = 0;
    /**
     * Response code for appended pages; onSuccess appends these to the list instead of replacing
     * it.
     */
    private static final int REQUEST_GET_BOSSLIST_LOAD_MORE = 1;
    /**
     * 请求匹配字段（默认为空）
     */
    private String searchString = "";

    /**
     * 网络请求每页展示的条目
     */
    private static final int ENTRY_LIST_SIZE = 20;
    /**
     * Used only by onSearchKeyDown, which always asks for page 1; refresh and load-more use mPage.
     */
    private static final int ENTRY_LIST_PAGE = 1;

    /**
     * 接口接收的列表实体
     */
    private HouseBossBean houseBossBean;
    /**
     * 接口接收的列表实体中的列表
     */
    private List<HouseBossBean.BossBean> bossBeanList;
    /**
     * 列表适配器
     */
    private HouseBossAdapter houseBossAdapter;
    /**
     * 页面布局view
     */
    private View view;

    @Override
    public View getSearchContentView() {
        // The inflated view is kept in a field because initView looks up the list and refresh
        // widgets in it, so initView depends on this having run first.
        view = View.inflate(getActivity(), R.layout.warehouse_choose_house_boss, null);
        return view;
    }

    @Override
    public void initView() {
        setSaveHis(true);
        setSearchHint(mActivity.getString(R.string.res_delete_print_template_house_boss_search));

        bossBeanList = new ArrayList<HouseBossBean.BossBean>();

        mHouseBossLvChoose = (ListView) view.findViewById(R.id.choose_house_boss_lv);
        mHouseBossSwipeRefreshLayoutChoose = (CustomSwipeRefreshLayout) view.findViewById(R.id.choose_house_boss_swipe_refresh_layout);
        // The adapter shares bossBeanList, so onSuccess edits that list in place and then notifies
        // the adapter.
        houseBossAdapter = new HouseBossAdapter(mActivity, bossBeanList);
        mHouseBossLvChoose.setAdapter(houseBossAdapter);

        mHouseBossSwipeRefreshLayoutChoose.setOnPullRefreshListener(this);
        mHouseBossSwipeRefreshLayoutChoose.setOnLoadListener(this);


    }

    @Override
    public void onSearchKeyDown(String searchValue) {

        // A new search starts over: mPage is reset and page 1 is requested, so the first-page
        // branch replaces the previous results.
        mPage = 1;
        searchString = searchValue;
        httpPost("router/api?method=ddTradeService.getAllWaSupplierBusiness&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, ENTRY_LIST_PAGE, searchString), REQUEST_GET_BOSSLIST, false, "");

    }

    private Map getRequestMap(int size, int page, String searchValue) {

        // The search key is always sent, as an empty string if no search has been made yet.
        Map map = new HashMap();
        map.put("page", page);
        map.put("size", size);
        map.put("search", searchValue);

        return map;

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {

            case REQUEST_GET_BOSSLIST:
                // Any code other than "0" shows the server message and keeps the current rows.
                if ("0".equals(commonClass.getCode())) {
                    //下拉刷新完成的两个方法
                    mHouseBossSwipeRefreshLayoutChoose.onRefreshComplete();
                    mHouseBossSwipeRefreshLayoutChoose.setHaveMoreData();
                    if (commonClass.getData() != null) {
                        if(bossBeanList != null) {
                            bossBeanList.clear();
                        }
                        houseBossBean = JSON.parseObject(commonClass.getData()
                                .toString(), HouseBossBean.class);
                        if (houseBossBean.getList() != null){
                            bossBeanList.addAll(houseBossBean.getList());
                        }
                        //判断是否还有更多数据
                        if (houseBossBean.getList() != null && houseBossBean.getList().size() > 0) {
                            houseBossAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            houseBossAdapter.notifyDataSetChanged();
                            showEmptyResult("", false);
                        }

                        //点击列表item，通过eventbus传给货主名称和ID，返回到删除打印模板页
                        houseBossAdapter.setOnListItemClick(new HouseBossAdapter.OnListItemClick() {
                            @Override
                            public void onItemClick(HouseBossBean.BossBean item, int position) {
                                // isNotFastClick drops repeated taps, so one pick posts the events
                                // and pops back only once.
                                if (Common.getInstance().isNotFastClick()) {
                                    if (item != null) {
                                        // Id and name are read from bossBeanList by position
                                        // rather than from item, and they are posted as two
                                        // separate events before returning.
                                        String bossId = bossBeanList.get(position).getBusinessUnitId();
                                        EventBus.getDefault().post(new BackBossIdEvent(bossId));

                                        String bossName = bossBeanList.get(position).getBusinessUnitName();
                                        EventBus.getDefault().post(new BackBossNameEvent(bossName));
                                        popFragmentTo("DeletePrintTemplateFragment");

                                    }
                                }
                            }
                        });
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;


            case REQUEST_GET_BOSSLIST_LOAD_MORE:
                mHouseBossSwipeRefreshLayoutChoose.onRefreshComplete();
                // There is no toast here: a null payload only ends the loading state, and the
                // response code is not checked.
                if (commonClass.getData() != null) {
                    houseBossBean = JSON.parseObject(commonClass.getData()
                            .toString(), HouseBossBean.class);
                    if (houseBossBean.getList() != null && !houseBossBean.getList().isEmpty()) {
                        bossBeanList.addAll(houseBossBean.getList());
                        houseBossAdapter.notifyDataSetChanged();
                        mPage++;
                    } else {
                        mHouseBossSwipeRefreshLayoutChoose.setNoMoreData();
                    }

                }
                break;
        }
    }

    @Override
    public void onRefresh() {

        // Refresh keeps the last searchString, so it reloads page 1 of the same search.
        mPage = 1;
        httpPost("router/api?method=ddTradeService.getAllWaSupplierBusiness&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, mPage, searchString), REQUEST_GET_BOSSLIST, false, "");
    }

    @Override
    public void onLoad() {

        // Asks for the page that mPage points to, for example page 2 after one non-empty first
        // page.
        httpPost("router/api?method=ddTradeService.getAllWaSupplierBusiness&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, mPage, searchString), REQUEST_GET_BOSSLIST_LOAD_MORE);
    }
}
