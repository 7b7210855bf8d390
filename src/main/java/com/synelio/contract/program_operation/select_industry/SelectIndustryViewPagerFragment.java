/*
 * Hosts the paged industry picker, working like the resource picker but with a fixed query instead
 * of passed parameters. requestDatas asks for all INDUSTRY modules in one page and tags the
 * request as function or task. onResponse marks the starting selections, then passes the list, 16
 * and SelectIndustryFragment's class name to setData. IndusEvent posts from the grids move items
 * between newly picked, still-selected entry and deselected entry lists, and keep the title count
 * and confirm button in step. Confirm posts a CheckIndusEvent with the picks plus the surviving
 * entry items, while a matching back event restores deselected entry items and posts those
 * instead.
 */
package com.synelio.contract.program_operation.select_industry;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ChooseModuleBean;
import com.synelio.contract.core.BaseViewPagerFragment;
import com.synelio.contract.event.CheckIndusEvent;
import com.synelio.contract.event.IndusEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择行业viewpager
 */
public class SelectIndustryViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener {
    private List<ChooseModuleBean.ModuleList.BeanList> mCheckList = new ArrayList<>();                                                  // 正常选中的行业
    private List<ChooseModuleBean.ModuleList.BeanList> mIndustryLastCheckedList = new ArrayList<>();                                   // entrance进来已经选中的
    private List<ChooseModuleBean.ModuleList.BeanList> mGangCaiDianDe = new ArrayList<>();                               // 被反选的，点击取消
    /**
     * Read from the arguments in onViewCreated; it decides both the request's taskType and whether
     * server selections seed the entry list.
     */
    private boolean isFunction;
    /**
     * Sent as buId only in function mode, and may be null when the argument is missing.
     */
    private String mBusId;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes this fragment to IndusEvent and BackListenerEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            isFunction = getArguments().getBoolean("key_is_function");
            mBusId = getArguments().getString("key_bundle_contract_buid");
        }
        // Consuming every touch stops manual scrolling of the container.
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (true);
            }
        });
        mConfirmBtn.setVisibility(View.VISIBLE);
        mConfirmBtn.setOnClickListener(this);
        mCheckList.clear();
    }


    @Override
    public void onResponse(String response, int what) {

        switch (what) {
            case 0:
                ChooseModuleBean chooseModuleBean = JSON.parseObject(response, ChooseModuleBean.class);
                if (chooseModuleBean != null) {
                    // Nothing is set when the list is missing or empty.
                    if (chooseModuleBean.getModuleList() != null && chooseModuleBean.getModuleList().getSize() > 0) { // 是否有返回的数据

                        // 1 如果有进来时已选中的列表，就用它给获取到的列表点亮
                        if (mIndustryLastCheckedList.size() > 0) {
                            // Entry items are matched to fetched beans by code, and each match
                            // takes the entry item's select flag.
                            for (int i = 0; i < mIndustryLastCheckedList.size(); i++) {
                                for (int j = 0; j < chooseModuleBean.getModuleList().getList().size(); j++) {
                                    if (mIndustryLastCheckedList.get(i).getCode().equals(chooseModuleBean.getModuleList().getList().get(j).getCode())) {
                                        chooseModuleBean.getModuleList().getList().get(j).setSelect(mIndustryLastCheckedList.get(i).isSelect());
                                    }
                                }
                            }
                            mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.select_undustry_nums, mIndustryLastCheckedList.size()));
                            if (mIndustryLastCheckedList.size() > 0) {                  // 进来就已经有选中的时候，确定按钮可以点击，比如function
                                mConfirmBtn.setEnabled(true);
                                mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
                            } else {
                                mConfirmBtn.setEnabled(false);
                                mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
                            }
                        } else if (isFunction) {  //2 如果是function进来的，取后台返回的已选中的数据
                            mIndustryLastCheckedList.clear();
                            for (int i = 0; i < chooseModuleBean.getModuleList().getList().size(); i++) {
                                if (chooseModuleBean.getModuleList().getList().get(i).getSelected() == 1) {
                                    chooseModuleBean.getModuleList().getList().get(i).setSelect(true);
                                    mIndustryLastCheckedList.add(chooseModuleBean.getModuleList().getList().get(i));
                                }
                            }
                            // For example, 40 industries with 5 marked give an entry list of 5 and
                            // a title count of 5.
                            mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.select_undustry_nums, mIndustryLastCheckedList.size()));
                            if (mIndustryLastCheckedList.size() > 0) {                  // 进来就已经有选中的时候，确定按钮可以点击
                                mConfirmBtn.setEnabled(true);
                                mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
                            } else {
                                mConfirmBtn.setEnabled(false);
                                mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
                            }
                        }

                        // Flags are set above before the list is handed on.
                        setData(chooseModuleBean, chooseModuleBean.getModuleList().getTotal(), 16, new SelectIndustryFragment().getClass().getName(), isFunction);

                    }
                }
                break;
        }


    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof SelectIndustryViewPagerFragment) {
            mActivity.setTitle(R.string.select_undustry);
        }
    }

    @Override
    public void requestDatas() {
        // The passed list becomes the entry list before the request goes out, so onResponse can
        // match against it.
        if (getArguments() != null && getArguments().getSerializable("key_bundle_industry_checked_data") != null) {
            mIndustryLastCheckedList = (List<ChooseModuleBean.ModuleList.BeanList>) getArguments().getSerializable("key_bundle_industry_checked_data");
        }
        // Page 1 with size 10000 fetches the list in one call, and the grids then slice it per
        // page.
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("size", 10000);
        Map<String, Object> param = new HashMap<>();
        param.put("baseQuery", map);
        param.put("sourceList", new ArrayList<>()); // 根据后台所需填写 ，要传递哪些行业取消勾选后的数据  参数
        param.put("sourceModule", "INDUSTRY");
        // Relies on isFunction and mBusId set in onViewCreated; in function mode buId may be sent
        // as null.
        if (isFunction) {
            param.put("taskType", "function");
            param.put("buId", mBusId);
        } else {
            param.put("taskType", "task");
        }
        sendRequest("router/api?method=usercenter.planning.chooseModule&version=1.0.0", param, 0);// 请求可选行业列表

    }

    /**
     * EventBus calls this on the main thread for each IndusEvent; a newly selected bean joins
     * mCheckList and a deselected one leaves it, matched by equals.
     */
    public void onEventMainThread(IndusEvent event) {
        if (!mCheckList.contains(event.getList()) && event.getList().isSelect()) {
            mCheckList.add(event.getList());
        } else if (mCheckList.contains(event.getList()) && !event.getList().isSelect()) {
            mCheckList.remove(event.getList());
        }
        // Deselecting an entry item moves it, matched by code, to mGangCaiDianDe, and i-- keeps
        // the loop from skipping the element that shifts into index i.
        for (int i = 0; i < mIndustryLastCheckedList.size(); i++) {
            if (!event.getList().isSelect()) {
                if (event.getList().getCode().equals(mIndustryLastCheckedList.get(i).getCode())) { // 反选
                    mGangCaiDianDe.add(mIndustryLastCheckedList.get(i));
                    mIndustryLastCheckedList.remove(i);
                    i--;
                }

            }
        }
        List<ChooseModuleBean.ModuleList.BeanList> finalList = new ArrayList<>();
        finalList.addAll(mCheckList);
        finalList.addAll(mIndustryLastCheckedList); // 可选中的
        // For example, 2 new picks and 3 remaining entry items give a title count of 5; at 0 the
        // plain title returns and confirm is disabled.
        if (finalList.size() > 0) {
            mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.select_undustry_nums, finalList.size()));
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
        } else {
            mActivity.setTitle(mActivity.getResources().getString(R.string.select_undustry));
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm sends the combined list and leaves the screen.
        if (v.getId() == R.id.confirm_btn) {
            List<ChooseModuleBean.ModuleList.BeanList> finalList = filterData();
            EventBus.getDefault().post(new CheckIndusEvent(finalList));
            popFragment();
        }
    }

    @NonNull
    private List<ChooseModuleBean.ModuleList.BeanList> filterData() {
        List<ChooseModuleBean.ModuleList.BeanList> finalList = new ArrayList<>();
        finalList.addAll(mCheckList);
        finalList.addAll(mIndustryLastCheckedList);
        return finalList;
    }

    /**
     * Back, matched by this class's simple name, discards new picks and re-adds deselected entry
     * items before posting the entry list and leaving.
     */
    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        if (backListenerEvent.getMsg().equals("SelectIndustryViewPagerFragment")) {
            mIndustryLastCheckedList.addAll(mGangCaiDianDe);
            EventBus.getDefault().post(new CheckIndusEvent(mIndustryLastCheckedList));
            popFragment();

        }
    }
}
