/*
 * Lists the delivery addresses for one demand and ticks the current one. initView reads the demand
 * id and the current address ukid from the arguments; requestDatas posts the demand id, and
 * onSuccess replaces the whole list with the reply, showing an empty view when there are no rows
 * or the code is not "0". Tapping a row records its ukid, closes this screen and then posts an
 * AddressSelectionEvent carrying the tapped bean. The add button opens EditAddressFragment in add
 * mode, and a RefreshAddressEnterEvent reloads the list only while this fragment is on top.
 */
package com.synelio.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.R;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.address.AddressSelectionBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.constant.Constant;
import com.synelio.common.eventbus_event.AddressSelectionEvent;
import com.synelio.common.eventbus_event.RefreshAddressEnterEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择收货地址：列出需求单（key_address_selection_demanid）可用的地址，当前地址（key_address_selection_ukid）打勾。
 * 点选后关闭页面并发送 AddressSelectionEvent；可新增地址（EditAddressFragment），保存后刷新列表。
 */
public class AddressSelectionFragment extends BaseTitleFragment implements View.OnClickListener {

    /**
     * Request tag that onSuccess checks, so replies to other requests are ignored.
     */
    private static final int SELECT_ALL_ADDRESS = 1;

    private ListView mListView;
    /**
     * Backing list read by both the adapter and the click handler; onSuccess swaps in a new
     * instance rather than clearing this one.
     */
    private List<AddressSelectionBean.ListBean> mList = new ArrayList<>();
    private AddressAdapter mAdapter;
    private String mDemandId;
    /**
     * Ukid of the ticked address: set from the arguments, then overwritten on each tap.
     */
    private String mAddressUkid;

    @Override
    public int getContentId() {
        return R.layout.frags_fragment_address_selection;
    }

    @Override
    public void initView(View view) {
        mListView = (ListView) findView(view, R.id.lv_address);
        findView(view, R.id.btn_add_address).setOnClickListener(this);
        mAdapter = new AddressAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly, so the list must match what the adapter
                // last drew; it does, because notifyDataSetChanged follows every swap.
                AddressSelectionBean.ListBean bean = mList.get(position);
                mAddressUkid = bean.getAddressCommonUkid();
                mAdapter.notifyDataSetChanged();
                // The event is posted after popFragment is called, so subscribers receive it with
                // this screen already asked to close.
                popFragment();
                EventBus.getDefault().post(new AddressSelectionEvent(bean));
            }
        });
        // With no arguments both values stay null, and the address request then sends a null
        // demandId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDemandId = bundle.getString(Constant.KEY_ADDRESS_SELECTION_DEMANID);
            mAddressUkid = bundle.getString(Constant.KEY_ADDRESS_SELECTION_UKID);
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.frags_select_address);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        Map<String, Object> map = new HashMap<>();
        // A null mDemandId is put into the map unchanged.
        map.put("demandId", mDemandId);
        httpPost(Constant.ADDRESS_SELECTION_ALL_METHOD, map, SELECT_ALL_ADDRESS);
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        if (what != SELECT_ALL_ADDRESS) {
            return;
        }
        if ("0".equals(commonClass.getCode())) {
            // A fresh list on every reply, so a reload never appends to the previous rows.
            mList = new ArrayList<>();
            if (commonClass.getData() != null) {
                AddressSelectionBean bean = JSON.parseObject(commonClass.getData().toString(), AddressSelectionBean.class);
                if (bean != null && bean.getList() != null) {
                    mList.addAll(bean.getList());
                }
            }
            mAdapter.notifyDataSetChanged();
            // A "0" code with null data, a null bean or a null list still lands here as empty and
            // shows the no-address text.
            if (mList.isEmpty()) {
                mLoadingView.showEmptyView(getString(R.string.frags_no_address), false);
            } else {
                mLoadingView.setVisibility(View.GONE);
            }
        } else {
            // Any other code shows the server message in the same empty view.
            mLoadingView.showEmptyView(commonClass.getMsg(), false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_address) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_ADDRESS_SELECTION_DEMANID, mDemandId);
            // Type "add" plus the demand id tell EditAddressFragment what to create; no address
            // ukid is passed.
            bundle.putString(Constant.KEY_ADDRESS_SELECTION_TYPE, "add");
            EditAddressFragment fragment = new EditAddressFragment();
            fragment.setArguments(bundle);
            pushFragment(fragment, true);
        }
    }

    /**
     * 新增/修改地址后刷新
     */
    public void onEventMainThread(RefreshAddressEnterEvent event) {
        // While the edit screen is still on top, the event is skipped and this list is not
        // reloaded.
        if (peekFragment() == this) {
            requestDatas();
        }
    }

    private class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled; every field below is set on each bind, so a reused view never
            // keeps old text or an old tick.
            if (view == null) {
                view = View.inflate(mActivity, R.layout.frags_item_address, null);
            }
            AddressSelectionBean.ListBean bean = mList.get(position);
            ((TextView) view.findViewById(R.id.tv_address_name)).setText(bean.getReceiveName());
            ((TextView) view.findViewById(R.id.tv_address_phone)).setText(bean.getMobilePhone());
            ((TextView) view.findViewById(R.id.tv_address_detail)).setText(bean.getAddress());
            // A row is ticked only when mAddressUkid is non-empty and equals that row's ukid; for
            // example, a null current ukid ticks nothing.
            view.findViewById(R.id.iv_address_selected).setSelected(
                    !TextUtils.isEmpty(mAddressUkid) && mAddressUkid.equals(bean.getAddressCommonUkid()));
            return view;
        }
    }
}
