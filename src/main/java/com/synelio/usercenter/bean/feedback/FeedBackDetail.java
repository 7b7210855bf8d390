/*
 * Holds one feedback with an int status, its number, its subject, a status text, two time Strings,
 * a list of picture URLs and a list of replies. Each reply, a FeedbackDetailsBean, follows the
 * same pattern at its own level: an int status, a status text, content, an author name, a time and
 * its own picture list. At both levels a numeric status sits beside a text status, and nothing
 * here keeps the two in step.
 */
package com.synelio.usercenter.bean.feedback;

import java.io.Serializable;
import java.util.List;

/** A feedback with its pictures and replies. */
public class FeedBackDetail implements Serializable {
    /**
     * showStatus and statusDesc are set independently; this class maps neither one to the other.
     */
    private int showStatus;
    private String feedbackNo;
    private String statusDesc;
    private String feedbackSubject;
    private String createTime;
    /**
     * Stored under the name lastReplayTime. It is a String and is not compared here with
     * createTime.
     */
    private String lastReplayTime;
    /**
     * Null until set, and null is distinct from an empty list, so check for both before showing
     * pictures.
     */
    private List<String> imgList;
    /**
     * Replies keep the order the list holds them in; nothing here sorts them by createTime.
     */
    private List<FeedbackDetailsBean> feedbackDetails;

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public String getFeedbackNo() {
        return feedbackNo;
    }

    public void setFeedbackNo(String feedbackNo) {
        this.feedbackNo = feedbackNo;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getFeedbackSubject() {
        return feedbackSubject;
    }

    public void setFeedbackSubject(String feedbackSubject) {
        this.feedbackSubject = feedbackSubject;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastReplayTime() {
        return lastReplayTime;
    }

    public void setLastReplayTime(String lastReplayTime) {
        this.lastReplayTime = lastReplayTime;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<FeedbackDetailsBean> getFeedbackDetails() {
        return feedbackDetails;
    }

    public void setFeedbackDetails(List<FeedbackDetailsBean> feedbackDetails) {
        this.feedbackDetails = feedbackDetails;
    }

    public static class FeedbackDetailsBean implements Serializable {
        /**
         * 0 until set; like showStatus, its values have no meaning inside this class.
         */
        private int detailsStatus;
        private String statusDesc;
        private String detailContent;
        private String createUserName;
        private String createTime;
        /**
         * This reply's own pictures, separate from the outer imgList; it stays null until set.
         */
        private List<String> feedbackImgs;

        public int getDetailsStatus() {
            return detailsStatus;
        }

        public void setDetailsStatus(int detailsStatus) {
            this.detailsStatus = detailsStatus;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public String getDetailContent() {
            return detailContent;
        }

        public void setDetailContent(String detailContent) {
            this.detailContent = detailContent;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<String> getFeedbackImgs() {
            return feedbackImgs;
        }

        public void setFeedbackImgs(List<String> feedbackImgs) {
            this.feedbackImgs = feedbackImgs;
        }
    }
}
