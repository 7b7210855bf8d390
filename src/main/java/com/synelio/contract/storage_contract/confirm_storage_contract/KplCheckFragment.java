/*
 * Loads a contract's KPI data from the contract and template ids in its arguments, and lets each
 * of four rows open a detail list. requestDatas attaches the row listeners and posts
 * getExamineKPI. onSucceed parses the reply into CheckKplBean, and setBean stores its four lists
 * and shows the content. Each row tap pushes its detail fragment with its list under "data", or
 * shows a toast when that list is null or empty.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.ToastUtils;
import com.synelio.contract.bean.storage_contract_bean.CheckKplBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * KPL考核界面。
 */
public class KplCheckFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The one what code; onSucceed ignores any other value.
     */
    private static final int LOAD_KPL_CONTENT = 1;//kpl考核内容

    private RelativeLayout mRlCheckKplSum;
    private RelativeLayout mRlCheckKplScore;
    private RelativeLayout mRlCheckKplMoney;
    private RelativeLayout mRlCheckKplMoneyAdded;
    private StateLayout mStateLayout;

    /**
     * All four lists stay null until setBean. onClick treats null the same as empty, so a tap
     * before the reply or after a failure only shows a toast.
     */
    private ArrayList<CheckKplBean.ExamineValuesBean> examineValues;
    private ArrayList<CheckKplBean.RewardExtrasBean> rewardExtras;
    private ArrayList<CheckKplBean.RewardMoneysBean> rewardMoneys;
    private ArrayList<CheckKplBean.RewardScoresBean> rewardScores;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_kpl, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRlCheckKplSum = $(R.id.rl_check_num);
        mStateLayout = $(R.id.sl_layout);
        mRlCheckKplScore = $(R.id.rl_check_score);
        mRlCheckKplMoney = $(R.id.rl_check_money);
        mRlCheckKplMoneyAdded = $(R.id.rl_check_money_added);
        mStateLayout.showProgressView(true);
    }

    @Override
    public void setTitle() {

        mActivity.setTitle(R.string.kpl_check);
    }

    @Override
    public void requestDatas() {
        mRlCheckKplSum.setOnClickListener(this);
        mRlCheckKplScore.setOnClickListener(this);
        mRlCheckKplMoney.setOnClickListener(this);
        mRlCheckKplMoneyAdded.setOnClickListener(this);

        Bundle bundle = getArguments();
        // Bundle.getLong returns 0 for a missing key, so an absent id is sent as 0.
        long contractUkid = bundle.getLong("contractUkid");
        long whTemplateUkid = bundle.getLong("whTemplateUkid");

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("contractUkid", contractUkid);
        paramsMap.put("whTemplateUkid", whTemplateUkid);
        // Sent as the string "2", not a number.
        paramsMap.put("operateType", "2");//操作类型operateType.
        loadData("router/api?method=warehouseContract.getExamineKPI&version=1.0.0", paramsMap, LOAD_KPL_CONTENT);
    }


    private void loadData(String url, Map<String, Object> paramsMap, final int what) {
        NoHttpUtils.httpPost(url, paramsMap, new NoHttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(CommonClass commonClass, int what) {
                switch (what) {
                    case LOAD_KPL_CONTENT:
                        Object data = commonClass.getData();
                        if (data != null) {
                            // The parsed bean goes straight to setBean, which reads its four
                            // lists.
                            CheckKplBean checkKplBean = JSON.parseObject(data.toString(), CheckKplBean.class);
                            setBean(checkKplBean);
                        }
                        break;
                }
            }

            @Override
            public void onFailed(String url, int what) {
                if (what == LOAD_KPL_CONTENT) {
                    // A failure shows the content view instead of a retry view. The lists stay
                    // null, so every row shows its empty toast and there is no reload short of
                    // reopening the screen.
                    mStateLayout.showContentView();
                    ToastUtils.showToast("加载失败");
                }
            }

            @Override
            public void onFinish(int what) {

            }
        }, what);
    }

    @Override
    public void onClick(View v) {
        if (R.id.rl_check_num == v.getId()) {
            if (examineValues != null && examineValues.size() != 0) {
                KplCheckSumFragment fragment = new KplCheckSumFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", examineValues);
                fragment.setArguments(bundle);
                pushFragment(fragment);
            } else {
                ToastUtils.showToast(getString(R.string.contract_toast_1));
            }
        } else if (R.id.rl_check_score == v.getId()) {
            if (rewardScores != null && rewardScores.size() != 0) {
                // The score screen also gets the number of examine values, or 0 when that list is
                // null. With 3 examine values and 2 score rows, for example, it receives the 2
                // rows and size 3.
                int size = examineValues == null ? 0 : examineValues.size();
                KplCheckScoreFragment fragment = new KplCheckScoreFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", rewardScores);
                bundle.putInt("size", size);
                fragment.setArguments(bundle);
                pushFragment(fragment);
            } else {
                ToastUtils.showToast(getString(R.string.contract_toast_2));
            }

        } else if (R.id.rl_check_money == v.getId()) {
            if (rewardMoneys != null && rewardMoneys.size() != 0) {
                KplCheckMoneyFragment fragment = new KplCheckMoneyFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", rewardMoneys);
                fragment.setArguments(bundle);
                pushFragment(fragment);
            } else {
                ToastUtils.showToast(getString(R.string.contract_toast_3));
            }
        } else if (R.id.rl_check_money_added == v.getId()) {
            if (rewardExtras != null && rewardExtras.size() != 0) {
                KplCheckMoneyAddedFragment fragment = new KplCheckMoneyAddedFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("data", rewardExtras);
                fragment.setArguments(bundle);
                pushFragment(fragment);
            } else {
                ToastUtils.showToast(getString(R.string.contract_toast_4));
            }
        }
    }

    /**
     * Replaces all four lists at once; any of them may be null if the reply omits it.
     */
    public void setBean(CheckKplBean checkKplBean) {
        examineValues = checkKplBean.getExamineValues();
        rewardExtras = checkKplBean.getRewardExtras();
        rewardMoneys = checkKplBean.getRewardMoneys();
        rewardScores = checkKplBean.getRewardScores();
        mStateLayout.showContentView();
    }
}
