/*
 * Edits four optional reward and punishment scores for a contract's KPI set. They are kept in the
 * shared SaveKpiBean singleton. initView first derives mRoundNum, the per-KPI share of 100, from
 * the KPI list argument or from the singleton's examine values. It then attaches watchers and
 * refills the fields from scores stored earlier. The watchers compare the first two fields with
 * mRoundNum and set isFirstOk and isSecondOk. On confirm, when at least one field is filled and
 * both flags are true, saverewardScores rebuilds the score list, posts a SetKpiEvent and pops
 * back.
 */
package com.synelio.contract.storage_contract.create_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.common.custom_widget.ClearEditText;
import com.synelio.common.custom_widget.button.StateButton;
import com.synelio.common.custom_widget.textinput.TextInputLayout;
import com.synelio.common.tools.NumberLimitRuleUtils;
import com.synelio.contract.bean.storage_contract_bean.ContractTemplateDetailBean;
import com.synelio.contract.bean.storage_contract_bean.PropScoresValueBean;
import com.synelio.contract.bean.storage_contract_bean.SaveKpiBean;
import com.synelio.contract.bean.storage_contract_bean.ScoresValueBean;
import com.synelio.contract.event.SetKpiEvent;

import contract.synelio.com.contract.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetAwardPunishNumFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout mRlElse;
    private TextView mTvAwardPunishNum;

    private TextInputLayout mTilAwardPunishNum1;
    private TextInputLayout mTilAwardPunishNum2;
    private TextInputLayout mTilAwardPunishNum3;
    private TextInputLayout mTilAwardPunishNum4;


    private ClearEditText mCleAwardPunishNum1;
    private ClearEditText mCleAwardPunishNum2;
    private ClearEditText mCleAwardPunishNum3;
    private ClearEditText mCleAwardPunishNum4;
    private StateButton mBtAwardPunishConfirm;


    /**
     * Starts true so that an untouched field does not block confirm; only the watcher changes it.
     */
    private boolean isFirstOk = true;
    private boolean isSecondOk = true;
    /**
     * Upper bound for the watched scores. It stays 0 when initView finds neither a KPI list nor
     * examine values, and then any positive entry is flagged as too large.
     */
    private int mRoundNum;
    private ArrayList<ContractTemplateDetailBean.PbWhKpisBean> mKpiList;
    private View mView;
    /**
     * After initView this is the same list object that SaveKpiBean holds, so clearing and
     * refilling it changes the singleton's data in place.
     */
    private ArrayList<ScoresValueBean> mScoresValueList;
    private boolean isThreeOk;
    private boolean isFourOk;
    /**
     * Created once in initView and posted with its award flag set when the scores are saved.
     */
    private SetKpiEvent mSetKpiEvent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_set_award_punish_num_fragment, container, false);
        initView();
        return mView;
    }

    @Override
    public void onClick(View clickView) {
        int id = clickView.getId();
        if (id == R.id.rl_else) {//空白处点击
            //隐藏软键盘
            hideSoftKeyBoard(clickView);
        } else if (id == R.id.bt_set_award_punish_confirm) {//点击确认后
            //判空
            if ((TextUtils.isEmpty(mCleAwardPunishNum1.getText()) && TextUtils.isEmpty(mCleAwardPunishNum2.getText()) && TextUtils.isEmpty(mCleAwardPunishNum3.getText()) && TextUtils.isEmpty(mCleAwardPunishNum4.getText()))) {
                // All four fields are blank, so there is nothing to save.
                toast(mActivity.getResources().getString(R.string.contract_least_one));
            } else {
                if (isFirstOk && isSecondOk) {
                    //数字模版的编辑
                    saverewardScores();
                } else {
                    // The message ends with the limit itself, for example "...33" when three KPIs
                    // give mRoundNum 33.
                    toast(mActivity.getResources().getString(R.string.contract_num_bigger_than_set_num) + mRoundNum);
                }
            }
        }
    }

    /**
     * 数字模版的编辑----填写完打标后的存储
     */
    private void saverewardScores() {
        // Only fields with text produce an entry, in the fixed order warn, standard, challenge,
        // high challenge. For example, filling only fields 1 and 4 yields a list of two entries.
        PropScoresValueBean propScoresValueBean1 = new PropScoresValueBean();
        PropScoresValueBean propScoresValueBean2 = new PropScoresValueBean();
        PropScoresValueBean propScoresValueBean3 = new PropScoresValueBean();
        PropScoresValueBean propScoresValueBean4 = new PropScoresValueBean();

        ScoresValueBean scoresValueBean1 = new ScoresValueBean();
        ScoresValueBean scoresValueBean2 = new ScoresValueBean();
        ScoresValueBean scoresValueBean3 = new ScoresValueBean();
        ScoresValueBean scoresValueBean4 = new ScoresValueBean();
        //清空
        mScoresValueList.clear();
        if (!TextUtils.isEmpty(mCleAwardPunishNum1.getText())) {
            // Fields 1 and 2 are stored with reward type 1, and fields 3 and 4 with reward type 0.
            propScoresValueBean1.setRewandType(1);
            propScoresValueBean1.setScore(mCleAwardPunishNum1.getText().toString().trim());
            scoresValueBean1.setPropValue(propScoresValueBean1);
            scoresValueBean1.setTypeFirst("REWARD_SCORE");
            scoresValueBean1.setTypeSecond("LOW_WARN_VALUE");
            mScoresValueList.add(scoresValueBean1);
        }
        if (!TextUtils.isEmpty(mCleAwardPunishNum2.getText())) {
            propScoresValueBean2.setRewandType(1);
            propScoresValueBean2.setScore(mCleAwardPunishNum2.getText().toString().trim());
            scoresValueBean2.setPropValue(propScoresValueBean2);
            scoresValueBean2.setTypeFirst("REWARD_SCORE");
            scoresValueBean2.setTypeSecond("LOW_STANDARD_VALUE");
            mScoresValueList.add(scoresValueBean2);
        }
        if (!TextUtils.isEmpty(mCleAwardPunishNum3.getText())) {
            propScoresValueBean3.setRewandType(0);
            propScoresValueBean3.setScore(mCleAwardPunishNum3.getText().toString().trim());
            scoresValueBean3.setPropValue(propScoresValueBean3);
            scoresValueBean3.setTypeFirst("REWARD_SCORE");
            scoresValueBean3.setTypeSecond("LOW_CHALLENGE_VALUE");
            mScoresValueList.add(scoresValueBean3);
        }
        if (!TextUtils.isEmpty(mCleAwardPunishNum4.getText())) {
            propScoresValueBean4.setRewandType(0);
            propScoresValueBean4.setScore(mCleAwardPunishNum4.getText().toString().trim());
            scoresValueBean4.setPropValue(propScoresValueBean4);
            scoresValueBean4.setTypeFirst("REWARD_SCORE");
            scoresValueBean4.setTypeSecond("HIGH_CHALLENGE_VALUE");
            mScoresValueList.add(scoresValueBean4);
        }
        // Sets the list back on the singleton even though it is normally already the same object,
        // which covers the case where the singleton's list was replaced after initView.
        SaveKpiBean.getInstance().setRewardScores(mScoresValueList);
        mSetKpiEvent.setSetAwardPunishNum(true);
        EventBus.getDefault().post(mSetKpiEvent);
        // Save, notify and leave happen in that order, so listeners get the event before this page
        // is removed.
        popFragment();
    }


    @Override
    public void setTitle() {
        // Skips the title change when another fragment is on top of the stack.
        if (peekFragment() instanceof SetAwardPunishNumFragment) {
            mActivity.setTitle(R.string.contract_set_award_punish_num1);
        }
    }

    @Override
    public void requestDatas() {

    }

    /**
     * Accepts only a positive whole number without a leading zero: "12" matches, while "0", "012"
     * and "" do not.
     */
    private boolean edittextRule(String str) {
        String pattern = "[1-9]\\d*";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(str);

        return m.matches();
    }

    /**
     * Rounds half up for non-negative input. For 100/3 = 33.33, i = 33 and y = 33.5; since f < y
     * it returns 33. For 100/8 = 12.5, f is not below y, so it returns (int) 13.0 = 13. For 100/6
     * = 16.67 it returns 17.
     */
    public int getRoundNum(float f) {
        int i = (int) f;
        float y = i + 0.5f;
        if (f < y) {
            //四舍
            return (int) (y - 0.5);
        } else {
            //五入
            return (int) (y + 0.5f);
        }
    }

    private void initView() {
        mRlElse = (RelativeLayout) findView(mView, R.id.rl_else);
        mTvAwardPunishNum = (TextView) findView(mView, R.id.tv_award_punish_num);
        mTilAwardPunishNum1 = (TextInputLayout) findView(mView, R.id.til_award_punish_num1);
        mTilAwardPunishNum2 = (TextInputLayout) findView(mView, R.id.til_award_punish_num2);
        mTilAwardPunishNum3 = (TextInputLayout) findView(mView, R.id.til_award_punish_num3);
        mTilAwardPunishNum4 = (TextInputLayout) findView(mView, R.id.til_award_punish_num4);
        mCleAwardPunishNum1 = (ClearEditText) findView(mView, R.id.cet_award_punish_num1);
        mCleAwardPunishNum2 = (ClearEditText) findView(mView, R.id.cet_award_punish_num2);
        mCleAwardPunishNum3 = (ClearEditText) findView(mView, R.id.cet_award_punish_num3);
        mCleAwardPunishNum4 = (ClearEditText) findView(mView, R.id.cet_award_punish_num4);
        mBtAwardPunishConfirm = (StateButton) findView(mView, R.id.bt_set_award_punish_confirm);

        // Brings up a numeric keyboard for each score field.
        mCleAwardPunishNum1.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCleAwardPunishNum2.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCleAwardPunishNum3.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCleAwardPunishNum4.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Watchers are attached before the stored scores are restored below, so restored values
        // are validated as if typed.
        mCleAwardPunishNum1.addTextChangedListener(new MultiTextWatcher(R.id.cet_award_punish_num1));
        mCleAwardPunishNum2.addTextChangedListener(new MultiTextWatcher(R.id.cet_award_punish_num2));
        mCleAwardPunishNum3.addTextChangedListener(new MultiTextWatcher(R.id.cet_award_punish_num3));
        mCleAwardPunishNum4.addTextChangedListener(new MultiTextWatcher(R.id.cet_award_punish_num4));

        mRlElse.setOnClickListener(this);
        mBtAwardPunishConfirm.setOnClickListener(this);

        // If the singleton has no list yet, a fresh list is created and registered there, so that
        // both refer to the same object.
        if (SaveKpiBean.getInstance().getRewardScores() == null) {
            mScoresValueList = new ArrayList<>();
            SaveKpiBean.getInstance().setRewardScores(mScoresValueList);
        } else {
            mScoresValueList = SaveKpiBean.getInstance().getRewardScores();
        }

        mSetKpiEvent = new SetKpiEvent();

        // A KPI list passed in the arguments takes priority. Otherwise the count of the
        // singleton's examine values is used, but only when it is non-empty, which keeps this
        // branch from dividing by zero.
        if (getArguments() != null && getArguments().getParcelableArrayList("mKpiList") != null) {
            mKpiList = getArguments().getParcelableArrayList("mKpiList");
            mRoundNum = getRoundNum(100f / mKpiList.size());
            // The label shows the KPI count and the per-KPI limit, for example 4 KPIs and 25.
            mTvAwardPunishNum.setText(String.format(mActivity.getResources().getString(R.string.contract_have_set_check), mKpiList.size(), mRoundNum));
        } else if (SaveKpiBean.getInstance().getExamineValues() != null && SaveKpiBean.getInstance().getExamineValues().size() > 0) {
                mRoundNum = getRoundNum(100f / SaveKpiBean.getInstance().getExamineValues().size());
                mTvAwardPunishNum.setText(String.format(mActivity.getResources().getString(R.string.contract_have_set_check), SaveKpiBean.getInstance().getExamineValues().size(), mRoundNum));
        }

        // Runs after mRoundNum is set because each setText fires afterTextChanged, which compares
        // the restored value with mRoundNum.
        if (SaveKpiBean.getInstance().getRewardScores() != null && SaveKpiBean.getInstance().getRewardScores().size() > 0) {
            ArrayList<ScoresValueBean> rewardScoresList = SaveKpiBean.getInstance().getRewardScores();
            for (int i = 0; i < rewardScoresList.size(); i++) {
                if ("LOW_WARN_VALUE".equals(rewardScoresList.get(i).getTypeSecond())) {
                    mCleAwardPunishNum1.setText(rewardScoresList.get(i).getPropValue().getScore());
                } else if ("LOW_STANDARD_VALUE".equals(rewardScoresList.get(i).getTypeSecond())) {
                    mCleAwardPunishNum2.setText(rewardScoresList.get(i).getPropValue().getScore());
                } else if ("LOW_CHALLENGE_VALUE".equals(rewardScoresList.get(i).getTypeSecond())) {
                    mCleAwardPunishNum3.setText(rewardScoresList.get(i).getPropValue().getScore());
                } else if ("HIGH_CHALLENGE_VALUE".equals(rewardScoresList.get(i).getTypeSecond())) {
                    mCleAwardPunishNum4.setText(rewardScoresList.get(i).getPropValue().getScore());
                }
            }
        }
    }


    /**
     * One watcher per field; mId tells afterTextChanged which field and which flag to update.
     */
    private class MultiTextWatcher implements TextWatcher {

        private int mId;

        MultiTextWatcher(int id) {
            this.mId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //录入数字
            NumberLimitRuleUtils.NumberPositiveIntegerRule(s, 3);
            //判断打标超出个数

            if (mId == R.id.cet_award_punish_num1) {
                // Text that passes edittextRule updates the flag and error state, and empty text
                // clears them; any other text leaves both as they were.
                if (!TextUtils.isEmpty(mCleAwardPunishNum1.getText()) && edittextRule(mCleAwardPunishNum1.getText().toString())) {
                    int i = Integer.parseInt(mCleAwardPunishNum1.getText().toString());
                    // A positive difference means the score exceeds the per-KPI share. For
                    // example, 40 with mRoundNum 33 gives 7, so the field shows an error and its
                    // flag is cleared.
                    int sub = i - mRoundNum;
                    if (sub > 0) {
                        mTilAwardPunishNum1.setStateWrong(mActivity.getResources().getString(R.string.contract_num_bigger_than_set_num) + mRoundNum);
                        isFirstOk = false;
                    } else {
                        mTilAwardPunishNum1.setStateNormal();
                        isFirstOk = true;
                    }
                } else if (TextUtils.isEmpty(mCleAwardPunishNum1.getText())) {
                    mTilAwardPunishNum1.setStateNormal();
                    isFirstOk = true;
                }
            } else if (mId == R.id.cet_award_punish_num2) {
                // Same rules as the first field, applied to field 2 and isSecondOk.
                if (!TextUtils.isEmpty(mCleAwardPunishNum2.getText()) && edittextRule(mCleAwardPunishNum2.getText().toString())) {
                    int i = Integer.parseInt(mCleAwardPunishNum2.getText().toString());
                    int sub = i - mRoundNum;
                    if (sub > 0) {
                        mTilAwardPunishNum2.setStateWrong(mActivity.getResources().getString(R.string.contract_num_bigger_than_set_num) + mRoundNum);
                        isSecondOk = false;
                    } else {
                        mTilAwardPunishNum2.setStateNormal();
                        isSecondOk = true;
                    }
                } else if (TextUtils.isEmpty(mCleAwardPunishNum2.getText())) {
                    mTilAwardPunishNum2.setStateNormal();
                    isSecondOk = true;
                }
            }
        }
    }
}
