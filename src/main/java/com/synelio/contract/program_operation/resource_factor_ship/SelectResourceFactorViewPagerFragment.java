/*
 * Runs a pager of resource factors for one customer, where the user checks items and sends the
 * result back when they confirm or go back. requestDatas reads the customer's items and index from
 * the arguments. It keeps the items already selected in mLastCheckedList and their count in num,
 * then hands the list to setData at 6 per page. Each toggle on a child page arrives as a
 * SelectResourceFactorShipEvent, which updates the lists, num, the title and the confirm button.
 * EventBus registration in onViewCreated is paired with unregistration in onDestroy.
 */
package com.synelio.contract.program_operation.resource_factor_ship;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.CustomerAndResListBean;
import com.synelio.contract.core.BaseViewPagerFragment;
import com.synelio.contract.event.ResourceFactorShipCheckEvent;
import com.synelio.contract.event.SelectResourceFactorShipEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择资源要素的ViewPager的父Fragment
 */
public class SelectResourceFactorViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener {
    //记录上一个fragment覆盖上的fragment的点击位置
    private int position;
    /**
     * Items of the chosen customer; requestDatas replaces this with the object stored in the
     * arguments, and onClick writes selected flags back onto it.
     */
    private List<CustomerAndResListBean.Customers> list = new ArrayList<>();
    //记录上一个fragment覆盖中选中的多选框集合
    private List<CustomerAndResListBean.Customers> mLastCheckedList = new ArrayList<>();
    //记录当前fragment选中的多选框集合
    private List<CustomerAndResListBean.Customers> mCheckList = new ArrayList<>();
    //当前fragment放弃的多选框集合
    private List<CustomerAndResListBean.Customers> mGangCaiDianDe = new ArrayList<>();
    /**
     * Count of checked items. It starts at the number already selected in requestDatas and moves
     * by one per toggle event. A positive count enables confirm and shows the count in the title.
     */
    int num = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts each new view with no picks from this visit.
        mCheckList.clear();
        mConfirmBtn.setVisibility(View.VISIBLE);
        EventBus.getDefault().register(this);
        //禁止滑动
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onResponse(String response, int what) {

    }

    @Override
    public void setTitle() {
        // Sets the title only while this fragment is on top of the stack.
        if (peekFragment() instanceof SelectResourceFactorViewPagerFragment) {
            mActivity.setTitle(R.string.choose_resources_title);
        }
    }

    @Override
    public void requestDatas() {
        boolean canClick = false;
        // Proceeds only if the arguments hold an item list; ResourceShipFragment.onItemClick adds
        // one only when the customer has at least one item.
        if (getArguments() != null && ((ArrayList) getArguments().getParcelableArrayList("key_bundle_para_data")) != null) {
            list.clear();
            mLastCheckedList.clear();
            position = getArguments().getInt("key_bundle_customer_position");
            list = (List<CustomerAndResListBean.Customers>) getArguments().getSerializable("key_bundle_para_data");
            // Example: with four items where the first and third are selected, mLastCheckedList
            // gets those two, num becomes 2, confirm is enabled and the title shows 2.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected()) {
                    canClick = true;
                    mLastCheckedList.add(list.get(i));
                    num++;
                }
            }

            if (canClick) {
                mConfirmBtn.setEnabled(true);
                mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
            } else {
                mConfirmBtn.setEnabled(false);
                mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
            }
            if (num > 0) {
                mActivity.setTitle(StringUtils.getResourceStr(mActivity,R.string.contract_string_need_shop_resource,num));
            }
            // Pages hold 6 items each and are built from SelectResourceFactorFragment.
            setData((Serializable) list, list.size(), 6, new SelectResourceFactorFragment().getClass().getName(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            List<CustomerAndResListBean.Customers> finalList = filterData();
            // Matches by name and copies each selected flag onto list; items with no match in
            // finalList keep their flag.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < finalList.size(); j++) {
                    if (finalList.get(j).getName().equals(list.get(i).getName())) {
                        list.get(i).setSelected(finalList.get(j).isSelected());
                    }
                }
            }
            // position tells the receiver which customer the selection belongs to.
            EventBus.getDefault().post(new ResourceFactorShipCheckEvent(position, finalList));
            popFragment();
        }
    }

    //整合在SelectCustomer选过所有资源要素
    @NonNull
    private List<CustomerAndResListBean.Customers> filterData() {
        List<CustomerAndResListBean.Customers> finalList = new ArrayList<>();
        finalList.addAll(mCheckList);
        finalList.addAll(mLastCheckedList);
        return finalList;
    }

    /**
     * Going back restores the pre-selected items the user unchecked here (mGangCaiDianDe) and
     * posts only that list, so picks added in mCheckList are not sent.
     */
    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        if (backListenerEvent.getMsg().equals("SelectResourceFactorViewPagerFragment")) {
            mLastCheckedList.addAll(mGangCaiDianDe);
            EventBus.getDefault().post(new ResourceFactorShipCheckEvent(position, mLastCheckedList));
            popFragment();
        }
    }

    public void onEventMainThread(SelectResourceFactorShipEvent event) {
        // Adds a newly checked item once and removes it when unchecked; both checks rely on the
        // item's equals.
        if (!mCheckList.contains(event.getmChecked()) && event.getmChecked().isSelected()) {
            mCheckList.add(event.getmChecked());
        } else if (mCheckList.contains(event.getmChecked()) && !event.getmChecked().isSelected()) {
            mCheckList.remove(event.getmChecked());
        }
        //判断刚才点的资源要素
        for (int i = 0; i < mLastCheckedList.size(); i++) {
            if (!event.getmChecked().isSelected() && event.getmChecked().getCode().equals(mLastCheckedList.get(i).getCode())) {
                mGangCaiDianDe.add(mLastCheckedList.get(i));
                mLastCheckedList.remove(i);
                i--;
            }
        }
        if (event.getmChecked().isSelected()) {
            num++;
        } else {
            num--;
        }

        List<CustomerAndResListBean.Customers> finalList = new ArrayList<>();
        finalList.addAll(mCheckList);
        finalList.addAll(mLastCheckedList);
        // Example: num at 1 and one item unchecked gives 0, so the title becomes
        // need_resources_factor and confirm is disabled.
        if (num > 0) {
            mActivity.setTitle(StringUtils.getResourceStr(mActivity,R.string.contract_string_need_shop_resource, num));
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
        } else {
            mActivity.setTitle(R.string.need_resources_factor);
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
        }
    }

}
