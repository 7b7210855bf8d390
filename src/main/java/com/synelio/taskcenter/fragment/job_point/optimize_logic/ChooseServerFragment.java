/*
 * Lets the user tick the owners served by a warehouse's business unit and returns them as a map
 * keyed by businessUnitId. The keys and values are the same shape that
 * ChooseConversionRulesFragment reads from its "servers" argument. mCheckedMap, seeded from
 * "data", holds the choice, and applyChecks rebuilds each row's flag from it after every change.
 * The Selected page receives a copy of the map. Its SelectedServerEvent replaces the map here.
 * Confirm pops this page and posts BackRefreshServerCountEvent with the map.
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.optimize_logic.ChooseServerAdapter;
import com.synelio.taskcenter.bean.optimize_logic.ChooseServerBean;
import com.synelio.taskcenter.constant.TaskCenterConstant;
import com.synelio.taskcenter.eventbus_event.BackRefreshServerCountEvent;
import com.synelio.taskcenter.eventbus_event.SelectedServerEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:选择服务对象. Lists the owners of the warehouse's business unit ("buId",
 * ddTrade.getOwnerIdByWaSupplierBuId) and ticks them into a map keyed by businessUnitId, starting
 * from "data". "Selected" opens SelectedServerFragment, whose back hands the choice back through
 * SelectedServerEvent and whose confirm closes both pages; confirm here pops this page. Both post
 * BackRefreshServerCountEvent to the second step.
 */
public class ChooseServerFragment extends BaseTitleFragment implements ChooseServerAdapter.onCheckedListener {

    /**
     * The only request code here, so onSuccess ignores responses tagged with any other code.
     */
    private static final int REQUEST_SERVERS = 0;

    private ChooseServerAdapter mAdapter;
    private List<ChooseServerBean.Servers> mData = new ArrayList<>();
    /**
     * Current choice keyed by businessUnitId. A server in "data" that the request doesn't return
     * stays chosen and counted.
     */
    private Map<String, ChooseServerBean.Servers> mCheckedMap = new HashMap<>();
    /**
     * Business unit whose owners are listed. It is sent as "buId", and it is null when no
     * arguments were given.
     */
    private String mBuId;

    @Override
    public int getContentId() {
        return R.layout.fragment_job_point_choose_list;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.taskcenter_choose_server_title);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            // Arguments are read before refreshBottom runs, so the first count already reflects
            // the servers passed in "data".
            mBuId = getArguments().getString("buId");
            Map<String, ChooseServerBean.Servers> data = (Map<String, ChooseServerBean.Servers>) getArguments().getSerializable("data");
            if (data != null) {
                mCheckedMap.putAll(data);
            }
        }
        ListView lv = (ListView) view.findViewById(R.id.lv);
        mAdapter = new ChooseServerAdapter(mData, mActivity);
        mAdapter.setOnCheckedListener(this);
        lv.setAdapter(mAdapter);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (position == 0) {
                    SelectedServerFragment fragment = new SelectedServerFragment();
                    Bundle bundle = new Bundle();
                    // Sends a copy, so the Selected page can drop servers without touching this
                    // map until it posts SelectedServerEvent.
                    bundle.putSerializable("data", (Serializable) new HashMap<>(mCheckedMap));
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                } else {
                    // Confirm is enabled only with at least one server. It passes the live map
                    // itself in BackRefreshServerCountEvent.
                    popFragment();
                    EventBus.getDefault().post(new BackRefreshServerCountEvent(mCheckedMap));
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }
        }, getString(R.string.task_center_string_selected_servers_title), getString(R.string.warehouse_reg_confirm_text));
        refreshBottom();
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("buId", mBuId);
        // Asks for the first page of up to 999 owners in a single request.
        map.put("pageNo", 1);
        map.put("pageSize", 999);
        httpPost(TaskCenterConstant.GET_SERVER_LIST_INFO_METHOD, map, REQUEST_SERVERS, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what != REQUEST_SERVERS) {
            return;
        }
        // The response code is not checked here. A bean without a list clears the rows and shows
        // the empty view.
        ChooseServerBean bean = JSON.parseObject(commonClass.getData().toString(), ChooseServerBean.class);
        mData.clear();
        if (bean != null && bean.getList() != null) {
            mData.addAll(bean.getList());
        }
        if (mData.isEmpty()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(false);
        }
        // Newly parsed servers start unchecked, so their flags are set again from the map.
        applyChecks();
    }

    @Override
    public void onChecked(int position) {
        ChooseServerBean.Servers server = mData.get(position);
        // The flag mirrors map membership, so it decides whether the tap removes or adds this
        // businessUnitId.
        if (server.isChecked()) {
            mCheckedMap.remove(server.getBusinessUnitId());
        } else {
            mCheckedMap.put(server.getBusinessUnitId(), server);
        }
        applyChecks();
    }

    /** Back from SelectedServerFragment: its remaining services replace the choice here. */
    public void onEventMainThread(SelectedServerEvent event) {
        // Acts only while a ChooseServerFragment is on top. The remaining choice replaces the
        // whole map, so servers removed on the Selected page are unticked here.
        if (peekFragment() instanceof ChooseServerFragment && event.getmChooseBean() != null) {
            mCheckedMap.clear();
            mCheckedMap.putAll(event.getmChooseBean());
            applyChecks();
        }
    }

    private void applyChecks() {
        // Sets each row's checked flag from membership in mCheckedMap, then redraws the list and
        // buttons.
        for (ChooseServerBean.Servers server : mData) {
            server.setChecked(mCheckedMap.containsKey(server.getBusinessUnitId()));
        }
        mAdapter.notifyDataSetChanged();
        refreshBottom();
    }

    private void refreshBottom() {
        // Button 0 shows the count, for example two ticked servers fill the format with 2. Button
        // 1 (Confirm) is enabled only with a non-empty choice.
        mBaseBottomActionBar.getBtn(0).setText(String.format(getString(R.string.taskcenter_selected_count), mCheckedMap.size()));
        mBaseBottomActionBar.getBtn(1).setEnabled(!mCheckedMap.isEmpty());
    }
}
