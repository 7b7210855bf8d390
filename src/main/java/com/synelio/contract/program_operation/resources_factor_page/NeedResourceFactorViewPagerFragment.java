/*
 * A paged picker for needed resource items. requestDatas builds a chooseModule query from the
 * fragment arguments. onResponse marks the items already chosen, or in function mode the server's
 * defaults, and hands the bean to setData for paging. Each NeedResourceEvent from a page updates
 * two working lists: new checks in mCheckList and surviving preselections in
 * mNeedResourceFactorCheckedList. The title count and confirm button are refreshed after each
 * update. Confirm posts both lists merged as a CheckNeedResEvent and pops, while the back event
 * restores unchecked preselections and posts only those.
 */
package com.synelio.contract.program_operation.resources_factor_page;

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
import com.synelio.contract.event.CheckNeedResEvent;
import com.synelio.contract.event.NeedResourceEvent;
import com.synelio.contract.request.ModuleQueryRequest;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeedResourceFactorViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener {

    /**
     * Read from the "key_is_function" argument; when true the request carries buId, and the
     * server's default selections are used if no preselection was passed in.
     */
    private boolean isFunction;
    /**
     * Items chosen before this page opened, replaced from the arguments in requestDatas; entries
     * are removed from it as the user unchecks them.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mNeedResourceFactorCheckedList = new ArrayList<>();
    private List<ChooseModuleBean.ModuleList.BeanList> mCheckList = new ArrayList<>();//选中的功能模块
    /**
     * Preselected items removed by an uncheck, kept so the back handler can put them back into the
     * preselected list.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mGangCaiDianDe = new ArrayList<>();//取消的选中功能模块

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here lets the page toggle events and the back event reach the
        // onEventMainThread handlers until onDestroy unregisters.
        EventBus.getDefault().register(this);
        // getArguments is dereferenced without a null check, so this fragment must be created with
        // arguments, as the main fragment does.
        isFunction = getArguments().getBoolean("key_is_function");

        //Viewpage的触摸事件  防止滑动
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the pager, so swiping cannot change the
                // page.
                return true;
            }
        });

        mConfirmBtn.setVisibility(View.VISIBLE);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onResponse(String response, int what) {
        // Only request code 0, sent by requestDatas, is handled; replies with any other code are
        // ignored.
        switch (what) {
            case 0://需要的资源要素数据
                ChooseModuleBean chooseModuleBean = JSON.parseObject(response, ChooseModuleBean.class);
                // A null bean, a missing module list or a size of zero skips everything below,
                // including setData, so the pager stays unfilled.
                if (chooseModuleBean != null && chooseModuleBean.getModuleList() != null && chooseModuleBean.getModuleList().getSize() > 0) {
                    if (mNeedResourceFactorCheckedList.size() > 0) {//判断是否之前有选中数据
                        // Copies the select flag from each passed-in item onto the server item
                        // with the same code; for example a preselected item with code A marks
                        // server item A as selected, and server items with no matching code keep
                        // their parsed flag.
                        for (int i = 0; i < mNeedResourceFactorCheckedList.size(); i++) {
                            for (int k = 0; k < chooseModuleBean.getModuleList().getList().size(); k++) {
                                if (mNeedResourceFactorCheckedList.get(i).getCode().equals(
                                        chooseModuleBean.getModuleList().getList().get(k).getCode())) {
                                    chooseModuleBean.getModuleList().getList().get(k).setSelect(mNeedResourceFactorCheckedList.get(i).isSelect());
                                }
                            }
                        }
                        //设置标题
                        mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.contract_string_need_shop_resource, mNeedResourceFactorCheckedList.size()));
                        if (mNeedResourceFactorCheckedList.size() > 0) {
                            mConfirmBtn.setEnabled(true);
                            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
                        } else {
                            mConfirmBtn.setEnabled(false);
                            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
                        }
                    } else if (isFunction) {//当是功能模块的时候去获取默认选中数据
                        mNeedResourceFactorCheckedList.clear();
                        for (int i = 0; i < chooseModuleBean.getModuleList().getList().size(); i++) {
                            if (chooseModuleBean.getModuleList().getList().get(i).getSelected() == 1) {
                                chooseModuleBean.getModuleList().getList().get(i).setSelect(true);
                                mNeedResourceFactorCheckedList.add(chooseModuleBean.getModuleList().getList().get(i));
                            }
                        }
                        //设置标题
                        if (mNeedResourceFactorCheckedList.size() > 0) {
                            mConfirmBtn.setEnabled(true);
                            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
                            mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.contract_string_need_shop_resource, mNeedResourceFactorCheckedList.size()));
                        } else {
                            mConfirmBtn.setEnabled(false);
                            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
                        }
                    }
                    // Only the class name of the page
                    // fragment is passed, so this instance is used just for getName().
                    setData(chooseModuleBean, chooseModuleBean.getModuleList().getTotal(), 6, new NeedResourceFactorFragment().getClass().getName(),isFunction);
                }
                break;
        }
    }

    @Override
    public void setTitle() {
        // The title is changed only while this fragment is on top of the stack.
        if (peekFragment() instanceof NeedResourceFactorViewPagerFragment) {
            mActivity.setTitle(R.string.choose_resources_title);
        }
    }

    @Override
    public void requestDatas() {
        // The preselection is loaded before the request is sent, so the reply handled in
        // onResponse has something to match against.
        if (getArguments() != null && getArguments().getSerializable("key_bundle_need_resource_checked_data") != null) {
            mNeedResourceFactorCheckedList = (List<ChooseModuleBean.ModuleList.BeanList>) getArguments().getSerializable("key_bundle_need_resource_checked_data");
        }
        if (getArguments() != null && getArguments().getSerializable("key_bundle_need_resource_params") != null) {
            ModuleQueryRequest needResourceParams = (ModuleQueryRequest) getArguments().getSerializable("key_bundle_need_resource_params");
            // Only page and size from the base query are forwarded, nested under "baseQuery"; buId
            // is added in function mode only.
            Map<String, Object> map = new HashMap<>();
            map.put("page", needResourceParams.getBaseQuery().getPage());
            map.put("size", needResourceParams.getBaseQuery().getSize());
            Map<String, Object> param = new HashMap<>();
            param.put("baseQuery", map);
            if (isFunction) {
                param.put("buId", needResourceParams.getBuId());
            }
            param.put("sourceList", needResourceParams.getSourceList());
            param.put("sourceModule", needResourceParams.getSourceModule());
            param.put("taskType", needResourceParams.getTaskType());
            // Request code 0 routes the reply to the case 0 branch of onResponse.
            sendRequest("router/api?method=usercenter.planning.chooseModule&version=1.0.0", param, 0);
        }
    }

    /**
     * A selected item not yet in mCheckList is added and a deselected item in it is removed, so
     * repeated events for the same item never add it twice.
     */
    public void onEventMainThread(NeedResourceEvent haveResourceEvent) {
        if (!mCheckList.contains(haveResourceEvent.getList()) && haveResourceEvent.getList().isSelect()) {
            mCheckList.add(haveResourceEvent.getList());
        } else if (mCheckList.contains(haveResourceEvent.getList()) && !haveResourceEvent.getList().isSelect()) {
            mCheckList.remove(haveResourceEvent.getList());
        }

        // When the item was deselected, each preselected item with the same code moves into
        // mGangCaiDianDe; the i-- re-examines the same index after a removal so the next entry is
        // not skipped.
        for (int i = 0; i < mNeedResourceFactorCheckedList.size(); i++) {
            if (!haveResourceEvent.getList().isSelect()) {
                if (haveResourceEvent.getList().getCode().equals(mNeedResourceFactorCheckedList.get(i).getCode())) {
                    mGangCaiDianDe.add(mNeedResourceFactorCheckedList.get(i));
                    mNeedResourceFactorCheckedList.remove(i);
                    i--;
                }
            }
        }
        // The count is the same merge that filterData returns; for example two new checks and
        // three remaining preselections show 5 and enable confirm, while zero resets the plain
        // title and disables it.
        List<ChooseModuleBean.ModuleList.BeanList> finalList = new ArrayList<>();
        finalList.addAll(mCheckList);
        finalList.addAll(mNeedResourceFactorCheckedList);
        if (finalList.size() > 0) {
            mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.contract_string_need_shop_resource, finalList.size()));
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
        } else {
            mActivity.setTitle(R.string.need_resources_factor);
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated so a destroyed fragment receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }


    @NonNull
    private List<ChooseModuleBean.ModuleList.BeanList> filterData() {
        //最终勾选回传值
        List<ChooseModuleBean.ModuleList.BeanList> finalList = new ArrayList<>();
        finalList.addAll(mCheckList);
        finalList.addAll(mNeedResourceFactorCheckedList);
        return finalList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {//确定操作
            List<ChooseModuleBean.ModuleList.BeanList> finalList = filterData();
            //把最终选中数据回传给上一页面
            CheckNeedResEvent checkIndusEvent = new CheckNeedResEvent(finalList);
            // The CheckNeedResEvent handler in ResourceFactorMainFragment takes this list and
            // redraws its need grid.
            EventBus.getDefault().post(checkIndusEvent);
            //pop回上一个fragment
            popFragment();
        }
    }

    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Acts only on a back message equal to this class name. New checks in mCheckList are
        // dropped, and any preselections the user unchecked are appended back before the list is
        // posted.
        if (backListenerEvent.getMsg().equals("NeedResourceFactorViewPagerFragment")) {
            mNeedResourceFactorCheckedList.addAll(mGangCaiDianDe);
            //把最终选中数据回传给上一页面
            CheckNeedResEvent checkIndusEvent = new CheckNeedResEvent(mNeedResourceFactorCheckedList);
            EventBus.getDefault().post(checkIndusEvent);
            //pop回上一个fragment
            popFragment();
        }
    }
}
