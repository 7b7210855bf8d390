/*
 * Builds the list in three steps. loadDatas copies the card's business ids and sets the row click
 * handler, requestDatas posts those ids to getStockInfo, and onSuccess parses the reply into
 * mWarehouseDetailsList and binds it or shows the empty view. A header row sits above the data, so
 * each list position is one ahead of its index in mWarehouseDetailsList.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.message.WarehouseInfoAdapter;
import com.synelio.taskcenter.bean.job_point.message.WarehouseInfoResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点列表页面 for the "check job point" message card ("data": the card's TasksBean). Lists the
 * warehouses of the card's business units; a row opens that warehouse's job points
 * (JobPointListMessageFragment), read only.
 */
@Route(path = "/taskCenter/WarehouseListMessageFragment")
public class WarehouseListMessageFragment extends BaseTitleFragment {

    private static final int REQUEST_GET_WAREHOUSE_INFO = 0;

    private ListView mListView;
    private LinearLayout mResultLayout;
    /**
     * Null until a reply with data arrives. Row clicks read it at position - 1.
     */
    private List<WarehouseInfoResponseBean> mWarehouseDetailsList;
    /**
     * Ids are appended here and never cleared in this class. With no card, or no ids on it, the
     * request goes out with an empty list.
     */
    private List<String> mBusinessIds = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_warehouse_list;
    }

    @Override
    public void initView(View parentView) {
        // A 10 dp spacer above the first row; it takes list position 0.
        TextView tvHead = new TextView(mActivity);
        // ListView children need AbsListView.LayoutParams; ConvertUtils.dip2px turns the 10 dp
        // height into pixels.
        tvHead.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mActivity, 10)));
        mResultLayout = findView(parentView, R.id.ll_result);
        mListView = (ListView) findView(parentView, R.id.lv_warehouse);
        // The header is added here, before onSuccess sets the adapter, because older ListView
        // versions reject headers added after setAdapter.
        mListView.addHeaderView(tvHead);
    }

    @Override
    protected void loadDatas() {
        Bundle bundle = getArguments();
        CardDeskMessageStableCardBean.TasksBean tasksBean = bundle == null ? null : (CardDeskMessageStableCardBean.TasksBean) bundle.getParcelable("data");
        if (tasksBean != null && tasksBean.getBusinessIds() != null) {
            mBusinessIds.addAll(tasksBean.getBusinessIds());
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the spacer header and does nothing. A row tap also needs Common's
                // isNotFastClick() to pass. For example, row 1 maps to
                // mWarehouseDetailsList.get(0).
                if (position != 0 && Common.getInstance().isNotFastClick()) {
                    Bundle args = new Bundle();
                    // Only the warehouse's parentJobPointUkid is passed on to the job point list.
                    args.putString("parentJobPointUkid", mWarehouseDetailsList.get(position - 1).getParentJobPointUkid());
                    JobPointListMessageFragment fragment = new JobPointListMessageFragment();
                    fragment.setArguments(args);
                    pushFragment(fragment, true);
                }
            }
        });
    }

    @Override
    public void requestDatas() {
        // The request body is the list of the card's business ids.
        httpPost("router/api?method=createJobPointNew.getStockInfo&version=1.0.0", mBusinessIds, REQUEST_GET_WAREHOUSE_INFO, false, null);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_message_choose_warehouse);
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        // Replies with another request code, or with no data, return without touching the screen.
        if (requestCode != REQUEST_GET_WAREHOUSE_INFO || result.getData() == null) {
            return;
        }
        // The data is a JSON array with one WarehouseInfoResponseBean per warehouse.
        mWarehouseDetailsList = JSON.parseArray(result.getData().toString(), WarehouseInfoResponseBean.class);
        if (mWarehouseDetailsList == null || mWarehouseDetailsList.isEmpty()) {
            mResultLayout.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(false);
        } else {
            mResultLayout.setVisibility(View.VISIBLE);
            mListView.setAdapter(new WarehouseInfoAdapter(mActivity, R.layout.item_warehouse_info, mWarehouseDetailsList));
        }
    }
}
