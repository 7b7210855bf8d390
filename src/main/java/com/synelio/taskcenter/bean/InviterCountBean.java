/*
 * Models one page of invitation statistics: total, size and page ints plus a list of per-inviter
 * rows, each row a ListBean of count strings with inviter id, name and URL. The outer object and
 * its rows both implement Serializable, so a whole page can be serialized as one value as long as
 * the list instance itself is serializable, as ArrayList is.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;
import java.util.List;

public class InviterCountBean implements Serializable {


    /**
     * total : 3
     * size : 10
     * page : 1
     * list : [{"inviteAgree":"0","inviteDecline":"0","auditWaiting":"0","auditFailed":"0","registerDecline":"0","registerQty":"12","registerWaiting":"1"}]
     */

    private int total;
    /**
     * total, size and page are plain ints copied from the response and never cross-checked against
     * the list's length.
     */
    private int size;
    private int page;
    /**
     * Null until setList runs, so readers must handle null as well as an empty list.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of counts for a single inviter. Every count is held as a String, for example
     * registerQty "12" and registerWaiting "1" in the sample, so summing or sorting rows needs
     * Integer.parseInt first, which throws NumberFormatException on null or non-numeric text.
     */
    public static class ListBean implements Serializable {
        /**
         * inviteAgree : 0
         * inviteDecline : 0
         * auditWaiting : 0
         * auditFailed : 0
         * registerDecline : 0
         * registerQty : 12
         * registerWaiting : 1
         */

        private String inviteAgree;
        /**
         * inviterUrl, inviterId and inviterName are absent from the sample but are set the same
         * way; inviterId is text here, whereas InviterRankBean.ListBean stores it as an int, so
         * matching rows across the two needs a conversion.
         */
        private String inviterUrl;
        private String inviterId;
        private String inviteDecline;
        private String auditWaiting;
        private String auditFailed;
        private String inviterName;
        private String registerDecline;
        private String registerQty;
        private String registerWaiting;

        public String getInviterUrl() {
            return inviterUrl;
        }

        public void setInviterUrl(String inviterUrl) {
            this.inviterUrl = inviterUrl;
        }

        public String getInviteAgree() {
            return inviteAgree;
        }

        public void setInviteAgree(String inviteAgree) {
            this.inviteAgree = inviteAgree;
        }

        public String getInviteDecline() {
            return inviteDecline;
        }

        public void setInviteDecline(String inviteDecline) {
            this.inviteDecline = inviteDecline;
        }

        public String getAuditWaiting() {
            return auditWaiting;
        }

        public void setAuditWaiting(String auditWaiting) {
            this.auditWaiting = auditWaiting;
        }

        public String getInviterId() {
            return inviterId;
        }

        public void setInviterId(String inviterId) {
            this.inviterId = inviterId;
        }

        public String getAuditFailed() {
            return auditFailed;
        }

        public void setAuditFailed(String auditFailed) {
            this.auditFailed = auditFailed;
        }

        public String getRegisterDecline() {
            return registerDecline;
        }

        public void setRegisterDecline(String registerDecline) {
            this.registerDecline = registerDecline;
        }

        public String getRegisterQty() {
            return registerQty;
        }

        public void setRegisterQty(String registerQty) {
            this.registerQty = registerQty;
        }

        public String getInviterName() {
            return inviterName;
        }

        public void setInviterName(String inviterName) {
            this.inviterName = inviterName;
        }

        public String getRegisterWaiting() {
            return registerWaiting;
        }

        public void setRegisterWaiting(String registerWaiting) {
            this.registerWaiting = registerWaiting;
        }
    }
}
