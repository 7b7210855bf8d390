/*
 * Searches express carriage brands page by page and shows the results through
 * ChooseCarriageItemFragment pages. Every query, whether first load, pull refresh, search or
 * cancel, restarts at page 1 with 10 rows per page and request code 68, using the current
 * searchText. A successful response hands the total, the first page's list and a bundle with
 * searchText and selBrandUkid to setData, so the child pages can fetch further pages with the same
 * search and mark the brand chosen earlier.
 */
package com.synelio.taskcenter.fragment.warehouse_reg;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.BaseCardDeskActivity;
import com.synelio.common.fragment.CommonBasePagerFragment;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.ChooseCarriageBean;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ChooseCarriageFragment extends CommonBasePagerFragment {

    //快递的起始页码
    private static final int CHOOSE_CARRIAGE_START_PAGE = 1;
    //快递的数量
    private static final int CHOOSE_CARRIAGE_PAGESIZE = 10;
    //查询的请求码
    private static final int CHOOSE_CARRIAGE_REQUEST_CODE = 68;
    //查询获取快递的文本
    private String searchText;
    //已选择的快递的ukid
    private String selBrandUkid;

    @Override
    public void requestDatas() {
        super.requestDatas();
        hideConfirmButton();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // selBrandUkid comes from the caller and is only forwarded to the pages for marking
            // the selected brand.
            selBrandUkid = bundle.getString("selBrandUkid");
        }
        searchText = "";
        requestHttp(CHOOSE_CARRIAGE_START_PAGE, CHOOSE_CARRIAGE_PAGESIZE);
    }

    public void requestHttp(int page, int pagesize) {
        Map<String, Object> map = new HashMap<>(6);
        map.put("pageNo", page);
        map.put("pageSize", pagesize);
        // searchValue is sent even when it is an empty string.
        map.put("searchValue", searchText);
        loadData("router/api?method=cmExpressBrandService.queryCmExpressBrands&version=1.0.0", map, CHOOSE_CARRIAGE_REQUEST_CODE);
    }

    @Override
    public void onLoadSuccess(String data, int what) {
        // Only responses carrying request code 68 are handled here.
        if (what == CHOOSE_CARRIAGE_REQUEST_CODE) {
            ChooseCarriageBean chooseCarriageBean = JSON.parseObject(data,
                    ChooseCarriageBean.class);
            // A response that parses to null shows the plain empty view; a missing or empty list
            // shows the no-carriage empty view instead.
            if (chooseCarriageBean == null) {
                mStateLayout.showEmptyView(true);
                return;
            }
            if (chooseCarriageBean.getList() != null && !chooseCarriageBean.getList().isEmpty()) {
                Bundle bundle = new Bundle();
                // Any exception while building the pages is printed and otherwise ignored.
                try {
                    bundle.putString("searchText", searchText);
                    bundle.putString("selBrandUkid", selBrandUkid);
                    setData(chooseCarriageBean.getTotal(), CHOOSE_CARRIAGE_PAGESIZE, ChooseCarriageItemFragment.class.getName(), bundle, chooseCarriageBean.getList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showEmptyView(R.drawable.contract_no_datalist, R.string.warehouse_reg_choose_carriage_no_datalist, false, true);
            }
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        // The error text is only printed to standard output; the user sees the generic system
        // view, shown when mStateLayout exists.
        if (mStateLayout != null) {
            mStateLayout.showSystemView(true);
        }
        System.out.println(StringUtils.isNullString(errorInfo) ? "" : errorInfo);
    }

    @Override
    public void onRefreshListener() {
        requestHttp(CHOOSE_CARRIAGE_START_PAGE, CHOOSE_CARRIAGE_PAGESIZE);
    }

    @Override
    public void onDownPull() {
        // After the base pull-down handling, the activity's filter and sort buttons are hidden for
        // this list.
        super.onDownPull();
        ((BaseCardDeskActivity) mActivity).hideFilterBt();
        ((BaseCardDeskActivity) mActivity).hideSortBt();
    }

    @Override
    public void searchNoRealTimeClick(String text) {
        super.searchNoRealTimeClick(text);
        // The new text replaces the filter and the list restarts at page 1; cancelClick clears it
        // the same way.
        searchText = text;
        requestHttp(CHOOSE_CARRIAGE_START_PAGE, CHOOSE_CARRIAGE_PAGESIZE);
    }

    @Override
    public void cancelClick() {
        super.cancelClick();
        searchText = "";
        requestHttp(CHOOSE_CARRIAGE_START_PAGE, CHOOSE_CARRIAGE_PAGESIZE);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ChooseCarriageFragment) {
            mActivity.setTitle(getString(R.string.warehouse_reg_choose_carriage_title));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
