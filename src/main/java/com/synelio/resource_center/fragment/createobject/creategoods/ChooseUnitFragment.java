/*
 * Requests the units for an owner and passes the result to the paging base class through
 * SetFragmentAndPage. That call receives the item count, the page size, UnitFragment's class name,
 * and a bundle with the owner, the current unit and the list. The page size is 24, or 20 while
 * isNavigationBarShow reports a navigation bar. Either onReLoad or a RefreshEvent with message
 * "UnitRefresh" repeats the whole request.
 */
package com.synelio.resource_center.fragment.createobject.creategoods;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.SelectionUnitBean;
import com.synelio.resource_center.eventbus_event.RefreshEvent;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseUnitFragment extends ResourceCenterPagerFragment {
    public final static int GET_UNITS = 1;
    /**
     * Lowered to 20 when the navigation bar is shown; nothing in this class sets it back to 24.
     */
    private int mNum = 24;
    private String ownerUkid, unitUkid;
    private boolean barShow;

    @Override
    public void setTitle() {//设置标题
        if (peekFragment() instanceof ChooseUnitFragment) {
            mActivity.setTitle(getString(R.string.choose_unit));
        }
    }

    @Override
    public void requestDatas() {//请求数据
        barShow = isNavigationBarShow();
        if (barShow) {
            mNum = 20;
        }
        Bundle arguments = getArguments();
        // Without arguments, ownerUkid and unitUkid keep their previous values, which are null on
        // the first request.
        if (arguments != null) {
            ownerUkid = arguments.getString("ownerUkid");
            unitUkid = arguments.getString("unitUkid");
        }
        Map<String, String> map = new HashMap<>();
        map.put("ownerUkid", ownerUkid);
        // GET_UNITS routes the response to the matching case in onSuccess.
        httpPost("/router/api?method=maintenanceUnitService.getOwnerAndWCUnits&version=1.0.0", map, GET_UNITS, false, "");
    }

    @Override
    protected boolean isRegisterEventBus() {//是否注册eventbus
        return true;
    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {//请求成功
        switch (what) {
            case GET_UNITS:
                List<SelectionUnitBean.EmptyIdentifierBean> unitBean = JSON.parseArray(commonClass.getData().toString(), SelectionUnitBean.EmptyIdentifierBean.class);
                if (unitBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ownerUkid", ownerUkid);
                    bundle.putString("unitUkid", unitUkid);
                    bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) unitBean);
                    // The UnitFragment instance is created only to obtain its class name, which
                    // the base class receives as a string.
                    SetFragmentAndPage(unitBean.size(), mNum, new UnitFragment().getClass().getName(), bundle);
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void onReLoad(int code) {
        requestDatas();
    }

    public void onEventMainThread(Object event) {

        if (event instanceof RefreshEvent) {
            // Only the "UnitRefresh" message triggers a new request; other RefreshEvent messages
            // are ignored here.
            if ("UnitRefresh".equals(((RefreshEvent) event).getMsg())) {
                requestDatas();
            }
        }
    }


}
