/*
 * Shows the reward or punishment scores tied to up to four indicator thresholds, taken from the
 * fragment arguments. onCreateView inflates the layout and onActivityCreated binds the title, four
 * score texts, four row containers and four line views. requestDatas reads the "data" list and
 * "size" count, writes a title with each indicator's share of 100, then routes each entry by
 * typeSecond to one row, fills its text and makes that row and its line visible. setTitle changes
 * the activity title only while this fragment is on top of the stack.
 */
package com.synelio.contract.storage_contract.confirm_storage_contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseFragment;
import com.synelio.contract.bean.storage_contract_bean.CheckKplBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

/**
 * 检查核心指标的奖罚分数的页面
 */
public class KplCheckScoreFragment extends BaseFragment{

    /**
     * Rows A to D map to the four typeSecond cases in requestDatas, in the order LOW_WARN_VALUE,
     * LOW_STANDARD_VALUE, LOW_CHALLENGE_VALUE, HIGH_CHALLENGE_VALUE; this code only ever makes
     * them visible, so their starting visibility comes from the layout.
     */
    private RelativeLayout mRlA;
    private RelativeLayout mRlB;
    private RelativeLayout mRlC;
    private RelativeLayout mRlD;
    private TextView mTvRewardPunTitle;
    private TextView mTvRewardPunA;
    private TextView mTvRewardPunB;
    private TextView mTvRewardPunC;
    private TextView mTvRewardPunD;
    /**
     * Line views A to D are shown together with the matching row, one per row.
     */
    private TextView mTvLineA;
    private TextView mTvLineB;
    private TextView mTvLineC;
    private TextView mTvLineD;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_kpl_score, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTvRewardPunTitle = $(R.id.reward_and_punishment_title);
        mTvRewardPunA = $(R.id.reward_and_punishment_1);
        mTvRewardPunB = $(R.id.reward_and_punishment_2);
        mTvRewardPunC = $(R.id.reward_and_punishment_3);

        mTvRewardPunD = $(R.id.reward_and_punishment_4);

        mRlA = $(R.id.rl_line_1);
        mRlB = $(R.id.rl_line_2);
        mRlC = $(R.id.rl_line_3);
        mRlD = $(R.id.rl_line_4);
        mTvLineA = $(R.id.tv_line_a);
        mTvLineB = $(R.id.tv_line_b);
        mTvLineC = $(R.id.tv_line_c);
        mTvLineD = $(R.id.tv_line_d);
    }

    @Override
    public void setTitle() {
        if (peekFragment() instanceof KplCheckScoreFragment) {
            mActivity.setTitle(R.string.check_score);
        }
    }

    @Override
    public void requestDatas() {
        // Arguments must be set before this runs, because the bundle is used without a null check.
        Bundle bundle = getArguments();
        ArrayList<CheckKplBean.RewardScoresBean> data = bundle.getParcelableArrayList("data");
        if(data != null){
            // size must be non-zero; integer division by zero throws ArithmeticException.
            int size = bundle.getInt("size");
            // Integer division drops the remainder: with size 3 each share is 33, with size 6 it
            // is 16.
            int score = 100 / size;
            // The title format receives the indicator count first and the per-indicator share
            // second.
            mTvRewardPunTitle.setText(String.format(getString(R.string.reward_and_punishment_title), size, score));
            for (CheckKplBean.RewardScoresBean rewardScoresBean : data) {
                String typeSecond = rewardScoresBean.getTypeSecond();
                CheckKplBean.RewardScoresBean.PropValueBeanXX propValueBeanX = rewardScoresBean.getPropValue();
                if(propValueBeanX != null){
                    int rewandType = propValueBeanX.getRewandType();
                    // typeSecond must not be null, since a switch on a null String throws
                    // NullPointerException; unknown types fall to default and leave every row
                    // untouched.
                    switch (typeSecond) {
                        case "LOW_WARN_VALUE": //清底数
                            // rewandType 0 puts the add word into the text and 1 the punish word;
                            // any other value leaves the text as it was but the row below is still
                            // made visible.
                            if(rewandType == 0){
                                // The score is the second format argument; Html.fromHtml lets the
                                // string resource carry markup. If the same typeSecond arrives
                                // twice, the later entry overwrites this text.
                                mTvRewardPunA.setText(Html.fromHtml(String.format(getString(R.string.reward_and_punishment_1), getString(R.string.contract_add), propValueBeanX.getScore())));
                            }else if(1 == rewandType){
                                mTvRewardPunA.setText(Html.fromHtml(String.format(getString(R.string.reward_and_punishment_1), getString(R.string.contract_punish), propValueBeanX.getScore())));
                            }
                            mRlA.setVisibility(View.VISIBLE);
                            mTvLineA.setVisibility(View.VISIBLE);
                            break;
                        case "LOW_STANDARD_VALUE": //欠标准
                            if(rewandType == 0){
                                mTvRewardPunB.setText(Html.fromHtml(String.format(getString(R.string.reward_and_punishment_2), getString(R.string.contract_add), propValueBeanX.getScore())));
                            }else if(1 == rewandType){
                                mTvRewardPunB.setText(Html.fromHtml(String.format(getString(R.string.reward_and_punishment_2), getString(R.string.contract_punish), propValueBeanX.getScore())));
                            }
                            mRlB.setVisibility(View.VISIBLE);
                            mTvLineB.setVisibility(View.VISIBLE);
                            break;
                        case "LOW_CHALLENGE_VALUE": //欠挑战
                            if(rewandType == 0){
                                mTvRewardPunC.setText(Html.fromHtml(String.format(getString(R.string.reward_and_punishment_3), getString(R.string.contract_add), propValueBeanX.getScore())));
                            }else if(1 == rewandType){
                                mTvRewardPunC.setText(Html.fromHtml(String.format(getString(R.string.reward_and_punishment_3), getString(R.string.contract_punish), propValueBeanX.getScore())));
                            }
                            mRlC.setVisibility(View.VISIBLE);
                            mTvLineC.setVisibility(View.VISIBLE);
                            break;
                        case "HIGH_CHALLENGE_VALUE": //超挑战
                            if(rewandType == 0){
                                mTvRewardPunD.setText(Html.fromHtml(String.format(getString(R.string.reward_and_punishment_4), getString(R.string.contract_add), propValueBeanX.getScore())));
                            }else if(1 == rewandType){
                                mTvRewardPunD.setText(Html.fromHtml(String.format(getString(R.string.reward_and_punishment_4), getString(R.string.contract_punish), propValueBeanX.getScore())));
                            }
                            mRlD.setVisibility(View.VISIBLE);
                            mTvLineD.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }else {
                    // An entry without propValue is skipped. Later entries are still shown, and
                    // rows filled before it stay visible.
                    continue;
                }
            }
        }
    }
}
