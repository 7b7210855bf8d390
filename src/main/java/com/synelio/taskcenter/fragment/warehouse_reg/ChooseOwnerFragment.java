/*
 * Loads one page of owner business units for a job point and hands the result to the base pager,
 * which receives the ChooseOwnerItemFragment class name and a bundle with the query values. The
 * job point id and the selected unit id come from the fragment arguments in requestDatas, before
 * the first request is built. Searching, cancelling a search and refreshing all rebuild the same
 * request from page 1, and searchText is the only state they share. Null responses, empty lists
 * and failed requests each swap the state layout to an empty or system view instead of the pager.
 */
package com.synelio.taskcenter.fragment.warehouse_reg;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.ChooseOwnerBean;
import com.synelio.taskcenter.bean.ChooseOwnerResponseBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择货主业务单元列表
 */

public class ChooseOwnerFragment extends CommonBasePagerFragment {
    /**
     * Name filter sent as "name"; an empty string means no filter. It is reset in requestDatas and
     * cancelClick and replaced in searchNoRealTimeClick.
     */
    private String searchText;

    /**
     * Both values come from the arguments and are forwarded unchanged to every item page through
     * the setData bundle.
     */
    private String jobPointUkid;
    private String selBusId;

    //选择货主的请求码
    private static final int CHOOSE_OWNER_REQUEST_CODE = 0x45;


    //列表默认一页显示多少条
    private static final int CHOOSE_OWNER_PAGESIZE = 10;
    //列表的起始页
    private static final int CHOOSE_OWNER_START_PAGE = 1;

    @Override
    public void requestDatas() {
        super.requestDatas();
        hideConfirmButton();
        searchText = "";
        // Arguments are read before requestHttp, so jobPointUkid is already in place when the
        // request map is built; with no arguments both ids stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            jobPointUkid = bundle.getString("jobPointUkid");
            selBusId = bundle.getString("selBusId");
        }

        requestHttp(1,CHOOSE_OWNER_PAGESIZE);
    }

    /**
     * Page and size are sent as strings inside "baseQuery". For example, requestHttp(1, 10) sends
     * page "1" and size "10", plus the job point id and the current search text.
     */
    public void requestHttp(int currentPage, int pageSize) {
        Map<String, Object> map = new HashMap<>(6);
        ChooseOwnerBean chooseOwnerBean = new ChooseOwnerBean();
        chooseOwnerBean.setPage(currentPage +"");
        chooseOwnerBean.setSize(pageSize + "");
        map.put("baseQuery", chooseOwnerBean);
        map.put("jobPointUkid",jobPointUkid);
        map.put("name",searchText);
        loadData("router/api?method=jbJobPointService.getServiceObjectByJobPointUkid&version=1.0.0", map, CHOOSE_OWNER_REQUEST_CODE);
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        // Only the owner-list request code is handled; responses for any other code are ignored.
        if(what == CHOOSE_OWNER_REQUEST_CODE){
            ChooseOwnerResponseBean chooseOwnerResponseBean = JSON.parseObject(data,ChooseOwnerResponseBean.class);
            if(chooseOwnerResponseBean == null){
                //数据为空显示空白页面
                mStateLayout.showEmptyView(true);
            }else {
                if(chooseOwnerResponseBean.getList() == null || chooseOwnerResponseBean.getList().isEmpty()){
                    //数据为空显示空白页面
                    showEmptyView(R.drawable.contract_no_datalist, R.string.warehouse_reg_choose_owner_no_datalist, false, true);
                }else {
                    // ChooseOwnerItemFragment reads these same keys in initData, so every page
                    // re-queries with the same filter and marks the same selected unit.
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("searchText", searchText);
                        bundle.putString("jobPointUkid", jobPointUkid);
                        bundle.putString("selBusId", selBusId);
                        setData(chooseOwnerResponseBean.getTotal(), CHOOSE_OWNER_PAGESIZE, ChooseOwnerItemFragment.class.getName(), bundle, chooseOwnerResponseBean.getList());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        if(mStateLayout != null){
            //请求失败显示系统页面
            mStateLayout.showSystemView(true);
        }
        // Prints an empty line instead of "null" when the error text is null or blank.
        System.out.println(StringUtils.isNullString(errorInfo)?"":errorInfo);
    }

    @Override
    public void setTitle() {
        // The title is set only while this fragment is on top of the stack, so a covering fragment
        // keeps its own title.
        if (peekFragment() instanceof ChooseOwnerFragment) {
            mActivity.setTitle(getString(R.string.warehouse_reg_choose_owner_title));
        }
    }

    /**
     * 刷新请求
     */
    @Override
    public void onRefreshListener() {
        requestHttp(1, CHOOSE_OWNER_PAGESIZE);
    }

    /**
     * 下拉
     */
    @Override
    public void onDownPull() {
        // The casts require the host activity to be a BaseCardDeskActivity.
        super.onDownPull();
        //隐藏无效的按钮
        ((BaseCardDeskActivity) mActivity).hideFilterBt();
        ((BaseCardDeskActivity) mActivity).hideSortBt();
    }

    /**
     * 搜索
     */
    @Override
    public void searchNoRealTimeClick(String searchValue) {
        super.searchNoRealTimeClick(searchValue);
        // searchText is stored before the request so that "name" carries the new value, and the
        // list restarts at page 1.
        searchText = searchValue;
        requestHttp(1, CHOOSE_OWNER_PAGESIZE);
    }

    /**
     * 取消搜索
     */
    @Override
    public void cancelClick() {
        super.cancelClick();
        searchText = "";
        requestHttp(CHOOSE_OWNER_START_PAGE, CHOOSE_OWNER_PAGESIZE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default bus only when this instance is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
