/*
 * A hub screen that shows two grids of chosen resource items, "have" and "need", each with an add
 * icon and a title that open a picker. onViewCreated fills the grids and stores the query params
 * from the arguments. Clicks push HaveResourceFactorViewPagerFragment or
 * NeedResourceFactorViewPagerFragment with the current selection and params. Their
 * CheckHaveResEvent and CheckNeedResEvent results come back over EventBus and redraw the grids.
 * Confirm is enabled only when both selections are non-empty; it posts a CheckAllResFactorEvent
 * and pops.
 */
package com.synelio.contract.program_operation.resources_factor_page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.contract.adapter.RescourceFactorAdapter;
import com.synelio.contract.bean.ChooseModuleBean;
import com.synelio.contract.event.CheckAllResFactorEvent;
import com.synelio.contract.event.CheckHaveResEvent;
import com.synelio.contract.event.CheckNeedResEvent;
import com.synelio.contract.program_operation.CustomDisGridView;
import com.synelio.contract.request.ModuleQueryRequest;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResourceFactorMainFragment extends BaseFragment implements View.OnClickListener {
    // 添加icon,修改titleTV,已选资源GV，添加确定按钮
    private ImageView mHaveAddIv;
    private ImageView mNeedAddIv;
    private TextView mHaveFixTv;
    private TextView mNeedFixTv;
    private CustomDisGridView mHaveGv;
    private CustomDisGridView mNeedGv;
    private RelativeLayout mHaveRl;
    private RelativeLayout mNeedRl;
    private Button mConfirmBtn;
    /**
     * Read from the arguments and forwarded unchanged to both picker fragments.
     */
    private boolean isFunction;
    /**
     * Set only by the CheckNeedResEvent handler, so it stays empty until the need picker returns.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mNeedResourceFactorCheckedList = new ArrayList<>();
    /**
     * Need selection from the arguments; after a need event it refers to the same list object as
     * mNeedResourceFactorCheckedList.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mDefaultNeedResourceFactorCheckedList = new ArrayList<>();
    /**
     * Have selection, taken from the arguments or replaced by each CheckHaveResEvent.
     */
    private List<ChooseModuleBean.ModuleList.BeanList> mHaveResourceFactorCheckedList = new ArrayList<>();

    // 已有资源参数
    private ModuleQueryRequest mHaveResourceParams;
    // 需要资源参数
    private ModuleQueryRequest mNeedResourceParams;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.resource_factor_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered only in onDestroy, so results still arrive while this
        // fragment sits under a pushed picker.
        EventBus.getDefault().register(this);
        mHaveAddIv = (ImageView) view.findViewById(R.id.have_add_iv);
        mNeedAddIv = (ImageView) view.findViewById(R.id.need_add_iv);
        mHaveFixTv = (TextView) view.findViewById(R.id.fix_tv_top_tv);
        mNeedFixTv = (TextView) view.findViewById(R.id.need_tv_bottom_tv);
        mHaveGv = (CustomDisGridView) view.findViewById(R.id.have_gv);
        mNeedGv = (CustomDisGridView) view.findViewById(R.id.need_gv);
        mHaveRl = (RelativeLayout) view.findViewById(R.id.have_gv_layout);
        mNeedRl = (RelativeLayout) view.findViewById(R.id.need_gv_layout);
        mConfirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        mHaveFixTv.setOnClickListener(this);
        mNeedFixTv.setOnClickListener(this);
        mHaveAddIv.setOnClickListener(this);
        mNeedAddIv.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        // getArguments is used without a null check here and in the two blocks below, so this
        // fragment must be created with arguments.
        isFunction = getArguments().getBoolean("key_is_function");

        // 当接收的bundle中包含一个已选摸样数据的时候需要在ResourceFactorMainFragment中也针对这个数据进行展示
        if (getArguments().getSerializable("key_bundle_have_resource_checked_data") != null) {
            mHaveResourceFactorCheckedList = (List<ChooseModuleBean.ModuleList.BeanList>) getArguments().getSerializable("key_bundle_have_resource_checked_data");
            // An empty list passed in leaves the grid hidden and the add icon showing, the same as
            // when no list is passed.
            if (mHaveResourceFactorCheckedList.size() > 0) {// 当选中数据为正数的时候，设置gridview可见并显示隐藏添加按钮
                mHaveRl.setVisibility(View.VISIBLE);
                mHaveAddIv.setVisibility(View.GONE);
                RescourceFactorAdapter haveAdapter = new RescourceFactorAdapter(mHaveResourceFactorCheckedList, mActivity);
                mHaveGv.setAdapter(haveAdapter);
            }
        }



        // 当接收的bundle中包含一个已选摸样数据的时候需要在ResourceFactorMainFragment中也针对这个数据进行展示
        if (getArguments().getSerializable("key_bundle_need_resource_checked_data") != null) {
            mDefaultNeedResourceFactorCheckedList = (List<ChooseModuleBean.ModuleList.BeanList>) getArguments().getSerializable("key_bundle_need_resource_checked_data");
            if (mDefaultNeedResourceFactorCheckedList.size() > 0) {
                mNeedRl.setVisibility(View.VISIBLE);
                mNeedAddIv.setVisibility(View.GONE);
                RescourceFactorAdapter needAdapter = new RescourceFactorAdapter(mDefaultNeedResourceFactorCheckedList, mActivity);

                mNeedGv.setAdapter(needAdapter);
            }
        }
        // Run after both lists are loaded; for example two have items and no need items leave the
        // button disabled.
        checkBtnClickable();

        // 把从接口获取到的模块|功能数据参数存储起来
        if (getArguments() != null && getArguments().getSerializable("key_bundle_have_resource_params") != null) {
            mHaveResourceParams = (ModuleQueryRequest) getArguments().getSerializable("key_bundle_have_resource_params");
        }
        // 把从接口获取到的模块|功能数据参数存储起来
        if (getArguments() != null && getArguments().getSerializable("key_bundle_need_resource_params") != null) {
            mNeedResourceParams = (ModuleQueryRequest) getArguments().getSerializable("key_bundle_need_resource_params");
        }

    }

    // 控制按钮点击状态
    private void checkBtnClickable() {
        // Confirm needs at least one item in both the have list and the default need list. Only
        // the default need list is checked, which is why the need event handler copies its
        // result into it.
        if (mHaveResourceFactorCheckedList.size() > 0 && mDefaultNeedResourceFactorCheckedList.size() > 0) {
            mConfirmBtn.setEnabled(true);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_normal_shape));
        } else {
            mConfirmBtn.setEnabled(false);
            mConfirmBtn.setBackground(mActivity.getResources().getDrawable(R.drawable.common_btn1_noclick_shape));
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ResourceFactorMainFragment) {
            mActivity.setTitle(R.string.choose_resources_title);
        }
    }

    /**
     * Nothing is loaded here; all data arrives through the arguments and the picker events.
     */
    @Override
    public void requestDatas() {

    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.have_add_iv || clickId == R.id.fix_tv_top_tv) {
            // 进入到已有资源勾选fragment
            Bundle bundle = new Bundle();

            // An empty selection is not passed, so the picker starts with no preselection.
            if (mHaveResourceFactorCheckedList.size() > 0) {
                // 如果有已选中数据，那么需要存储这个数据
                bundle.putSerializable("key_bundle_have_resource_checked_data", (Serializable) mHaveResourceFactorCheckedList);
            }

            if (mHaveResourceParams != null) {
                bundle.putSerializable("key_bundle_have_resource_params", mHaveResourceParams);
            }
            bundle.putBoolean("key_is_function", isFunction);
            HaveResourceFactorViewPagerFragment haveResourceFactorViewPagerFragment = new HaveResourceFactorViewPagerFragment();
            haveResourceFactorViewPagerFragment.setArguments(bundle);
            pushFragment(haveResourceFactorViewPagerFragment);
        } else if (clickId == R.id.need_add_iv || clickId == R.id.need_tv_bottom_tv) {
            // 进入到需要资源勾选fragment
            Bundle mBundle = new Bundle();
            // The returned need list takes precedence over the one from the arguments; the picker
            // receives whichever holds items.
            if (mNeedResourceFactorCheckedList.size() > 0) {
                // 如果有已选中数据，那么需要存储这个数据
                mBundle.putSerializable("key_bundle_need_resource_checked_data", (Serializable) mNeedResourceFactorCheckedList);
            } else if (mDefaultNeedResourceFactorCheckedList.size() > 0) {
                mBundle.putSerializable("key_bundle_need_resource_checked_data", (Serializable) mDefaultNeedResourceFactorCheckedList);
            }
            if (mNeedResourceParams != null) {
                mBundle.putSerializable("key_bundle_need_resource_params", mNeedResourceParams);
            }
            mBundle.putBoolean("key_is_function", isFunction);
            NeedResourceFactorViewPagerFragment needResourceFactorViewPagerFragment = new NeedResourceFactorViewPagerFragment();
            needResourceFactorViewPagerFragment.setArguments(mBundle);
            pushFragment(needResourceFactorViewPagerFragment);
        } else if (clickId == R.id.confirm_btn) {//确定操作

            CheckAllResFactorEvent allResFactorEvent = new CheckAllResFactorEvent();
            // The have list is always set, and the need list is set below from the returned
            // selection if present, otherwise from the default.
            allResFactorEvent.setmHaveResFactorCheckedList(mHaveResourceFactorCheckedList);
            //如果需要资源已勾选的时候，则从已勾选中获取数据
            if (mNeedResourceFactorCheckedList.size() > 0) {
                allResFactorEvent.setmNeedResFactorCheckedList(mNeedResourceFactorCheckedList);
            } else if (mDefaultNeedResourceFactorCheckedList.size() > 0) {
                allResFactorEvent.setmNeedResFactorCheckedList(mDefaultNeedResourceFactorCheckedList);
            }
            // The event is posted before popping, so the previous screen receives it if it is
            // registered.
            EventBus.getDefault().post(allResFactorEvent);
            //pop回上一个fragment
            popFragment();
        }
    }

    // 用于从返回来的已选数据中刷新GridView面板数据
    public void onEventMainThread(CheckHaveResEvent checkIndusEvent) {
        // 在这里根据bus返回来的要素数据,刷新GridView面板数据的显示
        mHaveResourceFactorCheckedList = checkIndusEvent.getIndustryChecks();

        if (mHaveResourceFactorCheckedList.size() > 0) {
            // 当选中数据为正数的时候，设置gridview可见并显示隐藏添加按钮
            mHaveRl.setVisibility(View.VISIBLE);
            mHaveAddIv.setVisibility(View.GONE);

            RescourceFactorAdapter haveAdapter = new RescourceFactorAdapter(mHaveResourceFactorCheckedList, mActivity);
            mHaveGv.setAdapter(haveAdapter);
        } else {
            mHaveRl.setVisibility(View.GONE);
            mHaveAddIv.setVisibility(View.VISIBLE);
        }
        checkBtnClickable();
    }

    // 用于从返回来的已选数据中刷新GridView面板数据
    public void onEventMainThread(CheckNeedResEvent checkIndusEvent) {
        // 在这里根据bus返回来的要素数据,刷新GridView面板数据的显示
        mNeedResourceFactorCheckedList = checkIndusEvent.getIndustryChecks();

        // After this both fields are one list object, so a change to either is seen by
        // checkBtnClickable and by the confirm and click branches.
        mDefaultNeedResourceFactorCheckedList = mNeedResourceFactorCheckedList;
        if (mNeedResourceFactorCheckedList.size() > 0) {
            // 当选中数据为正数的时候，设置gridview可见并显示隐藏添加按钮
            mNeedRl.setVisibility(View.VISIBLE);
            mNeedAddIv.setVisibility(View.GONE);
            RescourceFactorAdapter needAdapter = new RescourceFactorAdapter(mNeedResourceFactorCheckedList, mActivity);
            mNeedGv.setAdapter(needAdapter);
        } else {
            mNeedRl.setVisibility(View.GONE);
            mNeedAddIv.setVisibility(View.VISIBLE);
        }
        checkBtnClickable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

}
