/*
 * Fetches one business's tool categories and shows them as swipeable pages with a circle
 * indicator. loadDatas and onReLoad both send the same POST with request code 0. onSuccess parses
 * the JSON array and builds one child fragment per page. Each child gets the full list plus its
 * page index and page size, and cuts out its own slice. A null or empty list shows the empty view
 * instead of building pages.
 */
package com.synelio.resource_center.fragment.createobject.createtools;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:工具定义--工具类目
 */

public class ToolCategoryFragment extends ResourceCenterParentFragment {

    ElasticScrollView elasticScrollView;
    CirclePageIndicator pageIndicator;
    CustomViewPagerInternal viewPager;
    MyFragmentPagerAdapter adapter;
    /**
     * 每页的个数
     */
    int mNum = 20;
    /**
     * 分页Fragment集合
     */
    ArrayList<Fragment> fragmentList;
    /**
     * Business id read from the "ownerUkid" argument and sent as "businessId"; it stays null when
     * no arguments were given.
     */
    private String ownerUkid;

    @Override
    protected int getContentId() {
        return R.layout.fragment_tool_category;
    }

    @Override
    protected void init(View view) {
        elasticScrollView = findView(view, R.id.elastic_scroll);
        viewPager = findView(view, R.id.task_pager);
        pageIndicator = findView(view, R.id.pager_indicator);
        Bundle b = getArguments();
        if (b != null) {
            ownerUkid = b.getString("ownerUkid");
        }
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ToolCategoryFragment) {
            mActivity.setTitle(getString(R.string.select_tool_category));
        }
    }

    @Override
    public void onSuccess(CommonClass commonClass, int requestCode) {
        try {
            // Only request code 0 with a response code of "0" is handled; anything else falls
            // through and nothing changes on screen.
            if (requestCode == 0 && TextUtils.equals("0", commonClass.getCode())) {
                List<CategoryBean.EmptyIdentifierBean> categoryBean = JSON.parseArray(commonClass.getData().toString(), CategoryBean.EmptyIdentifierBean.class);

                fragmentList = new ArrayList<>();
                int num = 0;
                if (categoryBean != null && categoryBean.size() > 0) {
                    // num counts the pages after the first, rounded up. With 45 categories, 45 −
                    // 20 = 25, and 25 % 20 = 5, so num = 1 + 1 = 2 and the loop builds pages 0, 1
                    // and 2. With 40, num = 1, giving two pages. With 20 or fewer, num stays 0,
                    // giving one page.
                    if (categoryBean.size() > mNum) {
                        if ((categoryBean.size() - mNum) % mNum == 0) {
                            num = (categoryBean.size() - mNum) / mNum;

                        } else {
                            num = (categoryBean.size() - mNum) / mNum + 1;
                        }
                    }
                    for (int i = 0; i <= num; i++) {
                        ToolCategotyChildFragment categoryFragment = new ToolCategotyChildFragment();
                        Bundle bundle = new Bundle();
                        // Every page receives the whole list; the child fragment keeps only
                        // indices pos*num through pos*num+num−1.
                        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) categoryBean);
                        bundle.putInt("pos", i);
                        bundle.putInt("num", mNum);
                        categoryFragment.setArguments(bundle);
                        fragmentList.add(categoryFragment);
                    }
                    adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
                    viewPager.setAdapter(adapter);
                    pageIndicator.setViewPager(viewPager, 0);
                } else {
                    // An empty result reuses the loading view in its empty state.
                    mLoadingView.setVisibility(View.VISIBLE);
                    mLoadingView.showEmptyView(false);
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void loadDatas() {
        requestData();
    }

    /**
     * 网络请求
     */
    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", ownerUkid);
        // Request code 0 here is the value onSuccess checks for.
        httpPost("router/api?method=category.selectToolCategory&version=1.0.0", map, 0, false, getString(R.string.resource_center_request));

    }

    @Override
    public void onReLoad(int requestCode) {
        requestData();

    }
}
