/*
 * Lists the inventory definitions for the card's business ids. requestDatas collects ids from the
 * "data" argument and asks for page 1 of 10, sorted by name. A parsed response goes to setData,
 * which pages it into RealStockItemFragment children, each given the same businessSet so it can
 * fetch its own page. An empty or unparsable response shows the empty view, and a request error
 * shows the system view.
 */
package com.synelio.resource_center.fragment.whousestock;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.carddesk.CardDeskMessageStableCardBean;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.whousestock.RealStockBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * desc: 仓库列表
 */

@Route(path = "/ResourceCenter/RealStockFragment")
public class RealStockFragment extends CommonBasePagerFragment {

    /**
     * Tag that links the request in requestHttp to its branch in onLoadSuccess.
     */
    private static final int GET_INVENT_DEFINITION_REQUEST_CODE = 0x44;
    private static final int GET_INVENT_DEFINITION_START_PAGE = 1;
    private static final int GET_INVENT_DEFINITION_PAGESIZE = 10;
    private ArrayList<String> businessSet;

    private CardDeskMessageStableCardBean.TasksBean tasksBean;

    @Override
    public void requestDatas() {
        super.requestDatas();
        hideConfirmButton();

        Bundle bundle = getArguments();
        // Always non-null, so an absent argument sends an empty id list rather than none.
        businessSet = new ArrayList<>();
        if(bundle != null){
            tasksBean = (CardDeskMessageStableCardBean.TasksBean) bundle.get("data");
            if (tasksBean != null){
                businessSet.addAll(tasksBean.getBusinessIds());
            }
        }
        requestHttp(GET_INVENT_DEFINITION_START_PAGE, GET_INVENT_DEFINITION_PAGESIZE, "name");
    }

    public void requestHttp(int page, int size, String sort) {
        Map<String, Object> map = new HashMap<>(8);
        Map<String, Object> query_map = new HashMap<>(6);
        // Business ids go at the top level, while paging and sort go in the nested query map.
        map.put("businessSet", businessSet);
        query_map.put("page", page);
        query_map.put("size", size);
        query_map.put("sort", sort);
        map.put("query", query_map);
        loadData("router/api?method=inventoryQuery.getInventoryDefinitionQueryList&version=1.0.0", map, GET_INVENT_DEFINITION_REQUEST_CODE);
    }

    @Override
    public void onLoadSuccess(String object, int tag) {


        if(tag==GET_INVENT_DEFINITION_REQUEST_CODE){
            RealStockBean data_s = JSON.parseObject(object,RealStockBean.class);
            if(data_s==null){
                mStateLayout.showEmptyView(true);
                return ;
            }
            // Both a missing list and an empty list show the empty view instead of child pages.
            if(data_s.getList()==null||data_s.getList().isEmpty()){                  // 没数据
                mStateLayout.showEmptyView(true);
                return ;
            }
            Bundle bundle = new Bundle();
            try {
                bundle.putSerializable("businessSet",businessSet);
                // The server total and a page size of 10 let setData decide how many children to
                // make; the bundle passes businessSet on to each child.
                setData(data_s.getTotal(),10,RealStockItemFragment.class.getName(),bundle,data_s.getList());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onLoadError(String errorInfo) {
        if(mStateLayout!=null) mStateLayout.showSystemView(true);                 // 服务器请求错误
        System.out.println(StringUtils.isNullString(errorInfo) ? "" : errorInfo) ;
    }

    /**
     * Overridden with an empty body, so pulling down does nothing beyond the base handling.
     */
    @Override
    public void onDownPull() {
    }

    @Override
    public void onRefreshListener() {
        // Refresh always restarts from page 1 with the same size and sort.
        requestHttp(GET_INVENT_DEFINITION_START_PAGE, GET_INVENT_DEFINITION_PAGESIZE, "name");
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof RealStockFragment) {
            mActivity.setTitle(getString(R.string.res_center_realstock_title));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks registration first, since this class never registers itself.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
