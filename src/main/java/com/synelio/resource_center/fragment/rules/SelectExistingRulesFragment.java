/*
 * Pager screen for choosing an existing rule. setTitle changes the activity title only while this
 * fragment is on top of the stack, and init looks up the loading layout, elastic scroll view, view
 * pager and page indicator from the inflated view.
 */
package com.synelio.resource_center.fragment.rules;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.synelio.common.adapter.carddesk.MyFragmentPagerAdapter;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.CustomViewPagerInternal;
import com.synelio.common.custom_widget.ElasticScrollView;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.tripartite_widget.viewindicator.CirclePageIndicator;
import com.synelio.resource_center.R;
import com.synelio.resource_center.fragment.base.ResourceCenterPagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述 ：选择已有的规则的列表
 */

public class SelectExistingRulesFragment extends ResourceCenterPagerFragment {
    StateLayout loadding;
    ElasticScrollView elasticScrollView;
    CustomViewPagerInternal viewPager;
    CirclePageIndicator pageIndicator;
    ArrayList<Fragment> fragmentList;
    MyFragmentPagerAdapter adapter;
    int mNum=11;
    /**
     * Request code that the parent passes back as what, matched in the onSuccess switch.
     */
    private static final int QUERY_TASK_ALLOCATION_RULEALL = 1;
    @Override
    public void setTitle() {
        // peekFragment is checked so that a fragment pushed over this one keeps its own title.
        if (peekFragment() instanceof SelectExistingRulesFragment){
            mActivity.setTitle(getString(R.string.select_exist_rules));
        }
    }

    @Override
    protected void init(View view) {
        // All four views must exist in the subclass layout handed to init, since the casts and the
        // listener setup below depend on them.
        loadding = (StateLayout) view.findViewById(R.id.loading);
        elasticScrollView = (ElasticScrollView) view.findViewById(R.id.elastic_scroll);
        viewPager = (CustomViewPagerInternal) view.findViewById(R.id.task_pager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.pager_indicator);
        elasticScrollView.setOnPullListener(new ElasticScrollView.OnPullListener() {
            @Override
            public void onDownPull() {

            }

            @Override
            public void onUpPull() {

            }
        });
    }

    @Override
    protected void loadDatas() {
        Map<String, Object> map = new HashMap<>();
        map.put("businessId",1008);
    }

    @Override
    public void requestDatas() {
    }

    @Override
    public void onReLoad(int code) {

    }

    @Override
    public void onSuccess(CommonClass t, int what) {
        // Replies are routed by what; only QUERY_TASK_ALLOCATION_RULEALL is matched, and any other
        // code falls through untouched.
        switch (what) {
            case QUERY_TASK_ALLOCATION_RULEALL:
                if (TextUtils.equals("0", t.getCode())) {

                }
                break;
        }
    }
}
