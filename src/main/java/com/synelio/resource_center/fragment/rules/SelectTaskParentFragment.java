/*
 * Keeps the list of chosen task unit entries for a rule. loadDatas seeds the list from the
 * "mSelectTasksListBean" argument, and EventBus events with code 8 update it in receiveEvent.
 * requestDatas asks for the distributable units only to learn their total. onSuccess then either
 * shows a retryable empty view or hands the total, mNum and the current list to SetFragmentAndPage
 * with SelectTaskChildFragment. The confirm button posts the list as RulesEvent code 3 tagged
 * "RULE_TASK", and the title and button visibility follow the list size.
 */
package com.synelio.resource_center.fragment.rules;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.bean.rules.TaskUnitBean;
import com.synelio.resource_center.eventbus_event.Event;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//选择任务名称和任务类型的公共父类
public class SelectTaskParentFragment extends ResourceCenterPagerFragment {


    /**
     * Request code passed to httpPost and matched in onSuccess to route the distributable-units
     * response.
     */
    public static final int GET_DISTRIBUT_ABLE_UNITS = 0x01;
    /**
     * Current selection; it is posted on confirm, and its size drives the title count and the
     * confirm button's visibility.
     */
    ArrayList<TaskUnitBean.DataBean.ListBean> mListBean = new ArrayList<>();
    /**
     * Preselected entries read from the arguments; loadDatas adds them to mListBean only when the
     * list is non-empty.
     */
    ArrayList<TaskUnitBean.DataBean.ListBean> mSelectListBean;
    int mNum = 27;
    private String businessId;

    @Override
    protected void receiveEvent(Event event) {
        // Only events with code 8 are handled; their data is cast to a ListBean and may be null.
        if (event.getCode() == 8) {
            TaskUnitBean.DataBean.ListBean mItem = (TaskUnitBean.DataBean.ListBean) event.getData();
            if (mItem!=null) {
                LogUtils.showInfoLog("notify:" + mItem.toString());
                // contains and remove(Object) depend on the bean's equals, so an equal item
                // already in the list goes to the else branch.
                if (!mListBean.contains(mItem)) {
                    if (mListBean.size() > 0) {
                        // An entry with the same action unit type is removed when the item
                        // arrives deselected; with no such entry a selected item is appended.
                        int index = -1;
                        for (int i = 0; i < mListBean.size(); i++) {
                            if (mListBean.get(i).getAcitonUnitType().equals(mItem.getAcitonUnitType())) {
                                index = i;
                                break;
                            }
                        }
                        // Example: the list holds an entry of type A; an item of type A arriving
                        // unselected removes it (index 0), while a selected one leaves the list
                        // unchanged, and a selected type B item is appended.
                        if (index >= 0 && !mItem.isSelect()) {
                            mListBean.remove(index);
                        } else if (index < 0 && mItem.isSelect()) {
                            mListBean.add(mItem);
                        }
                    } else {
                        // With an empty list, the item is appended whatever its select flag.
                        mListBean.add(mItem);
                    }
                } else {
                    // An item already in the list is removed only when it arrives unselected; a
                    // selected one is left as is.
                    if (!mItem.isSelect()) {
                        mListBean.remove(mItem);
                    }
                }
            }
            // The count, button and title are refreshed even when the event carried null data.
            int selectTagCount = mListBean.size();
            mConfirmBtn.setVisibility(selectTagCount > 0 ? View.VISIBLE : View.GONE);
            LogUtils.showInfoLog("selectTagCount:" + selectTagCount);
            if (selectTagCount > 0) {
                mActivity.setTitle("选择任务类型(" + selectTagCount + ")");
            } else {
                mActivity.setTitle("选择任务类型");
            }
        }
    }

    /**
     * 是否注册 eventBus
     *
     * @return true：  eventBus可用
     * false： eventBus不可以用
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void loadDatas() {
        // Confirm sends the whole current list, so every entry added or removed by events is
        // included.
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RulesEvent(3, mListBean, "RULE_TASK"));
                popFragment();
            }
        });
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mSelectListBean = mBundle.getParcelableArrayList("mSelectTasksListBean");
        }
        // With a non-empty preselection, the title shows the count and confirm is visible from the
        // start.
        if (mSelectListBean != null && mSelectListBean.size() > 0) {
            mListBean.addAll(mSelectListBean);
            mActivity.setTitle("选择任务类型(" + mListBean.size() + ")");
            mConfirmBtn.setVisibility(View.VISIBLE);
        } else {
            mActivity.setTitle("选择任务类型");
        }
        if (mBundle != null) {
            businessId = mBundle.getString("businessId");
        }
    }

    @Override
    public void requestDatas() {
        Map<String, Object> postMap = new HashMap<>();
        // Page 1 with size 1: onSuccess uses only the total from this response.
        postMap.put("page", 1);
        postMap.put("size", 1);
        postMap.put("sort", "UPDATE_TIME DESC");
        httpPost("router/api?method=taskAllocate.getDistributableUnits&version=1.0.0", postMap, GET_DISTRIBUT_ABLE_UNITS, false, "");
    }


    @Override
    public void onSuccess(CommonClass entity, int what) {
        String code = entity.getCode();
        switch (what) {
            case GET_DISTRIBUT_ABLE_UNITS:
                if (TextUtils.equals("0", code)) {
                    TaskUnitBean.DataBean json = JSON.parseObject(entity.getData().toString(), TaskUnitBean.DataBean.class);
                    int total = json.getTotal();
                    // A total of zero or less shows the empty view, and its click listener reruns
                    // requestDatas with the progress view shown.
                    if (total <= 0) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(true);
                        mLoadingView.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showProgressView(true);
                                requestDatas();
                            }
                        });
                    } else {
                        // The current selection goes under the same key that loadDatas reads.
                        Bundle mBundle = new Bundle();
                        mBundle.putParcelableArrayList("mSelectTasksListBean", mListBean);
                        SetFragmentAndPage(total, mNum, new SelectTaskChildFragment().getClass().getName(), mBundle);

                    }
                }
                break;
        }
    }

    @Override
    public void onReLoad(int what) {

    }

}
