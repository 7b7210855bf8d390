/*
 * Lists the child job points of the job point given by parentJobPointUkid, twenty per page, with
 * pull-to-refresh and load-more, and opens JobPointDetailsFragment for a tapped row. The first
 * load and every refresh answer with REQUEST_GET_SWITCHER_INFO, which replaces the list contents
 * and builds a new adapter. Load-more answers with REQUEST_GET_SWITCHER_INFO_LOAD_MORE, which
 * appends and notifies the existing adapter. mPage holds the next page to request and advances
 * only after a page arrives with data, and mSwitcherDetailsList is created in initView and shared
 * by the adapter and the click handler.
 */
package com.synelio.taskcenter.fragment.job_point.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 岗位管理
 */
public class JobPointListMessageFragment extends BaseTitleFragment implements CustomSwipeRefreshLayout.OnPullRefreshListener, CustomSwipeRefreshLayout.OnLoadListener {
    /**
     * The first load and every refresh use this code, so their responses are handled identically.
     */
    private static final int REQUEST_GET_SWITCHER_INFO = 0;
    private static final int REQUEST_GET_SWITCHER_INFO_LOAD_MORE = 1;

    private static final int SWITCHER_INFO_PAGE = 1;
    private static final int SWITCHER_INFO_SIZE = 20;

    private LinearLayout mResultLayout;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ListView mListView;
    /**
     * Next page to request: the first successful load moves it from 1 to 2, each non-empty
     * load-more adds one, and onRefresh resets it to 1.
     */
    private int mPage = 1;
    private SwitcherInfoAdapter mAdapter;
    private List<SwitcherInfoResponseBean.SwitcherDetailsBean> mSwitcherDetailsList;
    private SwitcherInfoResponseBean mSwitcherInfoResponseBean;
    private String mParentJobPointUkid;

    @Override
    public int getContentId() {
        return R.layout.fragment_switcher_list;
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        View header = new TextView(mActivity);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mActivity, 10));
        header.setLayoutParams(lp);
        mResultLayout = (LinearLayout) findView(view, R.id.ll_result);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findView(view, R.id.csfl_refresh);
        mListView = (ListView) findView(view, R.id.lv_switcher);
        mListView.addHeaderView(header);

        // Created once and kept; later responses clear or extend this same instance, which the
        // adapter is given.
        mSwitcherDetailsList = new ArrayList();
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParentJobPointUkid = bundle.getString("parentJobPointUkid");
        }
        mCustomSwipeRefreshLayout.setOnPullRefreshListener(this);
        mCustomSwipeRefreshLayout.setOnLoadListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header added in initView, so a data row at position p maps to
                // list index p - 1; tapping the first row (position 1) opens index 0.
                if (Common.getInstance().isNotFastClick()) {
                    if (position != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("jobPointUkid", mSwitcherDetailsList.get(position - 1).getJobPointUkid());
                        JobPointDetailsFragment jobPointDetailsFragment = new JobPointDetailsFragment();
                        jobPointDetailsFragment.setArguments(bundle);
                        pushFragment(jobPointDetailsFragment, true);
                    }
                }
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_job_point);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // Runs before the switch for every response code, and onFail does the same, so the
        // layout's refresh state is reset however a request ends.
        mCustomSwipeRefreshLayout.onRefreshComplete();
        switch (what) {
            case REQUEST_GET_SWITCHER_INFO:
                if (commonClass.getData() != null) {
                    mSwitcherInfoResponseBean = JSON.parseObject(commonClass.getData().toString(), SwitcherInfoResponseBean.class);
                    if (mSwitcherInfoResponseBean != null) {
                        int total = mSwitcherInfoResponseBean.getTotal();
                        // A zero total hides the results and shows the empty state, but leaves the
                        // previous list contents and mPage as they were.
                        if (total == 0) {
                            mResultLayout.setVisibility(View.GONE);
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        } else {
                            mResultLayout.setVisibility(View.VISIBLE);
                            // Clearing before adding makes a refresh replace the rows instead of
                            // appending to them.
                            mSwitcherDetailsList.clear();
                            mSwitcherDetailsList.addAll(mSwitcherInfoResponseBean.getList());
                            mAdapter = new SwitcherInfoAdapter(mActivity, R.layout.item_switcher_info, mSwitcherDetailsList);
                            mListView.setAdapter(mAdapter);

                            mPage++;
                        }
                    }
                }
                break;
            case REQUEST_GET_SWITCHER_INFO_LOAD_MORE:
                if (commonClass.getData() != null) {
                    mSwitcherInfoResponseBean = JSON.parseObject(commonClass.getData().toString(), SwitcherInfoResponseBean.class);
                    if (mSwitcherInfoResponseBean != null) {
                        // A null or empty page ends paging through setNoMoreData and leaves mPage
                        // unchanged.
                        if (mSwitcherInfoResponseBean.getList() != null && !mSwitcherInfoResponseBean.getList().isEmpty()) {
                            mSwitcherDetailsList.addAll(mSwitcherInfoResponseBean.getList());
                            mAdapter.notifyDataSetChanged();

                            mPage++;
                        } else {
                            mCustomSwipeRefreshLayout.setNoMoreData();
                        }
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

    @Override
    public void onRefresh() {
        // Example: after the first load and two load-mores mPage is 4; a refresh then requests
        // page 1 again, and its success sets mPage to 2.
        mPage = 1;
        httpPost("router/api?method=createJobPointNew.getJobPointListByParent&version=1.0.0", getRequestMap(mPage, SWITCHER_INFO_SIZE), REQUEST_GET_SWITCHER_INFO);
    }

    @Override
    public void onLoad() {
        // Requests the page held in mPage; it is incremented only in onSuccess, so after a failed
        // load the next load asks for the same page again.
        httpPost("router/api?method=createJobPointNew.getJobPointListByParent&version=1.0.0", getRequestMap(mPage, SWITCHER_INFO_SIZE), REQUEST_GET_SWITCHER_INFO_LOAD_MORE);
    }

    @Override
    protected void onFail(String failResponse, int what) {
        mCustomSwipeRefreshLayout.onRefreshComplete();
    }

    private void getSwitcherInfo() {
        // Uses the constant first page rather than mPage; mPage also starts at 1, so both paths
        // agree on the first page.
        httpPost("router/api?method=createJobPointNew.getJobPointListByParent&version=1.0.0", getRequestMap(SWITCHER_INFO_PAGE, SWITCHER_INFO_SIZE), REQUEST_GET_SWITCHER_INFO, false, null);
    }

    private Map getRequestMap(int page, int size) {
        Map map = new HashMap();
        map.put("page", page);
        map.put("size", size);
        map.put("parentJobPointUkid", mParentJobPointUkid);
        // Every request sends the same parent id and type, and only page and size vary.
        map.put("type", "1");
        return map;
    }
}
