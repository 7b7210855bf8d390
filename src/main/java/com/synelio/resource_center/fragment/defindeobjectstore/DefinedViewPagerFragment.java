/*
 * Shows the first page of inventory definitions for the business named in a card task, inside a
 * paging base class that receives the results. requestDatas and pull-to-refresh both call
 * requestDateMine. Its tag-0 response is parsed in onLoadSuccess and handed to setData together
 * with the unit id. A title button opens the creation page, and a finished DefineEvent posted on
 * the EventBus triggers a reload; the EventBus registration lasts from onCreate to onDestroy.
 */
package com.synelio.resource_center.fragment.defindeobjectstore;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CardDeskFunctionResponseBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.defindeobjectstore.DefinedObjectStoreBean;
import com.synelio.resource_center.bean.defindeobjectstore.QueryBean;
import com.synelio.resource_center.eventbus_event.DefineEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：卡片群定制库存的
 */
@Route(path = "/ResourceCenter/DefinedViewPagerFragment")
public class DefinedViewPagerFragment extends CommonBasePagerFragment {

    private String mBusinessId;

    @Override
    public void requestDatas() {
        super.requestDatas();
        showCustomBtn(mActivity.getResources().getString(R.string.new_define));
        if (getArguments() != null) {
            // The task is expected under "key_card_desk_function_details"; its business id is kept
            // as a string for later requests and parsing.
            CardDeskFunctionResponseBean.TaskBean taskBean = (CardDeskFunctionResponseBean.TaskBean) getArguments().getSerializable("key_card_desk_function_details");
            mBusinessId = taskBean.getBusinessId();
            requestDateMine();
        }
        hideConfirmButton();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshListener() {
        requestDateMine();
    }

    /**
     * 获取数据成功
     *
     * @param result 数据
     * @param i      请求标识
     */
    @Override
    public void onLoadSuccess(String result, int i) {
        switch (i) {
            case 0:
                try {
                    DefinedObjectStoreBean definedObjectStoreBean = JSON.parseObject(result, DefinedObjectStoreBean.class);
                    // The total and a page size of 5, matching the query size, are passed on with
                    // DefinedObjectAllobjectFragment's class name; the bundle key matches the long
                    // that this fragment reads with getLong.
                    int total = definedObjectStoreBean.getTotal();
                    ArrayList<DefinedObjectStoreBean.ListBean> beanList = definedObjectStoreBean.getList();
                    Bundle bundle = new Bundle();
                    // A business id that is not a number throws here; the catch logs it, and
                    // setData is skipped.
                    bundle.putLong("businessUnitUkid", Long.parseLong(mBusinessId));
                    setData(total, 5, "com.synelio.resource_center.fragment.defindeobjectstore.DefinedObjectAllobjectFragment", bundle, beanList);
                } catch (Exception e) {
                    LogUtils.showLog(e.toString());
                }
                break;
        }

    }

    /**
     * 获取数据失败
     *
     * @param s 错误
     */
    @Override
    public void onLoadError(String s) {
        LogUtils.showErrLog("" + s);
    }

    public void requestDateMine() {
        Map<String, Object> getInventMap = new HashMap<>();
        // Here the unit id is sent as a string, while DefinedObjectAllobjectFragment sends it as a
        // long.
        getInventMap.put("businessUnitUkid", mBusinessId);
        QueryBean queryBean = new QueryBean();
        // The query always asks for page 1 with size 5, so a refresh restarts from the first page.
        queryBean.setPage(1L);
        queryBean.setSize(5L);
        getInventMap.put("query", queryBean);
        loadData("router/api?method=inventoryDefinition.getsInventoryDefinitionList&version=1.0.0", getInventMap, 0);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof DefinedViewPagerFragment) {
            mActivity.setTitle("" + getString(R.string.defined_object_store_title));
        }
    }

    @Override
    public void titleBt1Click() {
        super.titleBt1Click();
        Bundle bundle = new Bundle();
        // The creation page receives the unit id as a string under the same key.
        bundle.putString("businessUnitUkid", mBusinessId);
        DefineSelfDealFragment defineSelfDealFragment = new DefineSelfDealFragment();
        defineSelfDealFragment.setArguments(bundle);
        pushFragment(defineSelfDealFragment);
    }

    /**
     * EventBus calls this on the main thread for each posted DefineEvent; only events with
     * isFinish true reload the list.
     */
    public void onEventMainThread(DefineEvent defineEvent) {
        if (defineEvent.isFinish()) {
            requestDateMine();
        }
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
}
