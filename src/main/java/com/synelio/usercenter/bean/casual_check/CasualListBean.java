/*
 * Holds a roster of casual workers as a list of per-person records plus one SumListBean of totals.
 * Every field of both nested types is a String, including the counts, the punch times and the
 * duration. Any arithmetic or time comparison therefore needs parsing by the caller, and nothing
 * here checks the format.
 */
package com.synelio.usercenter.bean.casual_check;

import java.io.Serializable;
import java.util.List;

/** Casual workers of a group with the needed and signed-in totals. */
public class CasualListBean implements Serializable {
    /**
     * Null until setList is called; the getter hands back the same list, so edits through it
     * change this bean.
     */
    private List<ListBean> list;
    /**
     * One summary for the whole list, not one per worker; its numbers are not computed from list
     * here.
     */
    private SumListBean sumList;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public SumListBean getSumList() {
        return sumList;
    }

    public void setSumList(SumListBean sumList) {
        this.sumList = sumList;
    }

    public static class ListBean implements Serializable {
        /**
         * Kept as a plain String; nothing here checks that it is a well-formed URL.
         */
        private String url;
        private String name;
        private String sex;
        /**
         * idCard is stored as given; this bean neither masks nor validates it, and serializing the
         * bean writes it out in full.
         */
        private String idCard;
        /**
         * Both punch times are Strings, so comparing them with compareTo orders them correctly
         * only if their format sorts as text; nothing here enforces that.
         */
        private String earliestPunchTime;
        private String lastestPunchTime;
        /**
         * A String, not a number, and not derived from the two punch times in this class.
         */
        private String attendanceDuration;
        private String classes;
        private String laborCompany;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getEarliestPunchTime() {
            return earliestPunchTime;
        }

        public void setEarliestPunchTime(String earliestPunchTime) {
            this.earliestPunchTime = earliestPunchTime;
        }

        public String getLastestPunchTime() {
            return lastestPunchTime;
        }

        public void setLastestPunchTime(String lastestPunchTime) {
            this.lastestPunchTime = lastestPunchTime;
        }

        public String getAttendanceDuration() {
            return attendanceDuration;
        }

        public void setAttendanceDuration(String attendanceDuration) {
            this.attendanceDuration = attendanceDuration;
        }

        public String getClasses() {
            return classes;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public String getLaborCompany() {
            return laborCompany;
        }

        public void setLaborCompany(String laborCompany) {
            this.laborCompany = laborCompany;
        }
    }

    public static class SumListBean implements Serializable {
        /**
         * demandNumber and signNumber are Strings, so parse them before comparing: as text, "10"
         * sorts before "9".
         */
        private String demandNumber;
        private String signNumber;

        public String getDemandNumber() {
            return demandNumber;
        }

        public void setDemandNumber(String demandNumber) {
            this.demandNumber = demandNumber;
        }

        public String getSignNumber() {
            return signNumber;
        }

        public void setSignNumber(String signNumber) {
            this.signNumber = signNumber;
        }
    }
}
