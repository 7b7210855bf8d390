/*
 * Lists supplier businesses page by page, 20 entries per page, and lets the user pick one, which
 * is returned through two EventBus events before the fragment pops itself. requestDatas and
 * onRefresh fetch page 1 under REQUEST_GET_BOSSLIST, which replaces the list. onLoad fetches page
 * mPage under REQUEST_GET_BOSSLIST_LOAD_MORE, which appends to it. mPage always names the next
 * page to fetch and only advances after a non-empty page arrives. The search button hands off to
 * SearchChooseHouseBossFragment.
 */
package com.synelio.warehouse.fragment.import_delete_print_template;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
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
 * 类描述：选择货主
 */

public class ChooseHouseBossFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener{
    private ListView mHouseBossLvChoose;
    private CustomSwipeRefreshLayout mHouseBossSwipeRefreshLayoutChoose;
    private HouseBossAdapter houseBossAdapter;
    private List<HouseBossBean.BossBean> bossBeanList;
    private HouseBossBean houseBossBean;
    private String bussinessId;

    /**
     * Next page to request. The first load fetches page 1 and sets this to 2, so the first onLoad
     * asks for page 2 and then sets it to 3.
     */
    private int mPage = 1;
    /**
     * Request codes that let onSuccess tell a full reload, which clears the list, from a
     * load-more, which appends to it.
     */
    private static final int REQUEST_GET_BOSSLIST = 0;
    private static final int REQUEST_GET_BOSSLIST_LOAD_MORE = 1;
    private static final int ENTRY_LIST_SIZE = 20;
    private static final int ENTRY_LIST_PAGE = 1;

    @Override
    public int getContentId() {
        return R.layout.warehouse_choose_house_boss;
    }

    @Override
    public void initView(View contentView) {
        showSearch();
        if (getArguments() != null) {
            bussinessId = getArguments().getString("bussinessId");
        }
        bossBeanList = new ArrayList<>();
        mHouseBossLvChoose = (ListView) contentView.findViewById(R.id.choose_house_boss_lv);
        mHouseBossSwipeRefreshLayoutChoose = (CustomSwipeRefreshLayout) contentView.findViewById(R.id.choose_house_boss_swipe_refresh_layout);
        // The adapter keeps this list instance; the list is only cleared and appended in place, so
        // notifyDataSetChanged is enough to refresh it.
        houseBossAdapter = new HouseBossAdapter(mActivity, bossBeanList);
        mHouseBossLvChoose.setAdapter(houseBossAdapter);
        mHouseBossSwipeRefreshLayoutChoose.setOnPullRefreshListener(this);
        mHouseBossSwipeRefreshLayoutChoose.setOnLoadListener(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_delete_print_template_house_boss);
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        httpPost("router/api?method=ddTradeService.getAllWaSupplierBusiness&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, ENTRY_LIST_PAGE),
                REQUEST_GET_BOSSLIST, false, "");
    }

    /**
     * Builds the paging body with an empty search term; pages start at 1.
     */
    private Map getRequestMap(int pageSize, int pages) {
        Map tempMap = new HashMap();
        tempMap.put("page", pages);
        tempMap.put("size", pageSize);
        tempMap.put("search", "");
        return tempMap;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        switch (requestCode) {
            case REQUEST_GET_BOSSLIST:
                if ("0".equals(commonClass.getCode())) {
                    // Re-enables loading more, in case an earlier empty page switched it off.
                    mHouseBossSwipeRefreshLayoutChoose.setHaveMoreData();
                    mHouseBossSwipeRefreshLayoutChoose.onRefreshComplete();
                    if (commonClass.getData() != null) {
                        // Clearing before adding makes a refresh replace the rows instead of
                        // duplicating them.
                        if (bossBeanList != null) {
                            bossBeanList.clear();
                        }
                        houseBossBean = JSON.parseObject(commonClass.getData().toString(), HouseBossBean.class);
                        if (houseBossBean.getList() != null) {
                            bossBeanList.addAll(houseBossBean.getList());
                        }
                        // A non-empty page advances mPage; an empty result shows the empty view
                        // and leaves mPage as it was.
                        if (houseBossBean.getList() != null && houseBossBean.getList().size() > 0) {
                            houseBossAdapter.notifyDataSetChanged();
                            mPage++;
                        } else {
                            houseBossAdapter.notifyDataSetChanged();
                            showEmptyView();
                        }
                        // Set again on every successful reload. The tapped position indexes
                        // bossBeanList, which is the list the adapter shows.
                        houseBossAdapter.setOnListItemClick(new HouseBossAdapter.OnListItemClick() {
                            @Override
                            public void onItemClick(HouseBossBean.BossBean bossBean, int position) {
                                // Ignores rapid repeat taps, so one selection posts its events
                                // only once.
                                if (Common.getInstance().isNotFastClick() && bossBean != null) {
                                    String bossId = bossBeanList.get(position).getBusinessUnitId();
                                    // The id is posted before the name;
                                    // DeletePrintTemplateFragment's onEventMainThread handles both
                                    // types.
                                    EventBus.getDefault().post(new BackBossIdEvent(bossId));
                                    String bossName = bossBeanList.get(position).getBusinessUnitName();
                                    EventBus.getDefault().post(new BackBossNameEvent(bossName));
                                    popFragment();
                                }
                            }
                        });
                    }
                } else {
                    toast(commonClass.getMsg());
                }
                break;
            // Load-more does not check the result code and only needs the data to be present; an
            // empty or missing list marks the end with setNoMoreData and keeps mPage.
            case REQUEST_GET_BOSSLIST_LOAD_MORE:
                mHouseBossSwipeRefreshLayoutChoose.onRefreshComplete();
                if (commonClass.getData() != null) {
                    houseBossBean = JSON.parseObject(commonClass.getData().toString(), HouseBossBean.class);
                    if (houseBossBean.getList() != null && !houseBossBean.getList().isEmpty()) {
                        bossBeanList.addAll(houseBossBean.getList());
                        houseBossAdapter.notifyDataSetChanged();
                        mPage = mPage + 1;
                    } else {
                        mHouseBossSwipeRefreshLayoutChoose.setNoMoreData();
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts paging, so the next onLoad after it asks for page 2.
        mPage = 1;
        httpPost("router/api?method=ddTradeService.getAllWaSupplierBusiness&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, mPage),
                REQUEST_GET_BOSSLIST, false, "");
    }

    @Override
    public void onLoad() {
        httpPost("router/api?method=ddTradeService.getAllWaSupplierBusiness&version=1.0.0", getRequestMap(ENTRY_LIST_SIZE, mPage),
                REQUEST_GET_BOSSLIST_LOAD_MORE);
    }

    @Override
    public void searchClick() {
        //跳转搜索页面
        SearchChooseHouseBossFragment searchChooseHouseBossFragment = new SearchChooseHouseBossFragment();
        // Passes empty search, page and size values to the search screen.
        Bundle bundle = new Bundle();
        bundle.putString("search", "");
        bundle.putString("page", "");
        bundle.putString("size", "");
        searchChooseHouseBossFragment.setArguments(bundle);
        pushFragment(searchChooseHouseBossFragment, true);
    }
}
