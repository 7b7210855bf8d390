/*
 * mCheckedMap is the only record of the choice. applyChecks rebuilds each row's checked flag from
 * it after every reply, tap and SelectedAreaEvent, so picks survive a reload of the area list.
 * refreshBottom keeps the bar in step: button 0 shows the pick count, and button 1 is enabled only
 * when an area is picked.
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
import com.synelio.taskcenter.adapter.optimize_logic.ChooseAreaAdapter;
import com.synelio.taskcenter.bean.optimize_logic.ChooseAreaBean;
import com.synelio.taskcenter.bean.optimize_logic.SaveJobPointQuestionBean;
import com.synelio.taskcenter.eventbus_event.BackRefreshAreaCountEvent;
import com.synelio.taskcenter.eventbus_event.SelectedAreaEvent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:主图分区选择区域. Lists the areas of the floor picked in SelectFloorFragment ("mapUkid",
 * "floor", "flag"). Rows are ticked into a map keyed by mapAreaUkid. "Selected" opens
 * SelectedAreaFragment with that map; confirm pops this page and the floor page and posts
 * BackRefreshAreaCountEvent with the map, the floor and the flag.
 */
public class ChooseAreaFragment extends BaseTitleFragment implements ChooseAreaAdapter.onCheckedListener {

    private static final int REQUEST_AREA = 0;

    private ListView mLv;
    private ChooseAreaAdapter mAdapter;
    private List<ChooseAreaBean.ListBean> mData = new ArrayList<>();
    /**
     * Keyed by mapAreaUkid, so two areas with the same ukid count once, and ticking either one
     * checks both.
     */
    private Map<String, ChooseAreaBean.ListBean> mCheckedMap = new HashMap<>();
    private String mMapUkid;
    private SaveJobPointQuestionBean.StartPositionBean mFloorBean;
    /**
     * Read from the arguments and passed on unchanged to SelectedAreaFragment and
     * BackRefreshAreaCountEvent.
     */
    private int mFlag;

    @Override
    public int getContentId() {
        return R.layout.fragment_job_point_choose_list;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.taskcenter_choose_area_title);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void initView(View view) {
        // Arguments are read here so that mMapUkid is set for requestDatas. Without arguments the
        // request carries a null mapUkid.
        if (getArguments() != null) {
            mMapUkid = getArguments().getString("mapUkid");
            mFloorBean = (SaveJobPointQuestionBean.StartPositionBean) getArguments().getSerializable("floor");
            mFlag = getArguments().getInt("flag");
        }
        mLv = (ListView) view.findViewById(R.id.lv);
        mAdapter = new ChooseAreaAdapter(mData, mActivity);
        mAdapter.setOnCheckedListener(this);
        mLv.setAdapter(mAdapter);
        mBaseBottomActionBar.setVisibility(View.VISIBLE);
        mBaseBottomActionBar.initializeActionBar(mActivity, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                if (position == 0) {
                    SelectedAreaFragment fragment = new SelectedAreaFragment();
                    Bundle bundle = new Bundle();
                    // SelectedAreaFragment gets a copy of the map, so its edits leave this page's
                    // choice alone until a SelectedAreaEvent replaces it. The cast is needed
                    // because Map itself is not Serializable.
                    bundle.putSerializable("data", (Serializable) new HashMap<>(mCheckedMap));
                    bundle.putSerializable("floor", mFloorBean);
                    bundle.putInt("flag", mFlag);
                    fragment.setArguments(bundle);
                    pushFragment(fragment, true);
                } else {
                    popFragment(2);
                    // Posted after the pops, carrying mCheckedMap itself rather than a copy.
                    EventBus.getDefault().post(new BackRefreshAreaCountEvent(mCheckedMap, mFloorBean, mFlag));
                }
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {
            }
        }, getString(R.string.taskcenter_selected_area_title), getString(R.string.warehouse_reg_confirm_text));
        // Sets the initial bar state: a count of 0 and a disabled confirm button.
        refreshBottom();
    }

    @Override
    public void requestDatas() {
        Map<String, Object> map = new HashMap<>();
        Map<String, String> query = new HashMap<>();
        query.put("page", "1");
        query.put("size", "-1");
        query.put("sort", "CONVERT( name USING gbk )");
        map.put("mapUkid", mMapUkid);
        map.put("query", query);
        httpPost("router/api?method=GsMapArea.selectByMapUkid&version=1.0.0", map, REQUEST_AREA, false, "");
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what != REQUEST_AREA) {
            return;
        }
        // "0" is the only code treated as success. On any other code the message is shown as a
        // toast and the current list is kept.
        if (!"0".equals(commonClass.getCode())) {
            toast(commonClass.getMsg());
            return;
        }
        ChooseAreaBean bean = commonClass.getData() == null ? null
                : JSON.parseObject(commonClass.getData().toString(), ChooseAreaBean.class);
        // Cleared before refilling, so a repeated reply does not duplicate rows.
        mData.clear();
        if (bean != null && bean.getList() != null) {
            mData.addAll(bean.getList());
        }
        if (mData.isEmpty()) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(false);
        }
        // The fresh beans get their flags from mCheckedMap, so earlier picks show again.
        applyChecks();
    }

    @Override
    public void onChecked(int position) {
        ChooseAreaBean.ListBean bean = mData.get(position);
        // Toggles from the row's current flag: tapping an unchecked area adds it, and tapping it
        // again removes it.
        if (bean.isChecked()) {
            mCheckedMap.remove(bean.getMapAreaUkid());
        } else {
            mCheckedMap.put(bean.getMapAreaUkid(), bean);
        }
        applyChecks();
    }

    /**
     * Back from SelectedAreaFragment: its remaining areas replace the choice here.
     */
    public void onEventMainThread(SelectedAreaEvent event) {
        // EventBus delivers this on the main thread because of its method name. It acts only while
        // a ChooseAreaFragment is the top fragment, and the event's map replaces the whole choice.
        if (peekFragment() instanceof ChooseAreaFragment && event != null && event.getmChooseBean() != null) {
            mCheckedMap.clear();
            mCheckedMap.putAll(event.getmChooseBean());
            applyChecks();
        }
    }

    private void applyChecks() {
        // Each row's flag is recomputed. For example, with areas A, B and C and only B in the map,
        // only B shows checked.
        for (ChooseAreaBean.ListBean bean : mData) {
            bean.setChecked(mCheckedMap.containsKey(bean.getMapAreaUkid()));
        }
        mAdapter.notifyDataSetChanged();
        refreshBottom();
    }

    private void refreshBottom() {
        // The count string is formatted with the map size; for example, three picked areas give
        // the format argument 3.
        mBaseBottomActionBar.getBtn(0).setText(String.format(getString(R.string.taskcenter_selected_count), mCheckedMap.size()));
        mBaseBottomActionBar.getBtn(1).setEnabled(!mCheckedMap.isEmpty());
    }
}
