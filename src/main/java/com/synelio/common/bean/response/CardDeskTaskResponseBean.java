/*
 * Describes one page of desk tasks together with its tag list: the outer bean carries sort
 * settings and paging counts, TaskTagBean holds one tag and TaskBean one task card. Each class is
 * a plain mutable holder whose getters and setters store or return fields unchanged, with nothing
 * validated or derived. All three implement Serializable, so a filled response can be serialized
 * as one object graph as long as the list instances set on it are serializable too. Lists stay
 * null until set, and the int counts start at 0.
 */
package com.synelio.common.bean.response;

import java.io.Serializable;
import java.util.List;

public class CardDeskTaskResponseBean implements Serializable {


    /**
     * orderSort :
     * orderType :
     * page : 0
     * size : 0
     * taskTags : [{"tagRemark":"","tagUkid":"","tagValue":""}]
     * tasks : [{"belongBusiness":"","belongBusinessName":"","businessIsShow":"","canCancel":"","cardExplain":"","cardName":"","cardUkid":"","emergencyDegree":"","isClicked":"","taskBack":"","taskHandedMan":"","taskStep":"","taskType":"","timeout":""}]
     * total : 0
     */

    private String orderSort;
    private String orderType;
    /**
     * page, size and total are primitive ints, so a missing value reads as 0 rather than null, and
     * no relation between the three is enforced here.
     */
    private int page;
    private int size;
    private int total;
    /**
     * Both lists are null until their setter runs, so code iterating taskTags or tasks on a
     * freshly built bean meets null, not an empty list.
     */
    private List<TaskTagBean> taskTags;
    private List<TaskBean> tasks;

    public String getOrderSort() {
        return orderSort;
    }

    public void setOrderSort(String orderSort) {
        this.orderSort = orderSort;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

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

    public List<TaskTagBean> getTaskTags() {
        return taskTags;
    }

    /**
     * Stores the list reference as passed, so later changes made through that same list object are
     * visible through getTaskTags.
     */
    public void setTaskTags(List<TaskTagBean> taskTags) {
        this.taskTags = taskTags;
    }

    public List<TaskBean> getTasks() {
        return tasks;
    }

    /**
     * Like setTaskTags, keeps the caller's list object itself rather than a copy.
     */
    public void setTasks(List<TaskBean> tasks) {
        this.tasks = tasks;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested and Serializable, so tag entries can be created and serialized without any
     * outer CardDeskTaskResponseBean instance.
     */
    public static class TaskTagBean implements Serializable {
        /**
         * tagRemark :
         * tagUkid :
         * tagValue :
         */

        private String tagRemark;
        private String tagUkid;
        private String tagValue;

        public String getTagRemark() {
            return tagRemark;
        }

        public void setTagRemark(String tagRemark) {
            this.tagRemark = tagRemark;
        }

        public String getTagUkid() {
            return tagUkid;
        }

        public void setTagUkid(String tagUkid) {
            this.tagUkid = tagUkid;
        }

        public String getTagValue() {
            return tagValue;
        }

        public void setTagValue(String tagValue) {
            this.tagValue = tagValue;
        }
    }

    /**
     * One task card entry; static nested so it needs no enclosing instance, and every field,
     * including flag-like ones such as canCancel, businessIsShow and isClicked, is a String rather
     * than a boolean.
     */
    public static class TaskBean implements Serializable {
        /**
         * belongBusiness :
         * belongBusinessName :
         * businessIsShow :
         * canCancel :
         * cardExplain :
         * cardName :
         * cardUkid :
         * emergencyDegree :
         * isClicked :
         * taskBack :
         * taskHandedMan :
         * taskStep :
         * taskType :
         * timeout :
         */

        private String belongBusiness;
        private String belongBusinessName;
        private String businessIsShow;
        private String canCancel;
        private String cardExplain;
        private String cardName;
        private String cardUkid;
        /**
         * emergencyDegree and timeout are also held as text, so any ordering by urgency or time
         * arithmetic needs parsing by the caller.
         */
        private String emergencyDegree;
        private String isClicked;
        private String taskBack;
        private String taskHandedMan;
        private String taskStep;
        private String taskType;
        private String timeout;

        public String getBelongBusiness() {
            return belongBusiness;
        }

        public void setBelongBusiness(String belongBusiness) {
            this.belongBusiness = belongBusiness;
        }

        public String getBelongBusinessName() {
            return belongBusinessName;
        }

        public void setBelongBusinessName(String belongBusinessName) {
            this.belongBusinessName = belongBusinessName;
        }

        public String getBusinessIsShow() {
            return businessIsShow;
        }

        public void setBusinessIsShow(String businessIsShow) {
            this.businessIsShow = businessIsShow;
        }

        public String getCanCancel() {
            return canCancel;
        }

        public void setCanCancel(String canCancel) {
            this.canCancel = canCancel;
        }

        public String getCardExplain() {
            return cardExplain;
        }

        public void setCardExplain(String cardExplain) {
            this.cardExplain = cardExplain;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardUkid() {
            return cardUkid;
        }

        public void setCardUkid(String cardUkid) {
            this.cardUkid = cardUkid;
        }

        public String getEmergencyDegree() {
            return emergencyDegree;
        }

        public void setEmergencyDegree(String emergencyDegree) {
            this.emergencyDegree = emergencyDegree;
        }

        public String getIsClicked() {
            return isClicked;
        }

        /**
         * Takes the raw string as given; no true/false normalization happens, so comparisons
         * elsewhere have to match whatever text was stored.
         */
        public void setIsClicked(String isClicked) {
            this.isClicked = isClicked;
        }

        public String getTaskBack() {
            return taskBack;
        }

        public void setTaskBack(String taskBack) {
            this.taskBack = taskBack;
        }

        public String getTaskHandedMan() {
            return taskHandedMan;
        }

        public void setTaskHandedMan(String taskHandedMan) {
            this.taskHandedMan = taskHandedMan;
        }

        public String getTaskStep() {
            return taskStep;
        }

        public void setTaskStep(String taskStep) {
            this.taskStep = taskStep;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getTimeout() {
            return timeout;
        }

        /**
         * Last accessor of the card entry; like the others it assigns without trimming or null
         * checks, so an empty string and null stay distinct.
         */
        public void setTimeout(String timeout) {
            this.timeout = timeout;
        }
    }
}
