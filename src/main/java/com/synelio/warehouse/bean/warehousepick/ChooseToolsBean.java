/*
 * Combines a voice string with a list of MemberBean tool entries; the list is shared by reference
 * through its getter and setter and is null until set. MemberBean here has the same three string
 * fields as JbUnitBean.MemberBean but is a separate type, so one cannot be assigned to the other.
 */
package com.synelio.warehouse.bean.warehousepick;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of move.getJbUnitByOpuUkid for picking: the tools to prepare and the voice prompt.
 */
public class ChooseToolsBean implements Serializable {
    private String voice;
    private List<MemberBean> member;

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public void setMember(List<MemberBean> member) {
        this.member = member;
    }

    public static class MemberBean implements Serializable {
        private String memberName;
        private String memberNum;
        /**
         * menberNumUnit is paired with memberNum as its unit. Both are strings, so the count is
         * never parsed here.
         */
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
