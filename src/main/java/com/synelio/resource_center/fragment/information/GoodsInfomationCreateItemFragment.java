/*
 * Finds out how many category or resource entries exist for the given type and, if there are any,
 * sets up paging of GoodsInfomationListFragment over them at seven rows per page. requestDatas
 * reads the arguments, sets the title and calls pagination. onSuccess then either shows an empty
 * view with a retry action or passes the total to the inherited SetFragmentAndPage.
 */
package com.synelio.resource_center.fragment.information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.tools.LogUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.PaginationItemOrResourceBean;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息对战创建品类资源
 */
@Route(path = "/ResourceCenter/GoodsInfomationCreateItemFragment")
public class GoodsInfomationCreateItemFragment extends ResourceCenterPagerFragment {
    /**
     * Rows per page, matching the size of 7 sent in pagination.
     */
    int mNum = 7;
    /**
     * 分页查询品类资源请求码
     */
    public static final int PAGINATION_ITEMORRESOURCE = 1;
    private String businessId = "";
    private String type = "";

    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessId = bundle.getString("businessId");
            type = bundle.getString("type");
        }
        // A type of "1" selects the category title. Any other value selects the resource title,
        // including the empty default when there are no arguments.
        mActivity.setTitle(type.equals("1") ? getString(R.string.infomation_create_item) : getString(R.string.infomation_create_resources));
        // Saves businessId through the sp helper under the key "businessId".
        sp.putValue("businessId", businessId);
        pagination();
    }

    /**
     * 信息对战品类
     */
    private void pagination() {

        // Only page 1 with size 7 is requested; onSuccess uses just the total count from the
        // reply.
        Map paramsMap = new HashMap();
        Map<String, Object> query = new HashMap<String, Object>();

        paramsMap.put("itemType", "");
        paramsMap.put("name", "");
        paramsMap.put("type", type);

        query.put("page", 1);
        query.put("size", 7);
        query.put("sort", "");
        paramsMap.put("query", query);
        httpPost("router/api?method=resource.paginationItemOrResource&version=1.0.0", paramsMap, PAGINATION_ITEMORRESOURCE, false, "");

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case PAGINATION_ITEMORRESOURCE:
                if (TextUtils.equals("0", commonClass.getCode())) {
                    PaginationItemOrResourceBean goodsSelectLabelBean = JSON.parseObject(commonClass.getData().toString(), PaginationItemOrResourceBean.class);
                    int total = goodsSelectLabelBean.getTotal();
                    // When there are no entries, the loading view becomes an empty view. Tapping
                    // it shows progress and repeats the request.
                    if (total <= 0) {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.showEmptyView(true);
                        mLoadingView.setEmptyListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showProgressView(true);
                                pagination();
                            }
                        });
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", type);
                        // Passes the total, the page size and the list fragment's class name, with
                        // a bundle carrying the type, to the base class.
                        SetFragmentAndPage(total, mNum, new GoodsInfomationListFragment().getClass().getName(), bundle);
                    }

                }
                break;
        }
    }

    @Override
    public void onReLoad(int code) {
        // A retry from the base class repeats the same page-1 count request.
        pagination();
    }

    @Override
    public void setTitle() {
        // Restores the title only when this fragment is on top and type is set, so the title of a
        // deeper screen is left alone.
        if (peekFragment() instanceof GoodsInfomationCreateItemFragment) {// 设置当前界面标题
            if (!TextUtils.isEmpty(type)) {
                LogUtils.showInfoLog("GoodsInfomationCreateItemFragment");
                mActivity.setTitle(type.equals("1") ? getString(R.string.infomation_create_item) : getString(R.string.infomation_create_resources));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
