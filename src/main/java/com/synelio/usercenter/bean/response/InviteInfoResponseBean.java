/*
 * Serializable page of invitees. total counts all matches, while list holds only this page, so
 * total can be larger than list.size(). Each invitee carries its server fields, a nested status
 * with an int code and display text, and a select flag that is local picking state. Because every
 * bean here is Serializable, a page or a single invitee can be passed between screens with its
 * select flag kept.
 */
package com.synelio.usercenter.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the people the user invited.
 */
public class InviteInfoResponseBean implements Serializable {
    /**
     * Primitive, so it reads 0 when absent. With total 25 and 10 items loaded, 15 remain on later
     * pages.
     */
    private int total;
    private List<InviteDetailsBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<InviteDetailsBean> getList() {
        return list;
    }

    public void setList(List<InviteDetailsBean> list) {
        this.list = list;
    }

    /**
     * An invitee; select is the picking screens' state.
     */
    public static class InviteDetailsBean implements Serializable {
        private String inviteeId;
        private String inviteeName;
        private String inviteeMobile;
        private String inviteeType;
        private String faceUrl;
        private String cardUkid;
        /**
         * Null when the response has no status object, so check it before reading its code or
         * text.
         */
        private InviteeStatusBean inviteeStatus;
        /**
         * Primitive, so it starts false for every invitee until a screen sets it. It is not part
         * of any equality, because the class defines none.
         */
        private boolean select;

        public String getInviteeId() {
            return inviteeId;
        }

        public void setInviteeId(String inviteeId) {
            this.inviteeId = inviteeId;
        }

        public String getInviteeName() {
            return inviteeName;
        }

        public void setInviteeName(String inviteeName) {
            this.inviteeName = inviteeName;
        }

        public String getInviteeMobile() {
            return inviteeMobile;
        }

        public void setInviteeMobile(String inviteeMobile) {
            this.inviteeMobile = inviteeMobile;
        }

        public String getInviteeType() {
            return inviteeType;
        }

        public void setInviteeType(String inviteeType) {
            this.inviteeType = inviteeType;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getCardUkid() {
            return cardUkid;
        }

        public void setCardUkid(String cardUkid) {
            this.cardUkid = cardUkid;
        }

        public InviteeStatusBean getInviteeStatus() {
            return inviteeStatus;
        }

        public void setInviteeStatus(InviteeStatusBean inviteeStatus) {
            this.inviteeStatus = inviteeStatus;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Invitation state. Code 0 waits for review, 1 not registered yet (shown with the invitee type);
         * msg is the text to show.
         */
        public static class InviteeStatusBean implements Serializable {
            /**
             * Primitive int, so an absent code reads as 0, which is also the waiting-for-review
             * value. Compare against the listed codes, not against truthiness.
             */
            private int inviteeStatusCode;
            private String inviteeStatusMsg;

            public int getInviteeStatusCode() {
                return inviteeStatusCode;
            }

            public void setInviteeStatusCode(int inviteeStatusCode) {
                this.inviteeStatusCode = inviteeStatusCode;
            }

            public String getInviteeStatusMsg() {
                return inviteeStatusMsg;
            }

            public void setInviteeStatusMsg(String inviteeStatusMsg) {
                this.inviteeStatusMsg = inviteeStatusMsg;
            }
        }
    }
}
