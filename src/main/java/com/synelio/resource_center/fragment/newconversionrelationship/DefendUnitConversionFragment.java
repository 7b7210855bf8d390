/*
 * Pager screen for the unit conversion groups of one business. requestDatas hides the confirm
 * button, reads the business id and the source screen from the arguments, then requestHttp asks
 * CmUnitGroup.selectUnitGroups for page 1 with 7 rows. onLoadSuccess parses the total and the list
 * and passes them to setData, together with the child fragment's class name and a bundle holding
 * ownerUkid and cardDesk. Pull-to-refresh and every RefleshDataEvent repeat that first-page
 * request.
 */
package com.synelio.resource_center.fragment.newconversionrelationship;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.defindeobjectstore.QueryBean;
import com.synelio.resource_center.bean.newconversionrelationship.DefendUnitConversionBean;
import com.synelio.resource_center.eventbus_event.newconversionrelationship.RefleshDataEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：计量单位转换Fragment
 */

@Route(path = "/ResourceCenter/DefendUnitConversionFragment")
public class DefendUnitConversionFragment extends CommonBasePagerFragment {

    private String mBusinessId;
    /**
     * Total group count reported by the server; setData uses it together with the page size of 7.
     */
    private int mTotal;
    private Bundle mToDesignContractParterBundle;
    private ArrayList<DefendUnitConversionBean.ListBean> mList;
    /**
     * The "from" argument, forwarded to the child pages as "cardDesk".
     */
    private int mCardDesk;

    @Override
    public void setTitle() {
        if (peekFragment() instanceof DefendUnitConversionFragment) {
            mActivity.setTitle(R.string.resource_defend_unit_conversion);
        }
    }

    @Override
    public void requestDatas() {
        super.requestDatas();
        //隐藏布局底部确认按钮
        hideConfirmButton();

        //获取跳转带进来的参数
        if (getArguments() != null) {

            //BusinessId
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            // The business id is replaced only when the task bean carries a non-empty one;
            // otherwise it keeps its old value, null at first.
            if (!TextUtils.isEmpty(taskBean.getBusinessId())) {
                mBusinessId = taskBean.getBusinessId();
            }

            //判断是什么界面跳转的
            mCardDesk = getArguments().getInt("from");

        }

        // The request is sent even without arguments, in which case ownerUkid is null.
        requestHttp();
    }

    private void requestHttp() {
        Map<String, Object> defendUnitMap = new HashMap<>();
        defendUnitMap.put("ownerUkid", mBusinessId);
        //分页
        QueryBean queryBean = new QueryBean();
        queryBean.setPage(1);
        // Size 7 must match the page size passed to setData and the size the child pages request.
        queryBean.setSize(7);
        defendUnitMap.put("query", queryBean);
        loadData("router/api?method=CmUnitGroup.selectUnitGroups&version=1.0.0", defendUnitMap, 0);
    }

    @Override
    public void onRefreshListener() {
        requestHttp();
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        // Only request code 0 is handled; other codes are ignored.
        if (what == 0) {
            try {
                DefendUnitConversionBean defendUnitConversionBean = JSON.parseObject(data, DefendUnitConversionBean.class);
                mTotal = defendUnitConversionBean.getTotal();
                mList = defendUnitConversionBean.getList();
                mToDesignContractParterBundle = new Bundle();
                mToDesignContractParterBundle.putString("ownerUkid", mBusinessId);
                mToDesignContractParterBundle.putInt("cardDesk", mCardDesk);
                try {
                    // The child page is named by its full class name and receives the owner and
                    // source bundle; an error here is only logged.
                    setData(mTotal, 7, "com.synelio.resource_center.fragment.newconversionrelationship.DefendUnitConversionFragmentChild", mToDesignContractParterBundle, mList);
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
            } catch (Exception e) {
                // A parse error is only logged, and the pager is left as it was.
                LogUtils.showLog(e.toString());
            }
        }
    }

    @Override
    public void onLoadError(String errorInfo) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDownPull() {

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RefleshDataEvent refleshDataEvent) {
        requestHttp();
    }
}
