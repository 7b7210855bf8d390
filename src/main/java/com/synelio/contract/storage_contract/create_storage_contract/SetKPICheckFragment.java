/*
 * Runs the KPI setup hub for a warehouse contract, with four sections: check indicators, reward
 * and penalty coefficients, reward and penalty fees, and extra reward and penalty coefficients.
 * The four value lists are shared through the SaveKpiBean singleton. The sub-screens opened from
 * here edit those lists and report back by posting a SetKpiEvent. On creation, the view marks each
 * section as already set from the singleton's contents. It then either takes a KPI list from the
 * arguments or fetches saved values from the server, and the response overwrites the singleton.
 * Confirm posts a DrawUpContractEvent and leaves the screen; back can discard everything through a
 * dialog.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.bean.response.CommonClass;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.common.eventbus_event.BackListenerEvent;
import com.synelio.common.http.NoHttpUtils;
import com.synelio.common.tools.DialogTools;
import com.synelio.common.tools.LogUtils;
import com.synelio.contract.bean.storage_contract_bean.ContractTemplateDetailBean;
import com.synelio.contract.bean.storage_contract_bean.ExamineValuesBean;
import com.synelio.contract.bean.storage_contract_bean.ExtraMoneyValueBean;
import com.synelio.contract.bean.storage_contract_bean.MoneyValueBean;
import com.synelio.contract.bean.storage_contract_bean.SaveKpiBean;
import com.synelio.contract.bean.storage_contract_bean.ScoresValueBean;
import com.synelio.contract.event.DrawUpContractEvent;
import com.synelio.contract.event.SetKpiEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * EventBus delivers events to the two onEventMainThread methods on the main thread, but only
 * between the register call in onCreate and the unregister call in onDestroy.
 */
