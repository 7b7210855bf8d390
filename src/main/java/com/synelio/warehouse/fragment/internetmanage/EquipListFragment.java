/*
 * Shows the device list from the unifi.listDevice router call in a pull-to-refresh ListView, and
 * opens EquipDetailFragment for a tapped row. The first load in requestDatas and a swipe in
 * onRefresh both post that method with the GET_EQUIP_LIST code. onSuccess parses the reply into
 * mEquipList and builds an adapter over it, or shows the empty view when nothing comes back.
 * onItemClick reads mEquipList by row position, so it depends on the list that backs the current
 * adapter.
 */
package com.synelio.warehouse.fragment.internetmanage;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.adapter.internetmanage.EquipListAdapter;
import com.synelio.warehouse.bean.internetmanage.EquipListBean;

import java.util.ArrayList;

/**
 * 说明：设备列表Fragment
 */

public class EquipListFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code passed to httpPost and matched in onSuccess to pick out this reply.
     */
    private static final int GET_EQUIP_LIST = 0;

    private EquipListAdapter mEquipListAdapter;
    private ListView mLvEquip;

    /**
     * Last parsed device list; the adapter is built over this same list, so positions from
     * onItemClick index it directly.
     */
    private ArrayList<EquipListBean> mEquipList;

    private SwipeRefreshLayout mSrlView;

    @Override
    public int getContentId() {
        return R.layout.fragment_equip_list;
    }

    @Override
    public void initView(View view) {
        mSrlView = findView(view, R.id.srl_view);
        // A swipe calls onRefresh below, which posts the list request again.
        mSrlView.setOnRefreshListener(this);
        mLvEquip = findView(view, R.id.lv_equip);
    }

    @Override
    protected void loadDatas() {

    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.res_equipment);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        // The first load uses the five-argument httpPost form, while onRefresh uses the
        // three-argument form for the same method.
        httpPost("router/api?method=unifi.listDevice&version=1.0.0", null, GET_EQUIP_LIST, false, null);
    }

    @Override
    public String setEmptyMsg() {
        return mActivity.getString(R.string.res_no_equip);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        // The spinner is stopped first on every reply, so a refresh ends even when the code is not
        // "0" or parsing throws.
        if (mSrlView.isRefreshing()) {
            mSrlView.setRefreshing(false);
        }
        switch (what) {
            case GET_EQUIP_LIST:
                try {
                    // Only code "0" counts as success; any other code with a non-empty msg is
                    // toasted, and one without a msg is ignored.
                    if (commonClass != null && "0".equals(commonClass.getCode())) {
                        mEquipList = (ArrayList<EquipListBean>) JSON.parseArray(commonClass.getData().toString(), EquipListBean.class);
                        if (mEquipList != null && mEquipList.size() > 0) {
                            // A new adapter is built on each reply, so a refresh replaces the rows
                            // instead of adding to them.
                            mEquipListAdapter = new EquipListAdapter(mActivity, mEquipList);
                            mLvEquip.setAdapter(mEquipListAdapter);
                            mLvEquip.setOnItemClickListener(this);
                        } else {
                            // A null or empty array shows the empty view with the res_no_equip
                            // text.
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(mActivity.getString(R.string.res_no_equip), false);
                        }
                    } else if (commonClass != null && !TextUtils.isEmpty(commonClass.getMsg())) {
                        toast(commonClass.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error, a null data field or a failed cast is only logged, and the
                    // rows already shown stay as they were.
                    LogUtils.showLog(e.toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped bean goes to the detail screen as a Serializable under the key
        // "EquipListBean".
        bundle.putSerializable("EquipListBean", mEquipList.get(position));
        EquipDetailFragment equipDetailFragment = new EquipDetailFragment();
        equipDetailFragment.setArguments(bundle);
        pushFragment(equipDetailFragment, true);
    }

    @Override
    public void onRefresh() {
        httpPost("router/api?method=unifi.listDevice&version=1.0.0", null, GET_EQUIP_LIST);
    }
}
