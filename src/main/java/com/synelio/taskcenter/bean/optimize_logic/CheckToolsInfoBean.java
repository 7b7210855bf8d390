/*
 * Holds a job unit name and a list of member entries, each with a name, a count and menberNumUnit
 * as Strings. It mirrors UnitInfoResponseBean field for field, so a change to the fields of one
 * leaves the other as it was and the two can drift apart.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;
import java.util.List;

/**
 * One job unit with its people and tools (createJobPointNew.getJbUnitDetail).
 */
public class CheckToolsInfoBean implements Serializable {
    private String jbUnitName;
    /**
     * Null until set; an empty list and a missing list are different cases for any loop over it.
     */
    private List<JbUnitFactorsBean> jbUnitFactors;

    public String getJbUnitName() {
        return jbUnitName;
    }

    public void setJbUnitName(String jbUnitName) {
        this.jbUnitName = jbUnitName;
    }

    public List<JbUnitFactorsBean> getJbUnitFactors() {
        return jbUnitFactors;
    }

    public void setJbUnitFactors(List<JbUnitFactorsBean> jbUnitFactors) {
        this.jbUnitFactors = jbUnitFactors;
    }

    /**
     * A static nested class, so entries can be created without an outer instance.
     */
    public static class JbUnitFactorsBean implements Serializable {
        private String memberName;
        private String memberNum;
        private String menberNumUnit;

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public String getMenberNumUnit() {
            return menberNumUnit;
        }

        public void setMenberNumUnit(String menberNumUnit) {
            this.menberNumUnit = menberNumUnit;
        }
    }
}
