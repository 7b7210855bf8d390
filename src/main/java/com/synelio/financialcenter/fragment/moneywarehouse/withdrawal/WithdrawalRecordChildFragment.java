/*
 * Loads one page of withdrawal records for a business and shows it in a list that cannot scroll.
 * loadDatas builds the page request from the arguments and posts it with request code 0. onSuccess
 * parses the result, and setViewPager waits for the first layout pass so the adapter can be built
 * with the RecyclerView's measured height. onReLoad resends the stored parameter map, so it
 * depends on loadDatas having run with arguments.
 */
package com.synelio.financialcenter.fragment.moneywarehouse.withdrawal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import com.alibaba.fastjson.JSON;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.financialcenter.R;
import com.synelio.financialcenter.adapter.withdrawal.WithdrawalAdapter;
import com.synelio.financialcenter.bean.withdrawal.WithDrawalRecordBean;
import com.synelio.financialcenter.fragment.base.FinancialCenterParentFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:钱仓提现记录viewpager页面
 */
public class WithdrawalRecordChildFragment extends FinancialCenterParentFragment {

    private String mBusinessId = "";

    private RecyclerView mRecyclerview;

    private int mHeight;

    /**
     * Request parameters, kept so onReLoad can resend the same page; null until loadDatas runs
     * with arguments.
     */
    private Map<String, String> map;

    private WithDrawalRecordBean withDrawalRecordBean;

    @Override
    protected void loadDatas() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mBusinessId = arguments.getString("businessId");
            // pos becomes pageNo and num becomes pageSize; getInt yields 0 for a missing key. For
            // example, pos 2 and num 9 give pageNo "2" and pageSize "9".
            int pos = arguments.getInt("pos");
            int num = arguments.getInt("num");
            map = new HashMap<>();
            map.put("businessId", mBusinessId);
            map.put("pageNo", "" + pos);
            map.put("pageSize", "" + num);
            httpPost("router/api?method=withdraw.listWithdrawRecords&version=1.0.0", map, 0, false, "");
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.financial_center_withdrawal_record_child_fragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null means this fragment supplies no custom transition animation.
        return null;
    }

    @Override
    protected void init(View view) {
        mRecyclerview = (RecyclerView) view.findViewById(R.id.rv_list);
    }

    @Override
    public void onSuccess(CommonClass object, int requestCode) {
        // A request-code-0 response is parsed only when its code is "0"; any other code for that
        // request is dropped silently. Responses with other request codes only show their message.
        if (requestCode == 0) {//列表
            if (TextUtils.equals("0", object.getCode())) {
                withDrawalRecordBean = JSON.parseObject(object.getData().toString(), WithDrawalRecordBean.class);
                if (withDrawalRecordBean != null) {
                    setViewPager(withDrawalRecordBean.getList());
                }
            }
        } else {
            toast(object.getMsg());
        }
    }

    /**
     * The layout manager refuses scrolling in both directions, so the page is laid out to the
     * height measured below rather than scrolled.
     */
    private void setViewPager(final List<WithDrawalRecordBean.ListBean> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRecyclerview.setLayoutManager(layoutManager);
        final ViewTreeObserver observer = mRecyclerview.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the adapter is built once; otherwise each later
                // layout pass would create and set a new adapter.
                observer.removeGlobalOnLayoutListener(this);
                // The height is only known after layout, which is why the adapter is created
                // inside this callback and receives it.
                mHeight = mRecyclerview.getHeight();
                WithdrawalAdapter businessRelationAdapter = new WithdrawalAdapter(mActivity, list, mHeight, "WithdrawalRecordChildFragment");
                mRecyclerview.setAdapter(businessRelationAdapter);
            }

        });
    }

    @Override
    public void onReLoad(int requestCode) {
        // Reuses the map from loadDatas, so a retry requests the same business, page and size.
        httpPost("router/api?method=withdraw.listWithdrawRecords&version=1.0.0", map, 0, false, "");
    }
}
