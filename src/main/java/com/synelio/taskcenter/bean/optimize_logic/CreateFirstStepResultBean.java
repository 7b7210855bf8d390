/*
 * Carries a job point ukid as a long together with two int flags. Values are stored and returned
 * unchanged, and a bean that was never set reads 0 for all three.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;

public class CreateFirstStepResultBean implements Serializable{

    /**
     * jobPointUkid : 23742487
     * isMove : 0
     * isRule : 1
     */

    private long jobPointUkid;
    /**
     * isMove and isRule are plain ints, so any integer passes through. The sample above shows 0
     * and 1.
     */
    private int isMove;
    private int isRule;

    public long getJobPointUkid() {
        return jobPointUkid;
    }

    public void setJobPointUkid(long jobPointUkid) {
        this.jobPointUkid = jobPointUkid;
    }

    public int getIsMove() {
        return isMove;
    }

    public void setIsMove(int isMove) {
        this.isMove = isMove;
    }

    public int getIsRule() {
        return isRule;
    }

    public void setIsRule(int isRule) {
        this.isRule = isRule;
    }
}
