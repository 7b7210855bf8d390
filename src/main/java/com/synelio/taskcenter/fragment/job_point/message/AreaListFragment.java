/*
 * Shows the start or end move areas of a job point in a list, using the arguments Bundle that
 * JobPointDetailsFragment builds when one of its area rows is tapped. initView binds the result
 * container and the list and adds a blank header. loadDatas depends on those views, so initView
 * must run first. It reads key_flag to choose between the start list and adapter or the end list
 * and adapter. A null or empty list hides the result container and shows the inherited loading
 * view's empty state instead, and the floor name from the arguments goes to whichever adapter is
 * built.
 */
package com.synelio.taskcenter.fragment.job_point.message;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.message.EndAreaInfoAdapter;
import com.synelio.taskcenter.adapter.job_point.message.StartAreaInfoAdapter;
import com.synelio.taskcenter.bean.job_point.message.JobPointDetailsResponseBean;

import java.util.List;

/**
 * 区域列表
 */
public class AreaListFragment extends BaseTitleFragment {

    private LinearLayout mResultLayout;
    private ListView mListView;
    private StartAreaInfoAdapter mStartAdapter;
    private EndAreaInfoAdapter mEndAdapter;
    private List<JobPointDetailsResponseBean.StartPositionBean.MoveAreaBean> mStartAreaList;
    private List<JobPointDetailsResponseBean.EndPositionBean.MoveAreaBean> mEndAreaList;
    /**
     * Either "start" or "end" when set by JobPointDetailsFragment; it is null if that fragment
     * found no position, and then loadDatas takes neither branch.
     */
    private String mFlag;
    private String mFloorName;

    @Override
    public int getContentId() {
        return R.layout.fragment_area_list;
    }

    @Override
    public void initView(View view) {
        // A 10dp-high blank TextView as list header adds spacing above the first row and occupies
        // position 0 of the ListView.
        View header = new TextView(mActivity);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mActivity, 10));
        header.setLayoutParams(lp);

        mResultLayout = (LinearLayout) findView(view, R.id.ll_result);
        mListView = (ListView) findView(view, R.id.lv_area);
        mListView.addHeaderView(header);
    }

    @Override
    protected void loadDatas() {
        int total;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFlag = bundle.getString("key_flag");
            mFloorName = bundle.getString("key_floor_name");
            // A null flag or any other value matches neither branch, so nothing is shown: no
            // adapter is set and the empty view is not made visible.
            if ("start".equals(mFlag)) {
                mStartAreaList = (List<JobPointDetailsResponseBean.StartPositionBean.MoveAreaBean>) bundle.getSerializable("key_start_area_list");
                // A null list (key absent) and an empty list are handled the same way, both
                // showing the empty state.
                if (mStartAreaList == null) {
                    mResultLayout.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(false);
                } else {
                    total = mStartAreaList.size();
                    if (total == 0) {
                        mResultLayout.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(false);
                    } else {
                        mResultLayout.setVisibility(View.VISIBLE);
                        // Only the non-empty case builds an adapter; mEndAdapter stays null on
                        // this path, and mStartAdapter stays null on the end path.
                        mStartAdapter = new StartAreaInfoAdapter(mActivity, R.layout.item_area_info, mStartAreaList, mFloorName);
                        mListView.setAdapter(mStartAdapter);
                    }
                }
            } else if ("end".equals(mFlag)) {
                mEndAreaList = (List<JobPointDetailsResponseBean.EndPositionBean.MoveAreaBean>) bundle.getSerializable("key_end_area_list");
                if (mEndAreaList == null) {
                    mResultLayout.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(false);
                } else {
                    total = mEndAreaList.size();
                    if (total == 0) {
                        mResultLayout.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(false);
                    } else {
                        mResultLayout.setVisibility(View.VISIBLE);
                        mEndAdapter = new EndAreaInfoAdapter(mActivity, R.layout.item_area_info, mEndAreaList, mFloorName);
                        mListView.setAdapter(mEndAdapter);
                    }
                }
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_message_area_limit);
    }

    /**
     * No request result is handled here; the list comes entirely from the arguments.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
