/*
 * Keeps four lists of examine and reward value beans in one process-wide object reached through
 * getInstance. The setters store the caller's list itself and the getters hand that same list
 * back, so changes made through either reference are seen by every later reader. Unlike its
 * sibling beans it is not Parcelable.
 */
package com.synelio.contract.bean.storage_contract_bean;

import com.synelio.common.common.Common;

import java.util.ArrayList;

public class SaveKpiBean {


    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static SaveKpiBean instance = null;
    private ArrayList<ExamineValuesBean> examineValues;
    private ArrayList<ScoresValueBean> rewardScores;
    private ArrayList<MoneyValueBean> rewardMoneys;
    private ArrayList<ExtraMoneyValueBean> rewardExtras;

    public SaveKpiBean() {
    }


    public static SaveKpiBean getInstance() {
        // The null check and the creation both run under the lock on Common.class, so two threads
        // calling at once still get one instance; any other code that locks Common.class waits on
        // this same lock.
        synchronized (Common.class) {
            if (instance == null) {
                instance = new SaveKpiBean();
            }
        }
        return instance;
    }

    public ArrayList<ExamineValuesBean> getExamineValues() {
        return examineValues;
    }

    public void setExamineValues(ArrayList<ExamineValuesBean> examineValues) {
        this.examineValues = examineValues;
    }

    public ArrayList<ScoresValueBean> getRewardScores() {
        return rewardScores;
    }

    public void setRewardScores(ArrayList<ScoresValueBean> rewardScores) {
        this.rewardScores = rewardScores;
    }

    public ArrayList<MoneyValueBean> getRewardMoneys() {
        return rewardMoneys;
    }

    public void setRewardMoneys(ArrayList<MoneyValueBean> rewardMoneys) {
        this.rewardMoneys = rewardMoneys;
    }

    public ArrayList<ExtraMoneyValueBean> getRewardExtras() {
        return rewardExtras;
    }

    public void setRewardExtras(ArrayList<ExtraMoneyValueBean> rewardExtras) {
        this.rewardExtras = rewardExtras;
    }
}
