/*
 * Lists the switchers under one parent job point, given by the "parentJobPointUkid" argument, and
 * pages through them from the router API, 20 rows at a time. A reply tagged
 * REQUEST_GET_SWITCHER_INFO replaces the whole list, and one tagged
 * REQUEST_GET_SWITCHER_INFO_LOAD_MORE appends to it. mPage holds the next page to ask for.
 * Pull-to-refresh and a JobPointSwitcherEvent both start again from page 1; the switch result
 * screens post that event when they close. Tapping a row opens SwitcherStatusFragment with that
 * row's bean and a status word.
 */
package com.synelio.taskcenter.fragment.job_point.switch_on_off;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.CustomSwipeRefreshLayout;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.switch_on_off.SwitcherInfoAdapter;
import com.synelio.taskcenter.bean.job_point.switch_on_off.SwitcherInfoResponseBean;
import com.synelio.taskcenter.eventbus_event.switch_on_off.JobPointSwitcherEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 岗位开关列表
 */
public class JobPointListSwitcherFragment extends BaseTitleFragment implements
        CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {

    //岗位开关的条目数量
    private static final int SWITCHER_INFO_SIZE = 20;
    //岗位开关的页码
    private static final int SWITCHER_INFO_PAGE = 1;
    //获取岗位开关列表
    private static final int REQUEST_GET_SWITCHER_INFO = 0;
    //获取岗位开关列表-加载更多
    private static final int REQUEST_GET_SWITCHER_INFO_LOAD_MORE = 1;
    //岗位开关列表内容
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;
    /**
     * Backing data for the adapter; because of the header row added in initView, index i here is
     * list position i + 1.
     */
    private List<SwitcherInfoResponseBean.SwitcherDetailsBean> mSwitcherDetailsList;
    private SwitcherInfoAdapter mAdapter;
    private SwitcherInfoResponseBean mSwitcherInfoResponseBean;
    private LinearLayout mResultLayout;

    //需要传递的数据
    private String mParentJobPointUkid;
    /**
     * Next page for load-more: starts at 1 and goes up by one after each reply that adds rows, so
     * it is 2 once the first page has loaded.
     */
    private int mPage = SWITCHER_INFO_PAGE;

    @Override
    public int getContentId() {
        return R.layout.fragment_switcher_list;
    }

    @Override
    public void initView(View view) {

        // A blank 10dp header row gives the list a top gap; it takes list position 0, which the
        // item click handler skips.
        TextView headerView = new TextView(mActivity);
        // 设置大小为10dp
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mActivity, 10));
        headerView.setLayoutParams(params);

        mResultLayout = (LinearLayout) findView(view, R.id.ll_result);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.csfl_refresh);
        mListView = (ListView) findView(view, R.id.lv_switcher);

        mListView.addHeaderView(headerView);

        // Created once and reused: a first-page reply clears and refills this list rather than
        // replacing it.
        mSwitcherDetailsList = new ArrayList<>();

    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    protected void loadDatas() {

        Bundle bundle = getArguments();
        // Without arguments the parent id stays null and is still sent as parentJobPointUkid in
        // every request.
        if (bundle != null) {
            mParentJobPointUkid = bundle.getString("parentJobPointUkid");
        }

        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);

        //跳转到岗位开关状态详情页面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Common.getInstance().isNotFastClick()) {
                    return;
                }

                // 第0项是列表头
                if (position == 0) {
                    return;
                }

                // Positions count the header, so position 3 maps to list index 2.
                SwitcherInfoResponseBean.SwitcherDetailsBean switcherDetailsBean =
                        mSwitcherDetailsList.get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("switcherDetailsBean", switcherDetailsBean);

                // Status "10" gives "on", "20" gives "during" and "25" gives "off"; any other
                // status leaves switcherStatus out of the bundle.
                if ("10".equals(switcherDetailsBean.getStatus())) {
                    bundle.putString("switcherStatus", "on");
                } else if ("20".equals(switcherDetailsBean.getStatus())) {
                    bundle.putString("switcherStatus", "during");
                } else if ("25".equals(switcherDetailsBean.getStatus())) {
                    bundle.putString("switcherStatus", "off");
                }

                SwitcherStatusFragment switcherStateOnFragment = new SwitcherStatusFragment();
                switcherStateOnFragment.setArguments(bundle);

                pushFragment(switcherStateOnFragment, true);
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_job_point);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {

        // The refresh indicator is stopped before the request code is checked, so it ends for both
        // kinds of reply; onFail does the same for errors.
        mCustomSwipeRefreshLayout.onRefreshComplete();

        switch (what) {
            case REQUEST_GET_SWITCHER_INFO:
                if (commonClass.getData() != null) {
                    mSwitcherInfoResponseBean = JSON.parseObject(commonClass.getData().toString(), SwitcherInfoResponseBean.class);
                    if (mSwitcherInfoResponseBean != null) {

                        int total = mSwitcherInfoResponseBean.getTotal();

                        //没有数据时 显示无结果界面
                        if (total == 0) {
                            // A total of 0 hides the list area and shows the base class's empty
                            // view, and mPage is not advanced.
                            mResultLayout.setVisibility(View.GONE);
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        } else {
                            mResultLayout.setVisibility(View.VISIBLE);

                            mSwitcherDetailsList.clear();
                            mSwitcherDetailsList.addAll(mSwitcherInfoResponseBean.getList());
                            // A new adapter is set on each first-page reply, and the load-more
                            // branch calls notifyDataSetChanged on it, so a first page must load
                            // before any load-more reply is handled.
                            mAdapter = new SwitcherInfoAdapter(mActivity,
                                    R.layout.item_switcher_info, mSwitcherDetailsList);
                            mListView.setAdapter(mAdapter);

                            ++mPage;
                        }
                    }
                }
                break;

            case REQUEST_GET_SWITCHER_INFO_LOAD_MORE:
                if (commonClass.getData() != null) {
                    mSwitcherInfoResponseBean = JSON.parseObject(commonClass.getData().toString(), SwitcherInfoResponseBean.class);
                    if (mSwitcherInfoResponseBean != null) {

                        // A missing or empty list marks the end of paging, so load-more stays off
                        // until setHaveMoreData is called; the early return also skips the page
                        // increment.
                        if (mSwitcherInfoResponseBean.getList() == null
                                || mSwitcherInfoResponseBean.getList().isEmpty()) {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                            return;
                        }

                        // Rows are appended after those already shown; for example, a page 2 reply
                        // adds its rows after the first page's rows, and mPage becomes 3.
                        mSwitcherDetailsList.addAll(mSwitcherInfoResponseBean.getList());
                        mAdapter.notifyDataSetChanged();

                        ++mPage;
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void requestDatas() {
        getSwitcherInfo();
    }

    /**
     * Runs when a JobPointSwitcherEvent arrives: it resets paging to page 1, turns load-more back
     * on after any setNoMoreData, and reloads the first page, whose reply replaces the list.
     */
    public void onEventMainThread(JobPointSwitcherEvent event) {
        mPage = SWITCHER_INFO_PAGE;
        mCustomSwipeRefreshLayout.setHaveMoreData();

        getSwitcherInfo();
    }

    @Override
    public void onRefresh() {
        // With mPage reset first, the reply is handled as a first page and sets mPage back to 2.
        mPage = SWITCHER_INFO_PAGE;
        httpPost("router/api?method=createJobPointNew.getJobPointListByParent&version=1.0.0", getRequestMap(mPage, SWITCHER_INFO_SIZE),
                REQUEST_GET_SWITCHER_INFO);
    }

    @Override
    public void onLoad() {
        // Sends the current mPage, which only moves forward in onSuccess, so a failed load-more
        // asks for the same page again next time.
        httpPost("router/api?method=createJobPointNew.getJobPointListByParent&version=1.0.0", getRequestMap(mPage, SWITCHER_INFO_SIZE),
                REQUEST_GET_SWITCHER_INFO_LOAD_MORE);
    }

    @Override
    protected void onFail(String s, int code) {
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    private void getSwitcherInfo() {
        // Always asks for page 1, whatever mPage holds.
        httpPost("router/api?method=createJobPointNew.getJobPointListByParent&version=1.0.0", getRequestMap(SWITCHER_INFO_PAGE, SWITCHER_INFO_SIZE),
                REQUEST_GET_SWITCHER_INFO, false, null);
    }

    private Map getRequestMap(int page, int size) {
        // Builds the body used by all three requests: page, size, the parent id (possibly null)
        // and type fixed to "1".
        Map map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        map.put("parentJobPointUkid", mParentJobPointUkid);
        map.put("type", "1");
        return map;
    }
}
