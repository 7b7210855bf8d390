/*
 * Displays the service list passed in the arguments without any request. loadDatas binds it to
 * ServiceInfoAdapter, or hides the result layout and shows the empty view when there is nothing to
 * list.
 */
package com.synelio.taskcenter.fragment.job_point.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.message.ServiceInfoAdapter;
import com.synelio.taskcenter.bean.job_point.message.JobPointDetailsResponseBean;

import java.util.List;

/**
 * 服务列表: the business units a job point serves ("key_service_list"), read only.
 */
public class ServiceListFragment extends BaseTitleFragment {

    private LinearLayout mResultLayout;
    private ListView mListView;
    private List<JobPointDetailsResponseBean.ServiceIdsBean> mList;

    @Override
    public int getContentId() {
        return R.layout.fragment_job_point_info_list;
    }

    @Override
    public void initView(View view) {
        mResultLayout = (LinearLayout) findView(view, R.id.ll_result);
        mListView = (ListView) findView(view, R.id.lv);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast is unchecked: a value that is not a List fails here, while a list of some
            // other element type fails only when ServiceInfoAdapter reads an element.
            mList = (List<JobPointDetailsResponseBean.ServiceIdsBean>) bundle.getSerializable("key_service_list");
        }
        // A missing and an empty list are treated alike: only the empty view shows.
        if (mList == null || mList.isEmpty()) {
            mResultLayout.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            // showEmptyView is called on the base fragment's mLoadingView, which is made visible
            // first.
            mLoadingView.showEmptyView(false);
        } else {
            mResultLayout.setVisibility(View.VISIBLE);
            mListView.setAdapter(new ServiceInfoAdapter(mActivity, R.layout.item_service_info, mList));
        }
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_message_service_list);
    }

    /**
     * No request is sent anywhere in this fragment, so this reply callback stays empty.
     */
    @Override
    public void onSuccess(CommonClass commonClass, int what) {

    }
}
