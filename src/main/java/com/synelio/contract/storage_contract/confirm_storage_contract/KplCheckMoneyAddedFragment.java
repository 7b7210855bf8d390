/*
 * Lists the KPI extra rewards passed in under "data". The adapter needs the ListView's height, so
 * it is built from the first pre-draw callback, once layout has measured the list. The arguments
 * are read and the pre-draw listener is added in setTitle; requestDatas does nothing.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.contract.adapter.storage_contract_adapter.KplCheckMoneyAddedAdapter;
import com.synelio.contract.bean.storage_contract_bean.CheckKplBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * KPL考核附加奖励列表界面
 */
public class KplCheckMoneyAddedFragment extends BaseFragment {

    private ListView mLvContent;
    /**
     * Holds the RewardExtrasBean items from the "data" argument; it is null when the argument is
     * missing, and then no adapter is built.
     */
    private ArrayList<CheckKplBean.RewardExtrasBean> rewardScores;
    /**
     * Set after the first pre-draw, so the adapter is created once even though the listener stays
     * registered and fires on every frame.
     */
    private boolean isMeasured = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_kpl_money_added, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLvContent = $(R.id.lv_content);
    }

    @Override
    public void setTitle() {

        // The title is set only while this fragment is on top of the stack.
        if (peekFragment() instanceof KplCheckMoneyAddedFragment) {
            mActivity.setTitle(R.string.check_money_added);
        }

        // Every call to setTitle adds another pre-draw listener, but they share isMeasured, so
        // only the first one to fire builds the adapter.
        Bundle bundle = getArguments();
        rewardScores = bundle.getParcelableArrayList("data");

        if (rewardScores != null) {
            //等列表测量完成后再按其高度创建适配器
            ViewTreeObserver observer = mLvContent.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!isMeasured) {
                        // By the first pre-draw the layout pass has run, so the measured height is
                        // the list's real height and not 0.
                        int measuredHeight = mLvContent.getMeasuredHeight();
                        measuedSuccess(measuredHeight);
                        isMeasured = true;
                    }
                    // Returning true lets each draw go ahead; the listener is never removed.
                    return true;
                }
            });
        }

    }

    /**
     * Hands the activity, the reward list and the measured list height to the adapter, then
     * attaches it.
     */
    private void measuedSuccess(int measuredHeight) {
        KplCheckMoneyAddedAdapter kplCheckMoneyAddedAdapter =
                new KplCheckMoneyAddedAdapter(mActivity, rewardScores, measuredHeight);
        mLvContent.setAdapter(kplCheckMoneyAddedAdapter);
    }

    @Override
    public void requestDatas() {

    }
}
