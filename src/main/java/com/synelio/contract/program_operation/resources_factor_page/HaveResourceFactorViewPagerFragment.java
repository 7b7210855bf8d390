/*
 * Hosts the paged factor grid for existing resources and tracks which factors are selected across
 * all pages. requestDatas reads earlier selections and query parameters from the arguments and
 * sends request 0. onResponse merges the earlier selections into the server items and passes the
 * bean to setData, which builds pages of six HaveResourceFactorFragment. Each HaveResourceEvent
 * from a page updates mCheckList (newly checked factors) and mHaveResourceFactorCheckedList
 * (earlier selections), moving unchecked earlier ones into mGangCaiDianDe. Confirm posts their
 * union as a CheckHaveResEvent, while a matching BackListenerEvent restores the moved ones and
 * posts only the earlier list. The fragment listens on EventBus from onViewCreated until
 * onDestroy.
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
import com.synelio.contract.event.CheckHaveResEvent;
import com.synelio.contract.event.HaveResourceEvent;
import com.synelio.contract.request.ModuleQueryRequest;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：有的资源模块选择因子展示ViewPager
 */
public class HaveResourceFactorViewPagerFragment extends BaseViewPagerFragment implements View.OnClickListener {

    /*有的资源模块选择因子已选因子列表*/
    private List<ChooseModuleBean.ModuleList.BeanList> mHaveResourceFactorCheckedList = new ArrayList<>();

    /* 从已选因子列表中取消勾选而被删除的因子*/
    private List<ChooseModuleBean.ModuleList.BeanList> mGangCaiDianDe = new ArrayList<>();
    // 用于在界面上点击时用来实时变化选择数字的列表
    private List<ChooseModuleBean.ModuleList.BeanList> mCheckList = new ArrayList<>();