public class SetKPICheckFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private StateLayout mStateLayout;
    private RelativeLayout mRlSetCheckNum;//设置考核指标
    private RelativeLayout mRlSetAwardPunishNum;//设置奖罚系数
    private RelativeLayout mRlSetAwardPunishMoney;//设置奖罚费用
    private RelativeLayout mRlSetExtraAwardPunishNum;//设置额外奖罚系数
    private StateButton mBtKpiConfirm;

    /**
     * Each flag records whether its section holds a value, in the order of the four rows. Only the
     * first three gate the confirm button, so the extra coefficients stay optional. The flags are
     * set to true and never reset while this fragment lives.
     */
    private boolean isFirst;
    private boolean isSecond;
    private boolean isThree;
    private boolean isFour;

    private TextView mTvSetCheckNum;
    private TextView mTvSetAwardPunishNum;
    private TextView mTvSetAwardPunishMoney;
    private TextView mTvSetExtraAwardPunishNum;

    /**
     * Present only when the caller passes it in the arguments. In that case it is forwarded to
     * every sub-screen, and no server request is made.
     */
    private ArrayList<ContractTemplateDetailBean.PbWhKpisBean> mKpiList;

    private ArrayList<ExamineValuesBean> mExamineValuesList;
    private ArrayList<ScoresValueBean> mScoresValueList;
    private ArrayList<MoneyValueBean> mMoneyValueList;
    private ArrayList<ExtraMoneyValueBean> mExtraMoneyValueList;

    /**
     * Request parameters, built in initView only when no KPI list was passed. The retry handler
     * reuses them.
     */
    private Map<String, Object> mMap;
    private DrawUpContractEvent mDrawUpContractEvent;

    /**
     * Becomes true after any SetKpiEvent arrives, so back asks before discarding once a sub-screen
     * has reported a change.
     */
    private boolean isShowBackDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_set_kpi_check, container, false);
        initView();
        return mView;
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof SetKPICheckFragment) {
            mActivity.setTitle(R.string.contract_set_kpi_check);
        }
    }

    /**
     * For each of the four lists, reuses the one already in the singleton or installs a new empty
     * list there. This means the fields and the singleton start from the same list objects.
     */
    @Override
    public void requestDatas() {
        mDrawUpContractEvent = new DrawUpContractEvent();
        if (SaveKpiBean.getInstance().getExamineValues() == null) {
            mExamineValuesList = new ArrayList<>();
            SaveKpiBean.getInstance().setExamineValues(mExamineValuesList);
        } else {
            mExamineValuesList = SaveKpiBean.getInstance().getExamineValues();
        }
        if (SaveKpiBean.getInstance().getRewardScores() == null) {
            mScoresValueList = new ArrayList<>();
            SaveKpiBean.getInstance().setRewardScores(mScoresValueList);
        } else {
            mScoresValueList = SaveKpiBean.getInstance().getRewardScores();
        }
        if (SaveKpiBean.getInstance().getRewardMoneys() == null) {
            mMoneyValueList = new ArrayList<>();
            SaveKpiBean.getInstance().setRewardMoneys(mMoneyValueList);
        } else {
            mMoneyValueList = SaveKpiBean.getInstance().getRewardMoneys();
        }
        if (SaveKpiBean.getInstance().getRewardExtras() == null) {
            mExtraMoneyValueList = new ArrayList<>();
            SaveKpiBean.getInstance().setRewardExtras(mExtraMoneyValueList);
        } else {
            mExtraMoneyValueList = SaveKpiBean.getInstance().getRewardExtras();
        }
    }

    /**
     * Handles the KPI detail request. A successful response replaces all four lists and refreshes
     * the section labels and the confirm button.
     */
    NoHttpUtils.OnResponseListener mOnResponseListener = new NoHttpUtils.OnResponseListener() {
        // Lets onFinish tell a failed request from a successful one.
        private boolean mShowingError;

        @Override
        public void onSucceed(CommonClass result, int what) {
            try {
                // Only the code "0" is handled; any other code leaves the screen unchanged.
                if ("0".equals(result.getCode())) {
                    if (result.getData() != null) {
                        // The data payload is turned back into JSON text and parsed as a full
                        // SaveKpiBean. Its four lists then replace both the fields and the
                        // singleton's lists.
                        SaveKpiBean saveKpiBean = JSON.parseObject((result.getData()).toString(), SaveKpiBean.class);

                        mExamineValuesList = saveKpiBean.getExamineValues();
                        SaveKpiBean.getInstance().setExamineValues(mExamineValuesList);
                        mScoresValueList = saveKpiBean.getRewardScores();
                        SaveKpiBean.getInstance().setRewardScores(mScoresValueList);
                        mMoneyValueList = saveKpiBean.getRewardMoneys();
                        SaveKpiBean.getInstance().setRewardMoneys(mMoneyValueList);
                        mExtraMoneyValueList = saveKpiBean.getRewardExtras();
                        SaveKpiBean.getInstance().setRewardExtras(mExtraMoneyValueList);

                        // A section counts as set only when its first entry has a non-empty key
                        // value. For example, one examine entry whose challengeValue is "" leaves
                        // isFirst false. This test is stricter than the one in initView, which
                        // only needs a non-null propValue.
                        if (mExamineValuesList != null && mExamineValuesList.size() > 0 && mExamineValuesList.get(0).getPropValue() != null && !TextUtils.isEmpty(mExamineValuesList.get(0).getPropValue().getChallengeValue())) {
                            mTvSetCheckNum.setText(mActivity.getResources().getString(R.string.contract_already_set));
                            isFirst = true;
                        }
                        if (mScoresValueList != null && mScoresValueList.size() > 0 && mScoresValueList.get(0).getPropValue() != null && !TextUtils.isEmpty(mScoresValueList.get(0).getPropValue().getScore())) {
                            mTvSetAwardPunishNum.setText(mActivity.getResources().getString(R.string.contract_already_set));
                            isSecond = true;
                        }
                        if (mMoneyValueList != null && mMoneyValueList.size() > 0 && mMoneyValueList.get(0).getPropValue() != null && !TextUtils.isEmpty(mMoneyValueList.get(0).getPropValue().getServicePercent())) {
                            mTvSetAwardPunishMoney.setText(mActivity.getResources().getString(R.string.contract_already_set));
                            isThree = true;
                        }
                        if (mExtraMoneyValueList != null && mExtraMoneyValueList.size() > 0 && mExtraMoneyValueList.get(0).getPropValue() != null && !TextUtils.isEmpty(mExtraMoneyValueList.get(0).getPropValue().getServicePercent())) {
                            mTvSetExtraAwardPunishNum.setText(mActivity.getResources().getString(R.string.contract_already_set));
                            isFour = true;
                        }
                        // The confirm button is only ever enabled here, never disabled.
                        if (isFirst && isSecond && isThree) {
                            mBtKpiConfirm.setEnabled(true);
                        }

                    }

                }
            } catch (Exception e) {
                LogUtils.showLog(e.toString());
            }
        }

        @Override
        public void onFailed(String result, int what) {
            mShowingError = true;
            mStateLayout.showNetworkView(true);
            // Retry shows the progress view again and resends the same request with the same mMap.
            mStateLayout.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mStateLayout.showProgressView(true);
                    getKpiDetail();
                }
            });
        }

        @Override
        public void onFinish(int what) {
            // After a failure the network-error view stays on screen. Otherwise the content view
            // replaces the progress view. The flag is then reset for the next request.
            if (!mShowingError) {
                mStateLayout.showContentView();
            }
            mShowingError = false;
        }
    };

    private void getKpiDetail() {
        // Needs mMap to be built first, which initView does before the first call. The request id
        // 0 is passed but not checked by the listener.
        NoHttpUtils.httpPost("router/api?method=warehouseContract.getExamineKPI&version=1.0.0", mMap, mOnResponseListener, 0);
    }

    @Override
    public void onClick(View v) {
        // The bundle carries only "mKpiList", and only when a KPI list was passed in. Otherwise
        // each sub-screen is opened without arguments.
        Bundle bundle = new Bundle();
        int id = v.getId();
        if (id == R.id.rl_set_check_num) {
            if (mKpiList != null) {
                bundle.putParcelableArrayList("mKpiList", mKpiList);
                SetCheckNumFragment setCheckNumFragment = new SetCheckNumFragment();
                setCheckNumFragment.setArguments(bundle);
                pushFragment(setCheckNumFragment);
            } else {
                // With no KPI list, the first two sections open only when their value list is
                // non-null. A response that left that list null makes the row do nothing.
                if (mExamineValuesList != null) {
                    SetCheckNumFragment setCheckNumFragment = new SetCheckNumFragment();
                    pushFragment(setCheckNumFragment);
                }
            }
        } else if (id == R.id.rl_set_award_punish_num) {
            if (mKpiList != null) {
                bundle.putParcelableArrayList("mKpiList", mKpiList);
                SetAwardPunishNumFragment setAwardPunishNumFragment = new SetAwardPunishNumFragment();
                setAwardPunishNumFragment.setArguments(bundle);
                pushFragment(setAwardPunishNumFragment);
            } else {
                if (mScoresValueList != null) {
                    SetAwardPunishNumFragment setAwardPunishNumFragment = new SetAwardPunishNumFragment();
                    pushFragment(setAwardPunishNumFragment);
                }
            }
        } else if (id == R.id.rl_set_award_punish_money) {
            if (mKpiList != null) {
                bundle.putParcelableArrayList("mKpiList", mKpiList);
                SetAwardPunishMoneyFragment setAwardPunishMoneyFragment = new SetAwardPunishMoneyFragment();
                setAwardPunishMoneyFragment.setArguments(bundle);
                pushFragment(setAwardPunishMoneyFragment);
            } else {
                // Unlike the first two rows, the fee rows open even without any list.
                SetAwardPunishMoneyFragment setAwardPunishMoneyFragment = new SetAwardPunishMoneyFragment();
                pushFragment(setAwardPunishMoneyFragment);
            }
        } else if (id == R.id.rl_set_extra_award_punish_money) {
            if (mKpiList != null) {
                bundle.putParcelableArrayList("mKpiList", mKpiList);
                SetExtraAwardPunishMoneyFragment setExtraAwardPunishMoneyFragment = new SetExtraAwardPunishMoneyFragment();
                setExtraAwardPunishMoneyFragment.setArguments(bundle);
                pushFragment(setExtraAwardPunishMoneyFragment);
            } else {
                SetExtraAwardPunishMoneyFragment setExtraAwardPunishMoneyFragment = new SetExtraAwardPunishMoneyFragment();
                pushFragment(setExtraAwardPunishMoneyFragment);
            }
        } else if (id == R.id.bt_kpi_confirm) {
            // kpiSize is the number of examine entries in the singleton. For example, three
            // entries post kpiSize 3. The event is skipped when that list is null, but the
            // fragment is popped either way.
            if (SaveKpiBean.getInstance().getExamineValues() != null) {
                mDrawUpContractEvent.setKpiSize(SaveKpiBean.getInstance().getExamineValues().size());
                EventBus.getDefault().post(mDrawUpContractEvent);
            }
            popFragment();
        }
    }

    /**
     * Applies only the first flag that is true, checked in row order, so one event marks at most
     * one section. The confirm check and the back-dialog flag run after any of these branches,
     * even when no flag is set.
     */
    public void onEventMainThread(SetKpiEvent event) {
        if (event.isSetCheckNum()) {
            mTvSetCheckNum.setText(mActivity.getResources().getString(R.string.contract_already_set));
            isFirst = true;
        } else {
            if (event.isSetAwardPunishNum()) {
                mTvSetAwardPunishNum.setText(mActivity.getResources().getString(R.string.contract_already_set));
                isSecond = true;
            } else {
                if (event.isSetAwardPunishMoney()) {
                    mTvSetAwardPunishMoney.setText(mActivity.getResources().getString(R.string.contract_already_set));
                    isThree = true;
                } else {
                    if (event.isSetExtraAwardPunishNum()) {
                        mTvSetExtraAwardPunishNum.setText(mActivity.getResources().getString(R.string.contract_already_set));
                        isFour = true;
                    }
                }
            }
        }
        if (isFirst && isSecond && isThree) {
            mBtKpiConfirm.setEnabled(true);
        }
        isShowBackDialog = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps event delivery tied to the
        // fragment's whole life, not just to its view.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mStateLayout = (StateLayout) findView(mView, R.id.sl_layout);
        mRlSetCheckNum = (RelativeLayout) findView(mView, R.id.rl_set_check_num);
        mRlSetAwardPunishNum = (RelativeLayout) findView(mView, R.id.rl_set_award_punish_num);
        mRlSetAwardPunishMoney = (RelativeLayout) findView(mView, R.id.rl_set_award_punish_money);
        mRlSetExtraAwardPunishNum = (RelativeLayout) findView(mView, R.id.rl_set_extra_award_punish_money);
        mBtKpiConfirm = (StateButton) findView(mView, R.id.bt_kpi_confirm);

        mTvSetCheckNum = (TextView) findView(mView, R.id.tv_set_check_num);
        mTvSetAwardPunishNum = (TextView) findView(mView, R.id.tv_set_award_punish_num);
        mTvSetAwardPunishMoney = (TextView) findView(mView, R.id.tv_set_award_punish_money);
        mTvSetExtraAwardPunishNum = (TextView) findView(mView, R.id.tv_set_extra_award_punish_money);
        // Initial labels come from values the singleton already holds, such as sections filled in
        // before this screen was recreated. Here any non-null propValue on the first entry is
        // enough.
        if (SaveKpiBean.getInstance().getExamineValues() != null && SaveKpiBean.getInstance().getExamineValues().size() > 0 && SaveKpiBean.getInstance().getExamineValues().get(0).getPropValue() != null) {
            mTvSetCheckNum.setText(mActivity.getResources().getString(R.string.contract_already_set));
            isFirst = true;
        }
        if (SaveKpiBean.getInstance().getRewardScores() != null && SaveKpiBean.getInstance().getRewardScores().size() > 0 && SaveKpiBean.getInstance().getRewardScores().get(0).getPropValue() != null) {
            mTvSetAwardPunishNum.setText(mActivity.getResources().getString(R.string.contract_already_set));
            isSecond = true;
        }
        if (SaveKpiBean.getInstance().getRewardMoneys() != null && SaveKpiBean.getInstance().getRewardMoneys().size() > 0 && SaveKpiBean.getInstance().getRewardMoneys().get(0).getPropValue() != null) {
            mTvSetAwardPunishMoney.setText(mActivity.getResources().getString(R.string.contract_already_set));
            isThree = true;
        }
        if (SaveKpiBean.getInstance().getRewardExtras() != null && SaveKpiBean.getInstance().getRewardExtras().size() > 0 && SaveKpiBean.getInstance().getRewardExtras().get(0).getPropValue() != null) {
            mTvSetExtraAwardPunishNum.setText(mActivity.getResources().getString(R.string.contract_already_set));
            isFour = true;
        }
        if (isFirst && isSecond && isThree) {
            mBtKpiConfirm.setEnabled(true);
        }
        mRlSetCheckNum.setOnClickListener(this);
        mRlSetAwardPunishNum.setOnClickListener(this);
        mRlSetAwardPunishMoney.setOnClickListener(this);
        mRlSetExtraAwardPunishNum.setOnClickListener(this);
        mBtKpiConfirm.setOnClickListener(this);

        // A passed KPI list means no network call. Otherwise the contract and template ids are
        // read (Bundle.getLong gives 0 when a key is absent) and sent with operateType 1. The
        // progress view stays until the response finishes.
        if (getArguments() != null && getArguments().getParcelableArrayList("mKpiList") != null) {
            mKpiList = getArguments().getParcelableArrayList("mKpiList");
        } else {
            long contractUkid = getArguments().getLong("contractUkid");
            long whTemplateUkid = getArguments().getLong("whTemplateUkid");
            mMap = new HashMap<>();
            mMap.put("contractUkid", contractUkid);
            mMap.put("operateType", 1);
            mMap.put("whTemplateUkid", whTemplateUkid);
            mStateLayout.showProgressView(true);
            getKpiDetail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back events carry the name of the screen they target, so this handler reacts only to its own
     * tag. It pops straight away unless a sub-screen has reported a change.
     */
    public void onEventMainThread(BackListenerEvent event) {
        if (event.getMsg().equals("SetKPICheckFragment")) {
            if (isShowBackDialog) {
                showDialog();
            } else {
                popFragment();
            }
        }
    }

    private void showDialog() {
        // The confirm listener only closes the dialog and keeps the user on this screen. The
        // dismiss listener discards the KPI values and leaves.
        DialogTools.getInstance().showTCDialog(mActivity, mActivity.getResources().getString(R.string.permission_promote_txt)
                , mActivity.getResources().getString(R.string.contract_back_content), mActivity.getResources().getString(R.string.contract_think_about)
                , mActivity.getResources().getString(R.string.contract_no_save_back), new DialogTools.ConfirmListener() {
                    @Override
                    public void setConfirmListener(Dialog dialog, View view, String content) {
                        dialog.dismiss();
                    }
                }, new DialogTools.DismissListener() {
                    @Override
                    public void setDismissListener(Dialog dialog, View view) {
                        // Clears the singleton's lists in place rather than replacing them. Any
                        // holder of the same list objects, including this fragment's fields when
                        // they share them, sees them empty.
                        if (SaveKpiBean.getInstance().getExamineValues() != null) {
                            SaveKpiBean.getInstance().getExamineValues().clear();
                        }
                        if (SaveKpiBean.getInstance().getRewardScores() != null) {
                            SaveKpiBean.getInstance().getRewardScores().clear();
                        }
                        if (SaveKpiBean.getInstance().getRewardMoneys() != null) {
                            SaveKpiBean.getInstance().getRewardMoneys().clear();
                        }
                        if (SaveKpiBean.getInstance().getRewardExtras() != null) {
                            SaveKpiBean.getInstance().getRewardExtras().clear();
                        }
                        dialog.dismiss();
                        // The dialog is dismissed before the fragment is popped.
                        popFragment();
                    }
                });
    }
}
