/*
 * Shows the warehouses of a function card's business unit and starts the job-point flow from the
 * one tapped. loadDatas reads the card from the arguments and keeps its business id and task type.
 * requestDatas sends that id, and onSuccess either shows the empty view or fills the list. A row
 * click copies four of the warehouse's ids into JobPointParams. For MODIFY_JOB_POINT that goes to
 * ModifyJobPointListFragment, and for any other task type to CreateFirstStepFragment.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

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
import com.synelio.taskcenter.bean.optimize_logic.JobPointParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择仓库: first page of the CREATE_JOB_POINT and MODIFY_JOB_POINT function cards
 * ("key_card_desk_function_details"). Lists the warehouses of the card's business unit
 * (createJobPointNew.getStockInfo). A row hands the warehouse's ids on as JobPointParams
 * ("params"): to the first creation step, or, for MODIFY_JOB_POINT, to the warehouse's job points.
 */
@Route(path = "/taskCenter/ChooseWarehouseFragment")
public class ChooseWarehouseFragment extends BaseTitleFragment {

    /**
     * The only request code this page sends, so other codes are ignored in onSuccess.
     */
    private static final int REQUEST_GET_WAREHOUSE_INFO = 0;

    private ListView mListView;
    private LinearLayout mResultLayout;
    /**
     * Sent as the single element of the request list. It stays null when no card was passed, and
     * the list then holds null.
     */
    private String mBusinessId;
    /**
     * Picks the page a row opens. Only the exact string MODIFY_JOB_POINT chooses the modify list,
     * and a null value goes to creation.
     */
    private String mTaskType;
    /**
     * Set only by onSuccess. The adapter is attached only when this list is non-empty, so a row
     * click always finds it filled.
     */
    private List<WarehouseInfoResponseBean> mWarehouses;

    @Override
    public int getContentId() {
        return R.layout.fragment_warehouse_list;
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.task_center_message_choose_warehouse);
    }

    @Override
    public void initView(View parentView) {
        // A 10 dp spacer above the first row, as on the other warehouse lists.
        TextView tvHead = new TextView(mActivity);
        tvHead.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dip2px(mActivity, 10)));
        mResultLayout = findView(parentView, R.id.ll_result);
        mListView = (ListView) findView(parentView, R.id.lv_warehouse);
        // The header shifts every row down by one, which is why the click handler subtracts one.
        mListView.addHeaderView(tvHead);
    }

    @Override
    protected void loadDatas() {
        // The card's ids must be in place before requestDatas builds its body.
        Bundle bundle = getArguments();
        CardDeskFunctionResponseBean.TaskBean taskBean = bundle == null ? null
                : (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
        if (taskBean != null) {
            mBusinessId = taskBean.getBusinessId();
            mTaskType = taskBean.getTaskType();
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the spacer header.
                if (position == 0 || !Common.getInstance().isNotFastClick()) {
                    return;
                }
                // List position 1 is warehouse 0, position 2 is warehouse 1, and so on.
                WarehouseInfoResponseBean warehouse = mWarehouses.get(position - 1);
                JobPointParams params = new JobPointParams();
                params.setOrgId(warehouse.getOrgId());
                params.setBusinessUnitId(warehouse.getBusinessUnitId());
                params.setStockUkid(warehouse.getStockUkid());
                params.setParentJobPointUkid(warehouse.getParentJobPointUkid());
                Bundle bundle = new Bundle();
                bundle.putSerializable("params", params);
                BaseTitleFragment next;
                if ("MODIFY_JOB_POINT".equals(mTaskType)) {
                    // The modify list also receives parentJobPointUkid as a plain string, besides
                    // the copy inside params.
                    bundle.putString("parentJobPointUkid", warehouse.getParentJobPointUkid());
                    next = new ModifyJobPointListFragment();
                } else {
                    next = new CreateFirstStepFragment();
                }
                next.setArguments(bundle);
                pushFragment(next, true);
            }
        });
    }

    @Override
    public void requestDatas() {
        // The request body is the list holding the card's business id.
        List<String> list = new ArrayList<>();
        list.add(mBusinessId);
        httpPost("router/api?method=createJobPointNew.getStockInfo&version=1.0.0", list, REQUEST_GET_WAREHOUSE_INFO, false, null);
    }

    @Override
    public void onSuccess(CommonClass result, int requestCode) {
        // A response without data is ignored, leaving the page as it was.
        if (requestCode != REQUEST_GET_WAREHOUSE_INFO || result.getData() == null) {
            return;
        }
        List<WarehouseInfoResponseBean> warehouses = JSON.parseArray(result.getData().toString(), WarehouseInfoResponseBean.class);
        mWarehouses = warehouses;
        // Both a null and an empty array hide the result layout and show the empty view in its
        // place.
        if (warehouses == null || warehouses.isEmpty()) {
            mResultLayout.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(false);
        } else {
            mResultLayout.setVisibility(View.VISIBLE);
            mListView.setAdapter(new WarehouseInfoAdapter(mActivity, R.layout.item_warehouse_info, warehouses));
        }
    }
}
