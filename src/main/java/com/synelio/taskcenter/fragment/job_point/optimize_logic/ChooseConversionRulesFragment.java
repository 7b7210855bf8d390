/*
 * Lets the user tick conversion rules belonging to a set of owners and returns the ticks as a map
 * keyed by itemTransformUkid. The owner ids come from the values of the "servers" argument, and
 * the starting ticks come from "data". mCheckedMap holds the choice, and each row's checked flag
 * is rebuilt from it by applyChecks. The search page and the Selected page each receive a copy of
 * the map. When either page posts SelectedConversionEvent, its map replaces this page's map.
 * Confirm pops this page and posts BackRefreshConversionCountEvent with the map.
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
import com.synelio.taskcenter.adapter.optimize_logic.ChooseConversionAdapter;
import com.synelio.taskcenter.bean.optimize_logic.ChooseConversionBean;
import com.synelio.taskcenter.bean.optimize_logic.ChooseServerBean;
import com.synelio.taskcenter.eventbus_event.BackRefreshConversionCountEvent;
import com.synelio.taskcenter.eventbus_event.SelectedConversionEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:选择换算规则. Lists the conversion rules of the owners the job point serves ("servers",
 * keyed by business unit id) and ticks them into a map keyed by itemTransformUkid, starting from
 * "data". Search opens SearchChooseConversionRulesFragment, "Selected" opens
 * SelectedConversionRulesFragment; both hand the choice back through SelectedConversionEvent.
 * Confirm pops this page and posts BackRefreshConversionCountEvent.
 */
public class ChooseConversionRulesFragment extends BaseTitleFragment implements ChooseConversionAdapter.onCheckedListener {

    /**
     * The only request code here, so onSuccess drops responses tagged with any other code.
     */
    private static final int REQUEST_RULES = 0;

    private ListView mLv;
    private ChooseConversionAdapter mAdapter;
    private List<ChooseConversionBean.ListBean> mData = new ArrayList<>();
    /**
     * Holds the current choice, keyed by itemTransformUkid. It can hold rules that are not rows of
     * mData, such as ones ticked on the search page, and they still count in the button.
     */
    private Map<String, ChooseConversionBean.ListBean> mCheckedMap = new HashMap<>();
    /**
     * Collects the business unit ids of every server passed in. It is sent both in the rule query
     * and to the search page.
     */
    private ArrayList<String> mOwnerUkids = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.fragment_job_point_choose_list;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.taskcenter_choose_conversion_rules);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            // The map's keys are ignored. Only each server's businessUnitId is collected, in the
            // map's iteration order.
            Map<String, ChooseServerBean.Servers> servers = (Map<String, ChooseServerBean.Servers>) getArguments().getSerializable("servers");
            if (servers != null) {
                for (ChooseServerBean.Servers server : servers.values()) {
                    mOwnerUkids.add(server.getBusinessUnitId());
                }
            }
            // Seeds the choice before the list loads, so refreshBottom in initView already shows
            // the count passed in.
            Map<String, ChooseConversionBean.ListBean> data = (Map<String, ChooseConversionBean.ListBean>) getArguments().getSerializable("data");
            if (data != null) {
                mCheckedMap.putAll(data);
            }
        }
        showSearch();
        mLv = (ListView) view.findViewById(R.id.lv);
        mAdapter = new ChooseConversionAdapter(mData, mActivity);
        mAdapter.setOnCheckedListener(this);
        mLv.setAdapter(mAdapter);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (position == 0) {
                    SelectedConversionRulesFragment fragment = new SelectedConversionRulesFragment();
                    Bundle bundle = new Bundle();
                    // The pushed page gets a copy, so its edits leave this map unchanged until it
                    // answers with SelectedConversionEvent.
                    bundle.putSerializable("data", (Serializable) new HashMap<>(mCheckedMap));
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                } else {
                    // Confirm, which refreshBottom enables only with at least one tick. It hands
                    // over the live map rather than a copy.
                    popFragment();
                    EventBus.getDefault().post(new BackRefreshConversionCountEvent(mCheckedMap));
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }
        }, getString(R.string.taskcenter_selected_conversion_rules), getString(R.string.warehouse_reg_confirm_text));
        refreshBottom();
    }

    @Override
    public void searchClick() {
        SearchChooseConversionRulesFragment fragment = new SearchChooseConversionRulesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ownerUkids", mOwnerUkids);
        // Same copy rule as the Selected page. The owner ids go along so the search is limited to
        // the same owners.
        bundle.putSerializable("data", (Serializable) new HashMap<>(mCheckedMap));
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        // Asks for page 1 with size -1, sorted by create_time descending.
        query.put("size", -1);
        query.put("page", 1);
        query.put("sort", "create_time desc");
        map.put("ownerUkids", mOwnerUkids);
        map.put("transformName", "");
        map.put("query", query);
        httpPost("router/api?method=itemTransform.queryItemToItemByOwners&version=1.0.0", map, REQUEST_RULES, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what != REQUEST_RULES) {
            return;
        }
        // Only code "0" is a success. Any other code shows the message and leaves the current rows
        // and ticks untouched.
        if (!"0".equals(commonClass.getCode())) {
            toast(commonClass.getMsg());
            return;
        }
        // Null data yields a null bean, so the list is cleared and the empty view is shown.
        ChooseConversionBean bean = commonClass.getData() == null ? null
                : JSON.parseObject(commonClass.getData().toString(), ChooseConversionBean.class);
        mData.clear();
        if (bean != null && bean.getList() != null) {
            mData.addAll(bean.getList());
        }
        if (mData.isEmpty()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(false);
        }
        // Fresh row objects arrive unchecked, so their flags must be set again from mCheckedMap.
        applyChecks();
    }

    @Override
    public void onChecked(int position) {
        // The row's flag always mirrors map membership, so reading it decides the toggle. For
        // example, with {A} chosen, tapping row A removes it, the count drops to 0, and Confirm is
        // disabled.
        ChooseConversionBean.ListBean bean = mData.get(position);
        if (bean.isChecked()) {
            mCheckedMap.remove(bean.getItemTransformUkid());
        } else {
            mCheckedMap.put(bean.getItemTransformUkid(), bean);
        }
        applyChecks();
    }

    /**
     * Back from the search or the "selected" page: their choice replaces the one here.
     */
    public void onEventMainThread(SelectedConversionEvent event) {
        // Reacts only while a ChooseConversionRulesFragment is on top of the stack. The map is
        // replaced rather than merged, so rules unticked on the other page are dropped here too.
        if (peekFragment() instanceof ChooseConversionRulesFragment && event != null && event.getmChooseBean() != null) {
            mCheckedMap.clear();
            mCheckedMap.putAll(event.getmChooseBean());
            applyChecks();
        }
    }

    /**
     * Keeps mCheckedMap as the single source of ticks. Every row's flag is recomputed, then the
     * list and the buttons are redrawn.
     */
    private void applyChecks() {
        for (ChooseConversionBean.ListBean bean : mData) {
            bean.setChecked(mCheckedMap.containsKey(bean.getItemTransformUkid()));
        }
        mAdapter.notifyDataSetChanged();
        refreshBottom();
    }

    private void refreshBottom() {
        // Button 0 shows the count through the format string, and button 1 (Confirm) is enabled
        // only when the map is not empty. For example, three rules passed in "data" with two of
        // them loaded still reads 3.
        mBaseBottomActionBar.getBtn(0).setText(String.format(getString(R.string.taskcenter_selected_count), mCheckedMap.size()));
        mBaseBottomActionBar.getBtn(1).setEnabled(!mCheckedMap.isEmpty());
    }
}