    /**
     * Passed to setData for the pages, and also decides whether buId is sent with the request.
     */
    private boolean isFunction;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroy, so page events are received only while
        // this fragment exists.
        EventBus.getDefault().register(this);
        mCustomScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch stops the user from scrolling mCustomScroll by hand.
                return true;
            }
        });
        mConfirmBtn.setVisibility(View.VISIBLE);
        mConfirmBtn.setOnClickListener(this);
        isFunction = getArguments().getBoolean("key_is_function");
    }

    @Override
    public void onResponse(String json, int what) {
        // Only response 0 is handled, matching the id given to sendRequest in requestDatas.
        if (what == 0) {
            ChooseModuleBean chooseModuleBean = JSON.parseObject(json, ChooseModuleBean.class);
            // A missing or empty module list binds no pages and leaves the button unchanged.
            if (null != chooseModuleBean && chooseModuleBean.getModuleList() != null && chooseModuleBean.getModuleList().getSize() > 0) {
                // When earlier selections were passed in, their select flags are copied onto
                // server items with the same code, and the server's own selected field is not
                // used. The title then shows the size of that earlier list.
                if (null != mHaveResourceFactorCheckedList && mHaveResourceFactorCheckedList.size() > 0) {
                    for (int i = 0; i < mHaveResourceFactorCheckedList.size(); i++) {
                        for (int j = 0; j < chooseModuleBean.getModuleList().getList().size(); j++) {
                            if (mHaveResourceFactorCheckedList.get(i).getCode().equals(chooseModuleBean.getModuleList().getList().get(j).getCode())) {
                                chooseModuleBean.getModuleList().getList().get(j).setSelect(mHaveResourceFactorCheckedList.get(i).isSelect());
                            }
                        }
                    }
                    mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.contract_string_have_resource_nums, mHaveResourceFactorCheckedList.size()));
                    if (mHaveResourceFactorCheckedList.size() > 0) {
                        mConfirmBtn.setEnabled(true);
                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
                    } else {
                        mConfirmBtn.setEnabled(false);
                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
                    }
                } else {
                    // With no earlier selections, items whose selected field is 1 become the
                    // starting selection and are flagged selected. For example, three such items
                    // give title count 3 and an enabled button; none gives a disabled button.
                    int selected = 0;
                    for (int i = 0; i < chooseModuleBean.getModuleList().getList().size(); i++) {
                        if (chooseModuleBean.getModuleList().getList().get(i).getSelected() == 1) {
                            mHaveResourceFactorCheckedList.add(chooseModuleBean.getModuleList().getList().get(i));
                            chooseModuleBean.getModuleList().getList().get(i).setSelect(true);
                            ++selected;
                        }
                    }
                    if (selected > 0) {
                        mConfirmBtn.setEnabled(true);
                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
                        mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.contract_string_have_resource_nums, selected));
                    } else {
                        mConfirmBtn.setEnabled(false);
                        mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
                    }
                }
                // Pages are built with six items each, using the page fragment's class name.
                setData(chooseModuleBean, chooseModuleBean.getModuleList().getTotal(), 6, new HaveResourceFactorFragment().getClass().getName(), isFunction);
            }
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof HaveResourceFactorViewPagerFragment) {
            mActivity.setTitle(R.string.have_resources_factor);
        }
    }

    @Override
    public void requestDatas() {
        // 传递过来的已经选择的因子
        if (null != getArguments() && null != (List<ChooseModuleBean.ModuleList.BeanList>) getArguments().getSerializable("key_bundle_have_resource_checked_data")) {
            mHaveResourceFactorCheckedList = (List<ChooseModuleBean.ModuleList.BeanList>) getArguments().getSerializable("key_bundle_have_resource_checked_data");
        }

        // 传递有的资源因子需要的所有参数（必须）
        if (null != getArguments() && null != (ModuleQueryRequest) getArguments().getSerializable("key_bundle_have_resource_params")) {
            // Without these parameters no request is sent and no pages are ever built.
            ModuleQueryRequest mHaveResourceParams = (ModuleQueryRequest) getArguments().getSerializable("key_bundle_have_resource_params");
            Map<String, Object> mHaveResourceBaseQuery = new HashMap<>();
            // The page and size values are nested under "baseQuery" in the request body.
            mHaveResourceBaseQuery.put("page", mHaveResourceParams.getBaseQuery().getPage());
            mHaveResourceBaseQuery.put("size", mHaveResourceParams.getBaseQuery().getSize());
            Map<String, Object> mHaveResourceParam = new HashMap<>();
            mHaveResourceParam.put("baseQuery", mHaveResourceBaseQuery);
            // buId is sent only in function mode.
            if (isFunction) {
                mHaveResourceParam.put("buId", mHaveResourceParams.getBuId());
            }
            mHaveResourceParam.put("sourceList", mHaveResourceParams.getSourceList());
            mHaveResourceParam.put("sourceModule", mHaveResourceParams.getSourceModule());
            mHaveResourceParam.put("taskType", mHaveResourceParams.getTaskType());
            sendRequest("router/api?method=usercenter.planning.chooseModule&version=1.0.0", mHaveResourceParam, 0);
        }
    }

    /**
     * 代表已经选择成功的因子列表，包括刚才已经选择的和刚刚勾选的
     *
     * @param haveResourceEvent
     */
    public void onEventMainThread(HaveResourceEvent haveResourceEvent) {
        // A checked factor that is not yet tracked is added to mCheckList, and an unchecked one
        // that is tracked is removed; in both cases contains compares with the bean's equals.
        if (!mCheckList.contains(haveResourceEvent.getList()) && haveResourceEvent.getList().isSelect()) {
            mCheckList.add(haveResourceEvent.getList());
        } else if (mCheckList.contains(haveResourceEvent.getList()) && !haveResourceEvent.getList().isSelect()) {
            mCheckList.remove(haveResourceEvent.getList());
        }

        for (int i = 0; i < mHaveResourceFactorCheckedList.size(); i++) {
            // An unchecked factor whose code matches an earlier selection is moved into
            // mGangCaiDianDe so the back path can restore it. The i-- keeps the loop from skipping
            // the element that shifts into the removed slot.
            if (!haveResourceEvent.getList().isSelect() && haveResourceEvent.getList().getCode().equals(mHaveResourceFactorCheckedList.get(i).getCode())) {
                mGangCaiDianDe.add(mHaveResourceFactorCheckedList.get(i));
                mHaveResourceFactorCheckedList.remove(i);
                i--;
            }
        }

        // The count is newly checked plus remaining earlier selections. For example, two earlier
        // selections with one unchecked and one new factor checked gives 1 + 1 = 2.
        List<ChooseModuleBean.ModuleList.BeanList> finalList = new ArrayList<>();
        finalList.addAll(mCheckList);
        finalList.addAll(mHaveResourceFactorCheckedList);

        if (finalList.size() > 0) {
            mActivity.setTitle(StringUtils.getResourceStr(mActivity, R.string.contract_string_have_resource_nums, finalList.size()));

            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.blue_btn_circle));
        } else {
            mActivity.setTitle(R.string.have_resources_factor);
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_cir));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 构造一个列表，包含已经存在的和刚才已经选的因子
     *
     * @return
     */
    @NonNull
    private List<ChooseModuleBean.ModuleList.BeanList> filterData() {
        // Builds the same union of newly checked and remaining earlier selections that the title
        // count is based on.
        List<ChooseModuleBean.ModuleList.BeanList> finalList = new ArrayList<>();
        finalList.addAll(mCheckList);
        finalList.addAll(mHaveResourceFactorCheckedList);
        return finalList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            List<ChooseModuleBean.ModuleList.BeanList> finalList = filterData();
            EventBus.getDefault().post(new CheckHaveResEvent(finalList));
            popFragment();
        }
    }

    public void onEventMainThread(BackListenerEvent backListenerEvent) {
        // Only a back event addressed to this fragment is handled. Leaving this way restores the
        // unchecked earlier factors and drops any factors newly checked during this visit.
        if (backListenerEvent.getMsg().equals("HaveResourceFactorViewPagerFragment")) {
            // 把刚才取消勾选而被删除的因子放回已选列表
            mHaveResourceFactorCheckedList.addAll(mGangCaiDianDe);
            EventBus.getDefault().post(new CheckHaveResEvent(mHaveResourceFactorCheckedList));
            popFragment();
        }
    }
}
