/*
 * Fetches the resource type list for a business and spreads it over a swipeable pager of
 * ResCategotyChildFragment pages of up to mNum entries each. loadDatas and onReLoad both call
 * requestData, which posts businessId under request code CATEGORY. onSuccess answers that code by
 * parsing the data array, working out the page count and building one child per page. Every child
 * gets the full list plus its page index and page size, and cuts out its own slice.
 */
package com.synelio.resource_center.fragment.createres;

import android.os.Bundle;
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
import com.synelio.resource_center.bean.res.ResBean;
import com.synelio.resource_center.fragment.rules.ResourceCenterParentFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResCategoryFragment extends ResourceCenterParentFragment {

    ElasticScrollView elasticScrollView;
    CustomViewPagerInternal viewPager;
    CirclePageIndicator pageIndicator;
    /**
     * Items per page; it is also passed to each child as "num", so the page count here and the
     * slicing in the child stay in step.
     */
    int mNum = 20;

    MyFragmentPagerAdapter adapter;
    ArrayList<Fragment> fragmentList;

    /**
     * Request code passed to httpPost and matched in onSuccess.
     */
    public static final int CATEGORY = 0;
    private String businessId;

    @Override
    protected int getContentId() {
        return R.layout.fragment_tool_category;
    }

    @Override
    protected void init(View view) {
        elasticScrollView = (ElasticScrollView) findView(view, R.id.elastic_scroll);
        viewPager = (CustomViewPagerInternal) findView(view, R.id.task_pager);
        pageIndicator = (CirclePageIndicator) findView(view, R.id.pager_indicator);
        // getArguments() is used without a null check, so this fragment must be created with a
        // Bundle; a missing "businessId" key gives null, and that null is what requestData sends.
        businessId = getArguments().getString("businessId");
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof ResCategoryFragment) {
            mActivity.setTitle(getString(R.string.resource_choose_res_category));
        }

    }

    @Override
    public void onSuccess(CommonClass commonClass, int what) {
        switch (what) {
            case CATEGORY:
                try {
                    // Only code "0" counts as success; any other code, or an exception caught
                    // below, leaves the pager as it was.
                    if (TextUtils.equals("0", commonClass.getCode())) {
                        List<ResBean.DataBean> categoryBean = JSON.parseArray(commonClass.getData().toString(), ResBean.DataBean.class);

                        fragmentList = new ArrayList<>();
                        // number of extra pages beyond the first, mNum items per page
                        int count = 0;
                        if (categoryBean.size() > mNum) {
                            if ((categoryBean.size() - mNum) % mNum == 0) {
                                // Example with mNum 20: 40 items give (40-20)/20 = 1 extra page,
                                // two pages in all. With 20 or fewer items this block is skipped
                                // and count stays 0, which gives one page.
                                count = (categoryBean.size() - mNum) / mNum;
                            } else {
                                // Example: 45 items leave 25 after the first page; 25 % 20 = 5, so
                                // count = 1 + 1 = 2, and pages 0 to 2 hold 20, 20 and 5 items.
                                count = (categoryBean.size() - mNum) / mNum + 1;
                            }

                        }
                        // The bound is inclusive, so this builds count + 1 children, and an empty
                        // list still gets one page.
                        for (int i = 0; i <= count; i++) {
                            ResCategotyChildFragment categoryFragment = new ResCategotyChildFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", (Serializable) categoryBean);
                            bundle.putInt("pos", i);
                            bundle.putInt("num", mNum);

                            categoryFragment.setArguments(bundle);
                            fragmentList.add(categoryFragment);
                        }
                        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
                        viewPager.setAdapter(adapter);
                        // Points the dot indicator at the pager with its new adapter, starting on
                        // page 0.
                        pageIndicator.setViewPager(viewPager, 0);
                    }

                } catch (Exception e) {

                }


                break;

            default:
                break;
        }
    }

    @Override
    protected void loadDatas() {
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId", businessId);
        httpPost("router/api?method=resource.getResourceTypeList&version=1.0.0", map, CATEGORY, false, "");
    }

    @Override
    public void onReLoad(int code) {
        requestData();
    }
}
