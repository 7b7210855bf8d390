/*
 * Shows the job units of a newly created job point and ends the job point. No request loads the
 * list. Rows arrive only through WithMapDataFourthEvent, each one a map from a unit key to its
 * chosen people and tools. Tapping a row opens SelectedToolsFragment with either the list or the
 * unit's ukid. Finish sends the job point's ukid, taken from the "Params" bean the earlier steps
 * built, to jobPointEnd. On success it posts CardDeskEvent("clear_back_stack").
 */
package com.synelio.taskcenter.fragment.job_point.optimize_logic;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.common.Common;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.eventbus_event.CardDeskEvent;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.optimize_logic.CreateFourthMainAdapter;
import com.synelio.taskcenter.bean.optimize_logic.ChooseProductionBean;
import com.synelio.taskcenter.bean.optimize_logic.ChooseWarehouseBean;
import com.synelio.taskcenter.bean.optimize_logic.JobPointMapKeyBean;
import com.synelio.taskcenter.eventbus_event.WithMapDataFourthEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fourth (last) step of creating a job point: the job units (people and tools) of the job point
 * from "Params". Units arrive through WithMapDataFourthEvent, one row each. A row opens its people
 * and tools (SelectedToolsFragment): the chosen list when the unit was made here, otherwise the
 * saved unit by its ukid. Finish ends the job point (createJobPointNew.jobPointEnd) and returns to
 * the card desk.
 */
public class CreateFourthStepFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener {

    /**
     * The only request this page sends, checked again in onSuccess.
     */
    private static final int REQUEST_JOB_POINT_END = 1;

    private ListView mLv;
    private CreateFourthMainAdapter mAdapter;
    /**
     * One entry per row, in arrival order. Each map is read only by its first key, and its value
     * is that unit's chosen list.
     */
    private List<Map<JobPointMapKeyBean, List<ChooseProductionBean.ListBean>>> mData = new ArrayList<>();
    /**
     * Holds the job point ukid that Finish sends. It is null without arguments, and then the
     * request carries a null ukid.
     */
    private ChooseWarehouseBean.DataBean mDataBean;

    @Override
    public int getContentId() {
        return R.layout.fragment_job_point_choose_list;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.taskcenter_create_fourth_step_title);
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            mDataBean = (ChooseWarehouseBean.DataBean) getArguments().getSerializable("Params");
        }
        mLv = (ListView) view.findViewById(R.id.lv);
        mAdapter = new CreateFourthMainAdapter(mData, mActivity);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Debounced so repeated taps end the job point once.
                if (Common.getInstance().isNotFastClick()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("jobPointUkid", mDataBean == null ? null : mDataBean.getmJobPointUkid());
                    httpPost("router/api?method=createJobPointNew.jobPointEnd&version=1.0.0", map, REQUEST_JOB_POINT_END, true, "");
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }
        }, getString(R.string.taskcenter_create_fourth_step_finish));
        // Shows the empty view at first, since no unit has arrived yet.
        showEmptyIfNoUnit();
    }

    @Override
    public void requestDatas() {
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what == REQUEST_JOB_POINT_END) {
            // Only code "0" is success, and only then is the back stack cleared back to the card
            // desk. Any other code shows the message and keeps the page.
            if ("0".equals(commonClass.getCode())) {
                toast(getString(R.string.taskcenter_do_job_point_success));
                EventBus.getDefault().post(new CardDeskEvent("clear_back_stack"));
            } else {
                toast(commonClass.getMsg());
            }
        }
    }

    /**
     * A job unit made on the unit screen: added as one row.
     */
    public void onEventMainThread(WithMapDataFourthEvent event) {
        // Null or empty maps are ignored, so each row has at least one key for onItemClick to
        // read.
        if (event != null && event.getMap() != null && !event.getMap().isEmpty()) {
            mData.add(event.getMap());
            mAdapter.notifyDataSetChanged();
            showEmptyIfNoUnit();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header view, so the position indexes mData directly.
        Map<JobPointMapKeyBean, List<ChooseProductionBean.ListBean>> unit = mData.get(position);
        if (unit == null || unit.isEmpty()) {
            return;
        }
        // Takes the first key of the map. Any further keys in the same map are not used.
        JobPointMapKeyBean key = unit.keySet().iterator().next();
        Bundle bundle = new Bundle();
        List<ChooseProductionBean.ListBean> tools = unit.get(key);
        // A non-empty list is passed as an ArrayList copy so it can go into the Bundle as
        // Serializable. Otherwise the unit's ukid is passed, so the tools can be read from the
        // saved unit.
        if (tools != null && !tools.isEmpty()) {
            bundle.putSerializable("data", new ArrayList<>(tools));
        } else if (key != null) {
            bundle.putString("jobUkid", key.getUkid());
        }
        SelectedToolsFragment fragment = new SelectedToolsFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    private void showEmptyIfNoUnit() {
        // Toggles between the empty view and the list, since rows can be added after the page
        // opens.
        if (mData.isEmpty()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(false);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
