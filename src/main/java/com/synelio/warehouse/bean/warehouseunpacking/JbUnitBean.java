/*
 * Holds a list of MemberBean tool entries, stored and returned by reference and null until set.
 * Each entry has a name, a count and a count unit, all strings.
 */
package com.synelio.warehouse.bean.warehouseunpacking;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of move.getJbUnitByOpuUkid: the tools (members) a move job needs.
 */
public class JbUnitBean implements Serializable {
    private List<MemberBean> member;

    public List<MemberBean> getMember() {
        return member;
    }

    public void setMember(List<MemberBean> member) {
        this.member = member;
    }

    /**
     * Has the same fields as ChooseToolsBean.MemberBean but is a separate class, so entries from
     * one reply cannot go into the other's list without copying. memberNum is never parsed here.
     */
    public static class MemberBean implements Serializable {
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
