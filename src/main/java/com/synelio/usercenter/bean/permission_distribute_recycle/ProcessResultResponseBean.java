/*
 * Serializable holder for what failed in a distribute or recycle request, kept as two independent
 * lists. failDetails groups failed cards under each user, while buFailDetails is a flat list of
 * cards, each with its own reason. No list is created by default, so each getter returns null
 * until its setter has run, and callers must check before iterating.
 */
package com.synelio.usercenter.bean.permission_distribute_recycle;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a permission distribute / recycle process: what failed, per user (failDetails)
 * or per receiving business unit (buFailDetails).
 */
public class ProcessResultResponseBean implements Serializable {
    /**
     * Stays null unless set, so a null list and an empty list are different values here.
     */
    private List<FailDetailsBean> failDetails;
    private List<BuFailDetailsBean> buFailDetails;

    public List<FailDetailsBean> getFailDetails() {
        return failDetails;
    }

    public void setFailDetails(List<FailDetailsBean> failDetails) {
        this.failDetails = failDetails;
    }

    public List<BuFailDetailsBean> getBuFailDetails() {
        return buFailDetails;
    }

    public void setBuFailDetails(List<BuFailDetailsBean> buFailDetails) {
        this.buFailDetails = buFailDetails;
    }

    /**
     * A user and the cards that could not be processed for them.
     */
    public static class FailDetailsBean implements Serializable {
        private String userName;
        private String userImg;
        /**
         * The failed cards for this one user; null when the entry came without any.
         */
        private List<DetailsBean> details;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * One card that failed for the enclosing user. faileReason is kept under this spelling, so
         * renaming the field or its accessors changes the bean property name that name-based
         * mapping would match.
         */
        public static class DetailsBean implements Serializable {
            private String cardName;
            private String faileReason;

            public String getCardName() {
                return cardName;
            }

            public void setCardName(String cardName) {
                this.cardName = cardName;
            }

            public String getFaileReason() {
                return faileReason;
            }

            public void setFaileReason(String faileReason) {
                this.faileReason = faileReason;
            }
        }
    }

    /**
     * Has the same two fields as DetailsBean but is not tied to a user, for failures reported per
     * business unit. The two types are separate, so a change to one does not carry over to the
     * other.
     */
    public static class BuFailDetailsBean implements Serializable {
        private String cardName;
        private String faileReason;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getFaileReason() {
            return faileReason;
        }

        public void setFaileReason(String faileReason) {
            this.faileReason = faileReason;
        }
    }
}
