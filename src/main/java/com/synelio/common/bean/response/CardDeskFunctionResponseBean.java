/*
 * Models the function tab payload: sort fields, a paging total, a page-level flag and four lists
 * for business units, recent tasks, the task page and tags. The four nested classes are
 * independent holders; RecentlyTasksBean has the same fields as TaskBean except isClick and
 * isUnclick, so turning one into the other means copying field by field. Everything is
 * Serializable, so each list set here must be a serializable implementation for Java serialization
 * of the whole object to succeed.
 */
package com.synelio.common.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The card desk function tab: the user's business units, recently used and most used tasks, task
 * tags, paging total and sort.
 */
public class CardDeskFunctionResponseBean implements Serializable {
    /**
     * Both sort values are kept as opaque strings; nothing here checks them against allowed
     * values.
     */
    private String orderSort;
    private String orderType;
    /**
     * Paging total, independent of tasks.size(); tasks may hold fewer entries than total.
     */
    private int total;
    /**
     * Defaults to false; each TaskBean has its own isUnclick flag, and this page-level one is not
     * derived from them.
     */
    private boolean isUnclick;
    /**
     * Null until set, as are the other three lists, so check before iterating.
     */
    private List<BusinessBean> buIds;
    private List<RecentlyTasksBean> recentlyTasks;
    private List<TaskBean> tasks;
    private List<TaskTagBean> taskTags;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Named getIsUnclick rather than isUnclick, so bean-style lookup sees a property called
     * isUnclick, matching the field name.
     */
    public boolean getIsUnclick() {
        return isUnclick;
    }

    public void setIsUnclick(boolean isUnclick) {
        this.isUnclick = isUnclick;
    }

    public List<BusinessBean> getBuIds() {
        return buIds;
    }

    public void setBuIds(List<BusinessBean> buIds) {
        this.buIds = buIds;
    }

    public List<RecentlyTasksBean> getRecentlyTasks() {
        return recentlyTasks;
    }

    public void setRecentlyTasks(List<RecentlyTasksBean> recentlyTasks) {
        this.recentlyTasks = recentlyTasks;
    }

    public List<TaskBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskBean> tasks) {
        this.tasks = tasks;
    }

    public List<TaskTagBean> getTaskTags() {
        return taskTags;
    }

    public void setTaskTags(List<TaskTagBean> taskTags) {
        this.taskTags = taskTags;
    }

    /**
     * A business unit the user belongs to.
     */
    public static class BusinessBean implements Serializable {
        /**
         * Plain id and name pair; BuIdsBean in the message tab bean has the same shape, but the
         * two types are not interchangeable.
         */
        private String buId;
        private String buName;

        public String getBuId() {
            return buId;
        }

        public void setBuId(String buId) {
            this.buId = buId;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }
    }

    /**
     * A task tag for the filter drawer.
     */
    public static class TaskTagBean implements Serializable {
        /**
         * TaskTagsBean in the message tab bean has the same two fields but is a separate type, so
         * a list of one can't be assigned to the other.
         */
        private String tagUkid;
        private String tagRemark;

        public String getTagUkid() {
            return tagUkid;
        }

        public void setTagUkid(String tagUkid) {
            this.tagUkid = tagUkid;
        }

        public String getTagRemark() {
            return tagRemark;
        }

        public void setTagRemark(String tagRemark) {
            this.tagRemark = tagRemark;
        }
    }

    /**
     * A recently used task.
     */
    public static class RecentlyTasksBean implements Serializable {
        private String taskTypeUkid;
        private String taskType;
        private String taskName;
        private String taskImgUrl;
        private String isCollect;
        /**
         * A string flag held beside businessId and businessIds; nothing here ties the flag to
         * whether either of them is filled.
         */
        private String needBindBusinessId;
        private String businessId;
        /**
         * Holds the multi-unit form while businessId holds a single id; both are stored
         * independently and can disagree.
         */
        private List<String> businessIds;

        public String getTaskTypeUkid() {
            return taskTypeUkid;
        }

        public void setTaskTypeUkid(String taskTypeUkid) {
            this.taskTypeUkid = taskTypeUkid;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskImgUrl() {
            return taskImgUrl;
        }

        public void setTaskImgUrl(String taskImgUrl) {
            this.taskImgUrl = taskImgUrl;
        }

        /**
         * Kept as text, so a collected check compares strings rather than reading a boolean.
         */
        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getNeedBindBusinessId() {
            return needBindBusinessId;
        }

        public void setNeedBindBusinessId(String needBindBusinessId) {
            this.needBindBusinessId = needBindBusinessId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public List<String> getBusinessIds() {
            return businessIds;
        }

        public void setBusinessIds(List<String> businessIds) {
            this.businessIds = businessIds;
        }
    }

    /**
     * A task (function card) the user can open: its type, name, icon, flags ("1"/"0") and business
     * units.
     */
    public static class TaskBean implements Serializable {
        private String taskTypeUkid;
        private String taskType;
        private String taskName;
        private String taskImgUrl;
        private String isCollect;
        /**
         * A string flag, while isUnclick just below is a primitive boolean, so compare this one
         * with equals and read the other directly, where it defaults to false.
         */
        private String isClick;
        private boolean isUnclick;
        private String needBindBusinessId;
        private String businessId;
        /**
         * Paired with businessId as independently as in RecentlyTasksBean.
         */
        private List<String> businessIds;

        public String getTaskTypeUkid() {
            return taskTypeUkid;
        }

        public void setTaskTypeUkid(String taskTypeUkid) {
            this.taskTypeUkid = taskTypeUkid;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskImgUrl() {
            return taskImgUrl;
        }

        public void setTaskImgUrl(String taskImgUrl) {
            this.taskImgUrl = taskImgUrl;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getIsClick() {
            return isClick;
        }

        public void setIsClick(String isClick) {
            this.isClick = isClick;
        }

        /**
         * Same getIsUnclick naming as the outer class, so bean lookup sees the property name
         * isUnclick.
         */
        public boolean getIsUnclick() {
            return isUnclick;
        }

        public void setIsUnclick(boolean isUnclick) {
            this.isUnclick = isUnclick;
        }

        public String getNeedBindBusinessId() {
            return needBindBusinessId;
        }

        public void setNeedBindBusinessId(String needBindBusinessId) {
            this.needBindBusinessId = needBindBusinessId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public List<String> getBusinessIds() {
            return businessIds;
        }

        public void setBusinessIds(List<String> businessIds) {
            this.businessIds = businessIds;
        }
    }
}
