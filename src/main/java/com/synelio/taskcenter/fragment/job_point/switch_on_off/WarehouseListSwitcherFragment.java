/*
 * Lists the warehouses of one business and opens the job point list for the warehouse that is
 * tapped. loadDatas takes the business id from the card-desk task in the arguments and sets the
 * item click handler. requestDatas then posts that id as a one-element list. onSuccess fills the
 * ListView through WarehouseInfoAdapter or shows the empty view. A spacer header occupies position
 * 0, so a tap at position p refers to list entry p - 1.
 */
package com.synelio.taskcenter.fragment.job_point.switch_on_off;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.message.WarehouseInfoAdapter;
import com.synelio.taskcenter.bean.job_point.message.WarehouseInfoResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点列表页面
 */
@Route(path = "/taskCenter/WarehouseListSwitcherFragment")
public class WarehouseListSwitcherFragment extends BaseTitleFragment {

    private ListView mListView;

    private List<WarehouseInfoResponseBean> mWarehouseDetailsList;
    private WarehouseInfoAdapter mAdapter;
    private LinearLayout mResultLayout;

    private static final int REQUEST_GET_WAREHOUSE_INFO = 0;

    private String mBusinessId;

    @Override
    public int getContentId() {
        return R.layout.fragment_warehouse_list;
    }

    @Override
    public void initView(View parentView) {
        // A blank TextView 10 dp tall serves as a header that pads the top of the list; it shifts
        // every row position by one.
        TextView tvHead = new TextView(mActivity);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mActivity, 10));
        tvHead.setLayoutParams(params);
        mResultLayout = findView(parentView, R.id.ll_result);
        mListView = (ListView) findView(parentView, R.id.lv_warehouse);

        // Added before any adapter is set, which older ListView versions require for header views.
        mListView.addHeaderView(tvHead);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        // getArguments() must not be null here, because getSerializable is called on it directly.
        // A missing task bean leaves mBusinessId null, and getWarehouseInfo then sends that null.
        CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
        if (taskBean != null) {
            mBusinessId = taskBean.getBusinessId();
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored unless isNotFastClick returns true, and the header at position
                // 0 is skipped. For example, position 3 opens entry 2 of mWarehouseDetailsList.
                if (Common.getInstance().isNotFastClick()) {
                    if (position != 0) {
                        // 作业点列表
                        Bundle bundle = new Bundle();
                        bundle.putString("parentJobPointUkid", mWarehouseDetailsList.get(position - 1).getParentJobPointUkid());
                        JobPointListSwitcherFragment jobPointListSwitcherFragment = new JobPointListSwitcherFragment();
                        jobPointListSwitcherFragment.setArguments(bundle);
                        pushFragment(jobPointListSwitcherFragment, true);
                    }
                }
            }
        });
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_message_choose_warehouse);
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        switch (requestCode) {
            case REQUEST_GET_WAREHOUSE_INFO:
                if (result.getData() != null) {
                    // An empty array hides the result layout and shows the empty view. A null data
                    // body or a null parse result leaves the screen as it was.
                    mWarehouseDetailsList = JSON.parseArray(result.getData().toString(), WarehouseInfoResponseBean.class);
                    if (mWarehouseDetailsList != null) {
                        int size = mWarehouseDetailsList.size();
                        if (size == 0) {
                            mResultLayout.setVisibility(View.GONE);
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(false);
                        } else {
                            mResultLayout.setVisibility(View.VISIBLE);
                            // A new adapter is built for each reply instead of updating an
                            // existing one.
                            mAdapter = new WarehouseInfoAdapter(mActivity, R.layout.item_warehouse_info, mWarehouseDetailsList);
                            mListView.setAdapter(mAdapter);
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
        getWarehouseInfo();
    }

    /**
     * 获取仓库信息
     */
    private void getWarehouseInfo() {
        // The request body is a list holding only mBusinessId. The reply comes back to onSuccess
        // under REQUEST_GET_WAREHOUSE_INFO.
        List<String> list = new ArrayList<>();
        list.add(mBusinessId);
        httpPost("router/api?method=createJobPointNew.getStockInfo&version=1.0.0", list, REQUEST_GET_WAREHOUSE_INFO, false, null);
    }
}
