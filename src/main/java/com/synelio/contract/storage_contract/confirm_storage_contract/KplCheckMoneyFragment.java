/*
 * Lists the KPI reward money items passed in under "data". Building the adapter waits for the
 * ListView's first pre-draw, because the adapter takes the measured list height. requestDatas
 * reads the list and adds the pre-draw listener.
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
import com.synelio.contract.adapter.storage_contract_adapter.KplCheckMoneyAdapter;
import com.synelio.contract.bean.storage_contract_bean.CheckKplBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * KPL考核奖金列表界面
 */
public class KplCheckMoneyFragment extends BaseFragment {


    /**
     * Becomes true after the first pre-draw so the adapter is built once; the listener is never
     * removed and keeps running on every frame.
     */
    private boolean isMeasured = false;
    private ListView mLvContent;
    private ArrayList<CheckKplBean.RewardMoneysBean> dataList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_kpl_money, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLvContent = $(R.id.lv_content);
    }

    @Override
    public void setTitle() {
        mActivity.setTitle(R.string.check_money);
    }

    @Override
    public void requestDatas() {
        Bundle bundle = getArguments();
        // A null list adds no listener, so the ListView stays empty.
        dataList = bundle.getParcelableArrayList("data");

        if (dataList != null) {
            //等列表测量完成后再按其高度创建适配器
            ViewTreeObserver observer = mLvContent.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!isMeasured) {
                        // Layout has measured the ListView before its first pre-draw, so this
                        // height is the one the adapter sizes against.
                        int measuredHeight = mLvContent.getMeasuredHeight();
                        measuedSuccess(measuredHeight);
                        isMeasured = true;
                    }
                    // Returning true lets the frame draw.
                    return true;
                }
            });
        }

    }

    private void measuedSuccess(int measuredHeight) {
        // The adapter is given the activity, the money list and the measured height, then set on
        // the ListView.
        KplCheckMoneyAdapter kplCheckSumAdapter = new KplCheckMoneyAdapter(mActivity,dataList, measuredHeight);
        mLvContent.setAdapter(kplCheckSumAdapter);
    }

}
