/*
 * Holds one page of a feedback list: page number and size, the feedback entries, a list of tags
 * and a list of statuses, each list built from its own static nested bean. toString prints every
 * field; the nested beans do not override toString, so their list elements print as class name and
 * hash code.
 */
package com.synelio.usercenter.bean.feedback;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 反馈列表结果
 */

public class FeedBackListResult implements Serializable {
    /**
     * String concatenation calls toString on each list, and a null list prints as the text null
     * rather than throwing.
     */
    @Override
    public String toString() {
        return "FeedBackListResult{" +
                "page=" + page +
                ", size=" + size +
                ", feedbacks=" + feedbacks +
                ", listTag=" + listTag +
                ", statuses=" + statuses +
                '}';
    }

    /**
     * Primitive ints default to 0; the class does not check that page or size is positive.
     */
    private int page;
    private int size;

    /**
     * Null until set; getters return the stored list itself, so callers share it with this object.
     */
    private List<FeedbacksBean> feedbacks;

    private List<ListTagBean> listTag;

    private List<StatusesBean> statuses;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<FeedbacksBean> getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(List<FeedbacksBean> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public List<ListTagBean> getListTag() {
        return listTag;
    }

    public void setListTag(List<ListTagBean> listTag) {
        this.listTag = listTag;
    }

    public List<StatusesBean> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<StatusesBean> statuses) {
        this.statuses = statuses;
    }

    public static class FeedbacksBean {
        private String createTime;
        private String feedbackNo;
        private String feedbackSubject;
        /**
         * Same name as StatusesBean.statusDesc, but the two beans are separate and nothing links
         * an entry's text to the statuses list.
         */
        private String statusDesc;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFeedbackNo() {
            return feedbackNo;
        }

        public void setFeedbackNo(String feedbackNo) {
            this.feedbackNo = feedbackNo;
        }

        public String getFeedbackSubject() {
            return feedbackSubject;
        }

        public void setFeedbackSubject(String feedbackSubject) {
            this.feedbackSubject = feedbackSubject;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }

    public static class ListTagBean {
        private String tagName;
        /**
         * A long id, so values beyond the int range are held without loss.
         */
        private long tagUkid;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public long getTagUkid() {
            return tagUkid;
        }

        public void setTagUkid(long tagUkid) {
            this.tagUkid = tagUkid;
        }
    }

    public static class StatusesBean {
        /**
         * An int code paired with its statusDesc text; the class does not map one to the other, so
         * both must be set together.
         */
        private int detailsStatus;
        private String statusDesc;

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
    }
}
