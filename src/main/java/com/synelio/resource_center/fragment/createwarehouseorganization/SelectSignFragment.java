/*
 * Lets the user pick labels for a business unit from a server list shown as tags in a flow layout.
 * The chosen labels are kept in mSignSelectgedList, and its size is shown as the count on the
 * bottom action bar. requestDatas reads the unit id and any preselected labels from the arguments,
 * then sends the label query; onSuccess marks matching labels as selected and builds the tags.
 * Tapping a tag toggles it, the left button opens SelectedSignFragment for review, and a
 * LookSignBackEvent rebuilds the selection from that screen's result. Confirm posts
 * SelectSignBackEvent and pops; a CreateSignBackEvent re-runs the query.
 */
package com.synelio.resource_center.fragment.createwarehouseorganization;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseTitleFragment;
import com.synelio.common.bean.lable.DynamicStateLableBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.BottomActionBar;
import com.synelio.common.custom_widget.lable.FlowLayout;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.createwarehouseorganization.SelectLabelBean;
import com.synelio.resource_center.bean.defindeobjectstore.QueryBean;
import com.synelio.resource_center.eventbus_event.createorgnization.CreateSignBackEvent;
import com.synelio.resource_center.eventbus_event.createorgnization.LookSignBackEvent;
import com.synelio.resource_center.eventbus_event.createorgnization.SelectSignBackEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectSignFragment extends BaseTitleFragment implements View.OnClickListener, FlowLayout.OnLableItemClickLister {
    private LinearLayout mLlCreateSign;
    private FlowLayout mFlSelectSign;
    private BottomActionBar mBac;
    private Button mBtLook;
    private Button mBtCreater;

    /**
     * Tag models built in mList order, one per label, so a tag position in the flow layout is also
     * an index into mList.
     */
    private ArrayList<DynamicStateLableBean> mSignListDatas;
    private String mBusinessUnitUkid;
    /**
     * Preselected labels from the "mSelectSignList" argument; read only when a non-empty
     * businessUnitUkid is also passed.
     */
    private ArrayList<SelectLabelBean.ListBean> mWareSelectedSignList;
    /**
     * Labels from the latest successful reply; null until onSuccess has run once, and both
     * onLableItemClick and the LookSignBackEvent handler index into it.
     */
    private ArrayList<SelectLabelBean.ListBean> mList;
    /**
     * The current selection: it is posted on confirm, passed to SelectedSignFragment for review,
     * and its size is what the action bar count shows.
     */
    private ArrayList<SelectLabelBean.ListBean> mSignSelectgedList;

    @Override
    public int getContentId() {
        return R.layout.fragment_select_sign;
    }

    @Override
    public void initView(View view) {
        mLlCreateSign = (LinearLayout) findView(view, R.id.ll_create_sign);
        mFlSelectSign = (FlowLayout) findView(view, R.id.fl_select_sign);
        mBac = (BottomActionBar) findView(view, R.id.bac);
        mBac.initializeActionBar(mActivity, 0, new BottomActionBar.OnClickListener() {
            @Override
            public void onPositionClick(int position) {
                EventBus.getDefault().post(new SelectSignBackEvent(mSignSelectgedList));
                popFragment();
            }

            @Override
            public void clickListener(int position, Dialog dialog, View view) {

            }
        }, mActivity.getString(R.string.res_center_browse_confirm));
        mBac.setImgStyle(1);
        mBac.setMaxCount(99);
        mBac.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review screen opens only when at least one label is picked; with none, the
                // tap does nothing.
                if(mSignSelectgedList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectedSignList", mSignSelectgedList);
                    SelectedSignFragment selectedSignFragment = new SelectedSignFragment();
                    selectedSignFragment.setArguments(bundle);
                    pushFragment(selectedSignFragment, true);
                }
            }
        });
        // Confirm stays enabled with an empty selection, so confirming with nothing picked posts
        // an empty list.
        mBac.getBtn(0).setEnabled(true);

        mLlCreateSign.setOnClickListener(this);
        mFlSelectSign.setOnLableItemClickLister(this);
    }

    @Override
    public CharSequence getTitle() {
        return mActivity.getString(R.string.resource_select_sign);
    }

    @Override
    protected boolean isShowProgress() {
        return true;
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        // If the id argument is missing or empty, neither argument is read, mBusinessUnitUkid
        // stays null and the query is sent with a null businessId.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("businessUnitUkid"))) {
            mBusinessUnitUkid = getArguments().getString("businessUnitUkid");
            if (getArguments().getSerializable("mSelectSignList") != null) {
                mWareSelectedSignList = (ArrayList<SelectLabelBean.ListBean>)getArguments().getSerializable("mSelectSignList");
            }
        }
        // The request starts before mSignListDatas and mSignSelectgedList are created, and
        // onSuccess uses both, so the reply must not be handled before this method returns.
        getSignData();

        mSignListDatas = new ArrayList<>();
        mSignSelectgedList = new ArrayList<>();
        if (mWareSelectedSignList != null && mWareSelectedSignList.size() > 0) {
            mSignSelectgedList.clear();
            mBac.setCount(mSignSelectgedList.size());
            // Copies the passed-in picks into this fragment's own list, so later removals here do
            // not shrink the argument list.
            mSignSelectgedList.addAll(mWareSelectedSignList);
            mBac.setCount(mSignSelectgedList.size());
        }
    }

    private void getSignData() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", mBusinessUnitUkid);
        QueryBean queryBean = new QueryBean();
        queryBean.setSize(-1L);
        queryBean.setPage(1L);
        map.put("query", queryBean);
        map.put("sort", "update_time desc");
        // The request code 0 routes the reply to case 0 in onSuccess.
        httpPost("router/api?method=label.selectLabelByName&version=1.0.0", map, 0, false, null);
    }

    @Override
    public void onSuccess(CommonClass data, int what) {
        switch (what) {
            case 0:
                // Only code "0" counts as success; any other code shows the server message as a
                // toast, which reads "null" when there is no message.
                if ("0".equals(data.getCode())) {
                    if (data.getData() != null) {
                        SelectLabelBean selectLabelBean = JSON.parseObject(data.getData().toString(), SelectLabelBean.class);
                        if (selectLabelBean.getList() != null) {
                            mList = selectLabelBean.getList();
                            // An empty reply hides the flow layout, but the tag list is still
                            // cleared and set below, so no stale tags remain.
                            if (mList.size() == 0) {
                                mFlSelectSign.setVisibility(View.GONE);
                            } else {
                                mFlSelectSign.setVisibility(View.VISIBLE);
                            }

                            mSignListDatas.clear();
                            // A label becomes selected when its labelUkid matches any current
                            // pick, and a flag already set in the parsed reply is never cleared.
                            // For example, with pick A and reply [A, B], A's tag is built as
                            // selected and B's is not.
                            for (int i = 0; i < mList.size(); i++) {
                                if (mSignSelectgedList.size() > 0) {
                                    for (int j = 0; j < mSignSelectgedList.size(); j++) {
                                        if (mList.get(i).getLabelUkid().equals(mSignSelectgedList.get(j).getLabelUkid())) {
                                            mList.get(i).setSelected(true);
                                        }
                                    }
                                }
                                if (mList.get(i).isSelected()) {
                                    // The two constructions differ only in the last argument,
                                    // which follows the label's selected flag.
                                    DynamicStateLableBean dynamicStateLableBean = new DynamicStateLableBean(mList.get(i).getLabelName(), 2, true, false, true);
                                    mSignListDatas.add(dynamicStateLableBean);
                                } else {
                                    DynamicStateLableBean dynamicStateLableBean = new DynamicStateLableBean(mList.get(i).getLabelName(), 2, true, false, false);
                                    mSignListDatas.add(dynamicStateLableBean);
                                }

                            }
                            mFlSelectSign.setLableData(mSignListDatas);
                        }
                    }
                } else {
                    toast(data.getMsg() + "");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the create-label row is handled; the business unit id is passed on so the new label
        // is created for the same unit.
        if (v.getId() == R.id.ll_create_sign) {
            Bundle bundle = new Bundle();
            bundle.putString("businessUnitUkid", mBusinessUnitUkid);
            CreateSignFragment createSignFragment = new CreateSignFragment();
            createSignFragment.setArguments(bundle);
            pushFragment(createSignFragment, true);
        }
    }

    @Override
    public void onLableItemClick(DynamicStateLableBean dynamicStateLableBean, int position) {

        // position is an index into mList because the tags were built in the same order. On
        // deselect, every pick with the same labelUkid is removed, and i-- re-checks the slot the
        // next element shifted into. For example, in [A, A, B] removing A at 0 brings i back to 0
        // so the second A is also removed.
        if (mList.get(position).isSelected()) {
            mList.get(position).setSelected(false);
            for (int i = 0; i < mSignSelectgedList.size(); i++) {
                if (mList.get(position).getLabelUkid().equals(mSignSelectgedList.get(i).getLabelUkid())) {
                    mSignSelectgedList.remove(mSignSelectgedList.get(i));
                    i--;
                }
            }
            mBac.setCount(mSignSelectgedList.size());
        } else {
            mList.get(position).setSelected(true);
            // Adds the mList object itself; this branch only runs when the flag was false, so the
            // same label is not added twice through taps.
            mSignSelectgedList.add(mList.get(position));
            mBac.setCount(mSignSelectgedList.size());
        }
    }

    /**
     * Re-querying brings a newly created label into the tags, and existing picks are kept because
     * onSuccess matches them by labelUkid.
     */
    public void onEventMainThread(CreateSignBackEvent createSignBackEvent) {
        getSignData();
    }

    public void onEventMainThread(LookSignBackEvent lookSignClickEvent) {
        // The selection is rebuilt entirely from the event list: every label is cleared, then
        // flagged again if its labelUkid appears in that list, and re-added in mList order. Event
        // entries with no match in mList are dropped.
        mSignListDatas.clear();
        mSignSelectgedList.clear();
        mBac.setCount(mSignSelectgedList.size());
        ArrayList<SelectLabelBean.ListBean> listSignFinalList = lookSignClickEvent.getListBeanArrayList();
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(false);
            if (listSignFinalList.size() > 0) {
                for (int j = 0; j < listSignFinalList.size(); j++) {
                    if (mList.get(i).getLabelUkid().equals(listSignFinalList.get(j).getLabelUkid())) {
                        mList.get(i).setSelected(true);
                    }
                }
            }

            if (mList.get(i).isSelected()) {
                DynamicStateLableBean dynamicStateLableBean = new DynamicStateLableBean(mList.get(i).getLabelName(), 2, true, false, true);
                mSignListDatas.add(dynamicStateLableBean);

                mSignSelectgedList.add(mList.get(i));
                mBac.setCount(mSignSelectgedList.size());
            } else {
                DynamicStateLableBean dynamicStateLableBean = new DynamicStateLableBean(mList.get(i).getLabelName(), 2, true, false, false);
                mSignListDatas.add(dynamicStateLableBean);
            }

        }
        mFlSelectSign.setLableData(mSignListDatas);
    }
}
