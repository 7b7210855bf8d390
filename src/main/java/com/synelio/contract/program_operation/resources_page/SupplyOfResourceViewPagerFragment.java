/*
 * Hosts the paged resource picker. requestDatas builds a chooseModule query from the passed
 * ModuleQueryRequest. onResponse marks which returned items start selected, then hands the list to
 * setData together with SupplyOfResourcesFragment's class name. Selection changes arrive as
 * ResourceEvent posts from those grids and are split across three lists: items picked here, items
 * that came in already selected, and entry items the user has since deselected. The confirm button
 * posts the picked items plus the remaining entry items as a CheckResEvent and pops, while a
 * matching back event restores the deselected entry items and posts that list instead.
 */
package com.synelio.contract.program_operation.resources_page;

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
import com.synelio.contract.event.CheckResEvent;
import com.synelio.contract.event.ResourceEvent;
import com.synelio.contract.request.ModuleQueryRequest;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 供应商viewpaer
 */
public class SupplyOfResourceViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener {
    /**
     * Items the user selected on this screen, matched by equals in the event handler and cleared
     * in onViewCreated.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mCheckList = new ArrayList<>();                                                  // 正常选中的资源
    /**
     * Items that arrived selected, either passed in the arguments or taken from the server's flags
     * on the first response; it shrinks as the user deselects them.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mResourceLastCheckedList = new ArrayList<>();                     //  entrance进来已经选中的
    /**
     * Entry items the user deselected here, kept so a back press can put them back into the entry
     * list.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mGangCaiDianDe = new ArrayList<>();                               // 被反选的，点击取消
    /**
     * Only ever set true from the arguments; it stays false when the flag is missing or false.
     */
    private boolean isFunction;                                                                                         // 判断是不是function添加的
    private String mBusId;                                                                                              // buId

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering is guarded so a repeated onViewCreated does not subscribe this fragment
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // isFunction and mBusId are read only when the flag is true; otherwise both keep their
        // defaults, false and null.
        if (getArguments().getBoolean("key_is_function")) {
            isFunction = getArguments().getBoolean("key_is_function");
            mBusId = getArguments().getString("key_bundle_contract_buid");
        }
        // Returning true consumes every touch on the scroll container, so the user cannot scroll
        // it by hand.
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (true);
            }
        });
        // The confirm button starts visible; its enabled state and background are set later from
        // the selection count.
        mConfirmBtn.setVisibility(View.VISIBLE);
        mConfirmBtn.setOnClickListener(this);
        mCheckList.clear();
    }

    /**
     * what 0 is the id passed to sendRequest in requestDatas, and no other id is handled.
     */
    @Override
    public void onResponse(String response, int what) {
        switch (what) {
            case 0:
                ChooseModuleBean chooseModuleBean = JSON.parseObject(response, ChooseModuleBean.class);
                if (chooseModuleBean != null) {
                    // A missing or empty module list leaves the pager without data and the button
                    // unchanged.
                    if (chooseModuleBean.getModuleList() != null && chooseModuleBean.getModuleList().getSize() > 0) { // 是否有返回的数据
                        // 用进来时已选中的列表给获取到的列表点亮
                        if (mResourceLastCheckedList.size() > 0) {
                            // Items are matched by code, not identity, since the fetched beans are
                            // freshly parsed from JSON; each match copies the entry item's select
                            // flag onto the fetched bean.
                            for (int i = 0; i < mResourceLastCheckedList.size(); i++) {
                                for (int j = 0; j < chooseModuleBean.getModuleList().getList().size(); j++) {
                                    if (mResourceLastCheckedList.get(i).getCode().equals(chooseModuleBean.getModuleList().getList().get(j).getCode())) {
                                        chooseModuleBean.getModuleList().getList().get(j).setSelect(mResourceLastCheckedList.get(i).isSelect());
                                    }
                                }
                            }
                            // The title shows the entry count, not the number of fetched items
                            // that matched it.
                            mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.contract_server_title_nums, mResourceLastCheckedList.size()));
                            if (mResourceLastCheckedList.size() > 0) {                  // 进来就已经有选中的时候，确定按钮可以点击
                                mConfirmBtn.setEnabled(true);
                                mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
                            } else {
                                mConfirmBtn.setEnabled(false);
                                mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
                            }
                        } else {
                            // With nothing passed in, the server's selected == 1 marks decide the
                            // starting state: 10 items with 3 marked give an entry list of those
                            // 3, each flagged selected, a title count of 3 and an enabled button.
                            int selectCount = 0;
                            for (int i = 0; i < chooseModuleBean.getModuleList().getList().size(); i++) {
                                if (chooseModuleBean.getModuleList().getList().get(i).getSelected() == 1) {
                                    mResourceLastCheckedList.add(chooseModuleBean.getModuleList().getList().get(i));
                                    chooseModuleBean.getModuleList().getList().get(i).setSelect(true);
                                    selectCount++;
                                }
                            }
                            if (selectCount > 0) {                  // 进来就已经有选中的时候，确定按钮可以点击
                                mConfirmBtn.setEnabled(true);
                                mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
                                mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.contract_server_title_nums, selectCount));
                            } else {
                                mConfirmBtn.setEnabled(false);
                                mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
                            }
                        }

                        // Selection flags are set above before the list is handed to the pager.
                        setData(chooseModuleBean, chooseModuleBean.getModuleList().getTotal(), 6, new SupplyOfResourcesFragment().getClass().getName(), isFunction);     // 设置viewpage数据

                    }
                }
                break;
        }

    }

    @Override
    public void setTitle() {
        // Only the fragment on top of the stack sets the plain title, so this does not overwrite
        // another screen's title.
        if (peekFragment() instanceof SupplyOfResourceViewPagerFragment) {
            mActivity.setTitle(R.string.contract_server_title);
        }
    }

    @Override
    public void requestDatas() {
        // The passed list becomes the entry list; onResponse and the event handler then add to it
        // and remove from it.
        if (getArguments() != null && getArguments().getSerializable("key_bundle_industry_checked_data") != null) {
            mResourceLastCheckedList = (List<ChooseModuleBean.ModuleList.BeanList>) getArguments().getSerializable("key_bundle_industry_checked_data");
        }
        // Without query params no request is sent, so onResponse never runs and the pager stays
        // empty.
        if (getArguments() != null && getArguments().getSerializable("key_bundle_quary_params") != null) {
            ModuleQueryRequest moduleQueryRequest = (ModuleQueryRequest) getArguments().getSerializable("key_bundle_quary_params");
            Map<String, Object> map = new HashMap<>();
            map.put("page", moduleQueryRequest.getBaseQuery().getPage());
            map.put("size", moduleQueryRequest.getBaseQuery().getSize());
            Map<String, Object> param = new HashMap<>();
            param.put("baseQuery", map);
            // Relies on isFunction and mBusId already being read in onViewCreated; buId is sent
            // only in function mode, with a fixed number in its place when no id was passed.
            if (isFunction) {
                if (mBusId == null) {
                    param.put("buId", 20170922);
                } else {
                    param.put("buId", mBusId);
                }
            }

            param.put("sourceList", moduleQueryRequest.getSourceList()); // 根据后台所需填写 ，要传递哪些行业取消勾选后的数据  参数
            param.put("sourceModule", moduleQueryRequest.getSourceModule());
            param.put("taskType", moduleQueryRequest.getTaskType());
            // Request id 0 routes the reply to the case 0 branch of onResponse.
            sendRequest("router/api?method=usercenter.planning.chooseModule&version=1.0.0", param, 0);// 请求可选模块列表
        }
    }

    /**
     * EventBus calls this on the main thread for each ResourceEvent posted from a grid page. The
     * clicked bean joins mCheckList when newly selected and leaves it when deselected, with
     * contains and remove relying on the bean's equals.
     */
    public void onEventMainThread(ResourceEvent event) {
        if (!mCheckList.contains(event.getmChecked()) && event.getmChecked().isSelect()) {
            mCheckList.add(event.getmChecked());
        } else if (mCheckList.contains(event.getmChecked()) && !event.getmChecked().isSelect()) {
            mCheckList.remove(event.getmChecked());
        }
        // A deselected item that came in selected moves from the entry list to mGangCaiDianDe, and
        // i-- undoes the index step after remove so the next element is not skipped: with an entry
        // list of A, B and C and B deselected, B moves, i returns to 1 and C is checked next.
        for (int i = 0; i < mResourceLastCheckedList.size(); i++) {
            if (!event.getmChecked().isSelect()) { // 当前资源被取消选中

                if (event.getmChecked().getCode().equals(mResourceLastCheckedList.get(i).getCode())) { // 判断进来时带过来的list中是否有这个item
                    mGangCaiDianDe.add(mResourceLastCheckedList.get(i));
                    mResourceLastCheckedList.remove(i);
                    i--;
                }

            }
        }
        // The count shown is both lists together; at zero the plain title comes back and confirm
        // is disabled.
        List<ChooseModuleBean.ModuleList.BeanList> finalList = new ArrayList<>();
        finalList.addAll(mCheckList);
        finalList.addAll(mResourceLastCheckedList);
        if (finalList.size() > 0) {
            mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.contract_server_title_nums, finalList.size()));
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
        } else {
            mActivity.setTitle(R.string.contract_server_title);
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onViewCreated so EventBus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm hands back the newly picked items plus the entry items still selected, then
        // leaves the screen.
        if (v.getId() == R.id.confirm_btn) {
            List<ChooseModuleBean.ModuleList.BeanList> finalList = filterData();
            EventBus.getDefault().post(new CheckResEvent(finalList));

            popFragment();
        }
    }

    @NonNull
    private List<ChooseModuleBean.ModuleList.BeanList> filterData() {
        List<ChooseModuleBean.ModuleList.BeanList> finalList = new ArrayList<>();
        finalList.addAll(mCheckList);
        finalList.addAll(mResourceLastCheckedList);
        return finalList;
    }

    /**
     * Back is signalled by message text equal to this class's simple name. It undoes only
     * deselections of entry items, drops the picks in mCheckList, and posts the restored entry
     * list before leaving.
     */
    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        if (backListenerEvent.getMsg().equals("SupplyOfResourceViewPagerFragment")) {
            mResourceLastCheckedList.addAll(mGangCaiDianDe);
            EventBus.getDefault().post(new CheckResEvent(mResourceLastCheckedList));
            popFragment();

        }
    }
}
