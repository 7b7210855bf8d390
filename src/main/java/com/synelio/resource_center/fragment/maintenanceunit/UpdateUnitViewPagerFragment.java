/*
 * Hosts the maintenance-unit list as pages. It fetches the unused units for the owner taken from
 * the card-desk task bean and passes the full list to SetFragmentAndPage, with a page size of 27
 * and UpdateUnitFragment as the page class. A state button opens NewUnitFragment with refresh set.
 * After a save, the UnitEvent("updateAll") that NewUnitFragment posts makes this fragment request
 * the list again after 500 ms.
 */
package com.synelio.resource_center.fragment.maintenanceunit;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.maintenanceunit.UpdateUnitBean;
import com.synelio.resource_center.eventbus_event.UnitEvent;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:     维护单位详情
 */

@Route(path = "/ResourceCenter/UpdateUnitViewPagerFragment")
public class UpdateUnitViewPagerFragment extends ResourceCenterPagerFragment {
    List<UpdateUnitBean> mInfoList = null;
    int page;
    CardDeskFunctionResponseBean.TaskBean mTaskBean;
    private boolean isShow = true;
    /**
     * Empty unless the task bean supplies a business id. It is sent as the owner in the unit query
     * and passed on to NewUnitFragment.
     */
    String ownerUkid = "";

    private Handler mHandler = new Handler();


    @Override
    public void setTitle() {
        if (peekFragment() instanceof UpdateUnitViewPagerFragment) {
            mActivity.setTitle(getString(R.string.update_unit));
        }
    }

    @Override
    public void requestDatas() {
        requestData();
    }

    private void requestData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTaskBean = (CardDeskFunctionResponseBean.TaskBean) bundle.getSerializable("key_card_desk_function_details");
            if (mTaskBean != null){
                ownerUkid = mTaskBean.getBusinessId();
            }
        }

        //不可分页拉动
        mCustomScroll.setOnPullListener(null);
        mStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建维护单位
                NewUnitFragment newUnitFragment = new NewUnitFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ownerUkid",ownerUkid);
                // "refresh" makes NewUnitFragment post UnitEvent("updateAll") after an insert.
                // Because no "from" is set here, onEventMainThread below turns that event into a
                // reload.
                bundle.putBoolean("refresh",true);
                newUnitFragment.setArguments(bundle);
                pushFragment(newUnitFragment);
            }
        });
        requestHttp();
    }

    public void requestHttp(){
        /************获取维护单位信息********/
        Map<String, String> map = new HashMap<>();
        map.put("ownerUkid", ownerUkid);
        // Uses request code 0, the only code onSuccess handles.
        httpPost("router/api?method=MaintenanceUnit.getsUnUsedUnit&version=1.0.0", map, 0, false, "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while
        // another page covers this one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(UnitEvent event) {
        if (event.getMsg().equals("updateAll")){
            // The reload waits 500 ms after the event posted by the closing page.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHttp();
                }
            },500);
        }
    }

    @Override
    public void onReLoad(int code) {
        // A reload reads the arguments again and reattaches the state-button listener before
        // requesting.
        requestData();
    }

    @Override
    public void onUpPull() {
        // Each pull switches between showing the create button and showing the page indicator.
        // When count is 6 or less the internal pager is shown, otherwise the slide bar. isShow
        // starts true, so the first pull shows the button.
        if (isShow) {
            mStateButton.setVisibility(View.VISIBLE);
            mPagerInternal.setVisibility(View.GONE);
            mSlideBarView.setVisibility(View.GONE);
        } else {
            mStateButton.setVisibility(View.GONE);
            if (count <= 6) {
                mPagerInternal.setVisibility(View.VISIBLE);
            } else {
                mSlideBarView.setVisibility(View.VISIBLE);
            }
        }
        isShow = !isShow;
    }


    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case 0:
                mCustomScroll.setOnPullListener(this);
                if ("0".equals(commonClass.getCode())) {
                    if(commonClass.getData() != null){
                        mInfoList = JSON.parseArray(commonClass.getData().toString(), UpdateUnitBean.class);
                        // An empty list shows the empty view, while null data from the server
                        // leaves the screen as it is.
                        if (mInfoList != null && mInfoList.size() > 0) {
                            int total = mInfoList.size();
                            Bundle bundle = new Bundle();
                            //传值
                            bundle.putSerializable("infolist", (Serializable) mInfoList);
                            SetFragmentAndPage(total, 27, new UpdateUnitFragment().getClass().getName(), bundle);
                        }else {
                            mLoadingView.setVisibility(View.VISIBLE);
                            mLoadingView.showEmptyView(true);
                        }
                    }

                } else {
                    toast(commonClass.getMsg());
                }
                break;
        }
    }

}
