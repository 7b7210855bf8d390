/*
 * The same fragment serves two modes, picked by its arguments. Without "key_unit_ukid", loadDatas
 * binds the passed unit list, and tapping a row pushes a new instance that carries that unit's
 * ukid. With it, loadDatas shows nothing, requestDatas posts the ukid, and onSuccess fills the
 * list with the unit's members. getTitle switches its string on the same field.
 */
package com.synelio.taskcenter.fragment.job_point.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.adapter.job_point.message.UnitDetailsAdapter;
import com.synelio.taskcenter.adapter.job_point.message.UnitInfoAdapter;
import com.synelio.taskcenter.bean.job_point.message.JobPointDetailsResponseBean;
import com.synelio.taskcenter.bean.job_point.message.UnitInfoResponseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业单元列表, read only. With "key_unit_list" it lists the job units of a job point (name, people
 * and tools); tapping one opens this screen again with "key_unit_ukid", which loads that unit
 * (createJobPointNew.getJbUnitDetail) and lists its members.
 */
public class UnitListFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener {

    /**
     * The request code that onSuccess checks; any reply with another code is ignored.
     */
    private static final int REQUEST_GET_UNIT_DETAIL = 0;

    private LinearLayout mResultLayout;
    private ListView mListView;
    private List<JobPointDetailsResponseBean.JobUnitInfosBean> mUnitList;
    /**
     * Non-empty only in detail mode; loadDatas, requestDatas and getTitle all branch on it.
     */
    private String mUnitUkid;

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
            mUnitList = (List<JobPointDetailsResponseBean.JobUnitInfosBean>) bundle.getSerializable("key_unit_list");
            mUnitUkid = bundle.getString("key_unit_ukid");
        }
        // In detail mode the passed unit list is ignored, and the screen stays as laid out until
        // onSuccess binds the members.
        if (!TextUtils.isEmpty(mUnitUkid)) {
            return;
        }
        if (mUnitList == null || mUnitList.isEmpty()) {
            showEmpty();
        } else {
            mResultLayout.setVisibility(View.VISIBLE);
            mListView.setAdapter(new UnitInfoAdapter(mActivity, R.layout.item_unit_info, mUnitList));
            mListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void requestDatas() {
        // List mode already has its data, so nothing is posted.
        if (!TextUtils.isEmpty(mUnitUkid)) {
            Map<String, Object> map = new HashMap<>();
            map.put("jbUnitUkid", mUnitUkid);
            httpPost("router/api?method=createJobPointNew.getJbUnitDetail&version=1.0.0", map, REQUEST_GET_UNIT_DETAIL, false, null);
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what != REQUEST_GET_UNIT_DETAIL) {
            return;
        }
        // A null data field, a null parse result or an empty factor list each lead to the empty
        // view.
        UnitInfoResponseBean unit = commonClass.getData() == null ? null
                : JSON.parseObject(commonClass.getData().toString(), UnitInfoResponseBean.class);
        if (unit == null || unit.getJbUnitFactors() == null || unit.getJbUnitFactors().isEmpty()) {
            showEmpty();
            return;
        }
        // The unit name replaces the title only when it is present; otherwise the title from
        // getTitle stays.
        if (!TextUtils.isEmpty(unit.getJbUnitName())) {
            mTitleText.setText(unit.getJbUnitName());
        }
        mResultLayout.setVisibility(View.VISIBLE);
        mListView.setAdapter(new UnitDetailsAdapter(mActivity, R.layout.item_unit_details, unit.getJbUnitFactors()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The list has no header, so position indexes mUnitList directly. The new instance gets
        // only the ukid, which puts it in detail mode.
        bundle.putString("key_unit_ukid", mUnitList.get(position).getJbUnitUkid());
        UnitListFragment fragment = new UnitListFragment();
        fragment.setArguments(bundle);
        pushFragment(fragment, true);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(TextUtils.isEmpty(mUnitUkid) ? R.string.task_center_message_unit_list : R.string.task_center_message_unit_details);
    }

    /**
     * Hides the result layout and shows the base fragment's empty view; both modes use it.
     */
    private void showEmpty() {
        mResultLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showEmptyView(false);
    }
}
