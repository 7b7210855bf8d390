/*
 * Holds one page of invite results: the total and the invitees on this page. Each invitee entry is
 * Serializable too, so the whole page can be stored or passed on in one piece.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of usercenter.user.getInviteInfos: the invitees of one inviter.
 */
public class InviteSuccessBean implements Serializable {
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * The invitee id is an int while the other fields are text. It is 0 until set.
         */
        private int inviteeId;
        private String inviteeName;
        private String faceUrl;
        /**
         * auditDate is kept as text, so any date formatting happens wherever it is shown.
         */
        private String auditDate;

        public int getInviteeId() {
            return inviteeId;
        }

        public void setInviteeId(int inviteeId) {
            this.inviteeId = inviteeId;
        }

        public String getInviteeName() {
            return inviteeName;
        }

        public void setInviteeName(String inviteeName) {
            this.inviteeName = inviteeName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getAuditDate() {
            return auditDate;
        }

        public void setAuditDate(String auditDate) {
            this.auditDate = auditDate;
        }
    }
}
