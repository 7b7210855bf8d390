/*
 * Pager screen for choosing stock objects across several pages. It registers on EventBus, and each
 * event with code 7 adds or removes a StocksBean.ListBean in mSelectList, matched by stock ukid.
 * The confirm button and the title count follow the list size. loadDatas seeds the list from the
 * "mStocksListBean" argument, builds pages of SelectObjectListFragment from "total" and num, and
 * makes the confirm button post the list as a RulesEvent with code 3 and tag "RULE_STOCKS" before
 * popping back.
 */
package com.synelio.resource_center.fragment.rules;

import android.os.Bundle;
import android.view.View;

import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.rules.StocksBean;
import com.synelio.resource_center.eventbus_event.Event;
import com.synelio.resource_center.eventbus_event.RulesEvent;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 选择应用对象fragment
 *
 */
public class SelectObjectFragment extends ResourceCenterPagerFragment {
    /**
     * Page size handed to SetFragmentAndPage together with total.
     */
    private int num = 9;
    private String businessId;
    private ArrayList<StocksBean.ListBean> mList;
    private ArrayList<StocksBean.ListBean> mSelectList = new ArrayList<>();
    private int total;

    @Override
    public void setTitle() {
        if (peekFragment() instanceof SelectObjectFragment) {
            mActivity.setTitle(getString(R.string.seslect_task_obj));
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true makes the parent register in onCreate and unregister in onDestroy, so
        // receiveEvent gets events.
        return true;
    }

    @Override
    public void onSuccess(CommonClass t, int what) {
    }

    @Override
    protected void receiveEvent(Event event) {
        // 7：选择库存对象事件
        if (event.getCode() == 7) {
            // The data of a code-7 event must be a StocksBean.ListBean or null, or the cast
            // throws.
            StocksBean.ListBean bean = (StocksBean.ListBean) event.getData();
            if (bean != null) {
                LogUtils.showInfoLog("notify:" + bean.toString());
                // If contains finds no equal bean, the ukid scan below still catches a different
                // instance of the same stock. Example: the list holds stock "x" and a new instance
                // of "x" arrives with isSelect false, so index is 0 and the entry is removed.
                if (!mSelectList.contains(bean)) {
                    //不在list中，选中加入，取消选中直接忽略
                    if (mSelectList.size() > 0) {
                        int index = -1;
                        for (int i = 0; i < mSelectList.size(); i++) {
                            if (mSelectList.get(i).getStockUkid().equals(bean.getStockUkid())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0 && !bean.isSelect()){//list包含且取消选择，则删除
                            mSelectList.remove(index);
                        } else if (index < 0 && bean.isSelect()){//list不包含且选中，则添加
                            mSelectList.add(bean);
                        }
                    } else {
                        // With an empty list the bean is added whatever its isSelect value.
                        mSelectList.add(bean);
                    }
                } else if (!bean.isSelect()) {
                    //在list中，取消选中移除，选中直接忽略
                    mSelectList.remove(bean);
                }
            }
            // The button and title refresh after every code-7 event, even one whose data is null.
            int selectTagCount = mSelectList.size();
            mConfirmBtn.setVisibility(selectTagCount > 0 ? View.VISIBLE : View.GONE);
            if (selectTagCount > 0) {
                mActivity.setTitle("选择应用对象(" + selectTagCount + ")");
            } else {
                mActivity.setTitle("选择应用对象");
            }
        }
    }

    @Override
    protected void loadDatas() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries mSelectList itself, not a copy.
                EventBus.getDefault().post(new RulesEvent<Object>(3, mSelectList, "RULE_STOCKS"));
                popFragment();
            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            total = bundle.getInt("total");
            mList = bundle.getParcelableArrayList("mStocksListBean");
            // The whole bundle, including the preselected list, goes on to each page.
            SetFragmentAndPage(total, num, SelectObjectListFragment.class.getName(), bundle);
        }
        // Preselected stocks show the confirm button and count at once.
        if (mList != null && mList.size() > 0) {
            mSelectList.addAll(mList);
            mConfirmBtn.setVisibility(View.VISIBLE);
            mActivity.setTitle("选择应用对象(" + mSelectList.size() + ")");
        } else {
            mActivity.setTitle("选择应用对象");
        }
    }

    @Override
    public void onDownPull() {
    }
}
