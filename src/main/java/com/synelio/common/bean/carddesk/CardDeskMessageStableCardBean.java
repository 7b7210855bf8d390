/*
 * Models one page of message cards together with the tag and business-unit lists that feed its
 * filters, plus a total count for paging. The outer bean and the tag and unit holders use only
 * Java serialization, while the card class and its unit-name class also implement Parcelable so
 * they can be written into an Android Parcel. A card writes its unit names through
 * TasksBeanBuidNames.CREATOR, so the two Parcelable classes must keep their write and read orders
 * matched for a card to round-trip.
 */
package com.synelio.common.bean.carddesk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * The card desk message tab: message cards, their tags, business units and the paging total.
 */
public class CardDeskMessageStableCardBean implements Serializable {
    /**
     * Paging total, independent of tasks.size(); a page can hold fewer cards than total, and
     * nothing here keeps the two in step.
     */
    private int total;
    /**
     * Null until set; the same holds for taskTags and buIds.
     */
    private List<TasksBean> tasks;
    private List<TaskTagsBean> taskTags;
    private List<BuIdsBean> buIds;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<TasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    public List<TaskTagsBean> getTaskTags() {
        return taskTags;
    }

    public void setTaskTags(List<TaskTagsBean> taskTags) {
        this.taskTags = taskTags;
    }

    public List<BuIdsBean> getBuIds() {
        return buIds;
    }

    public void setBuIds(List<BuIdsBean> buIds) {
        this.buIds = buIds;
    }

    /**
     * A business unit id and name.
     */
    public static class BuIdsBean implements Serializable {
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
     * A message tag for the filter drawer.
     */
    public static class TaskTagsBean implements Serializable {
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
     * Name and id of a business unit a message card belongs to.
     */
    public static class TasksBeanBuidNames implements Serializable, Parcelable {
        private String name;
        private String id;

        public TasksBeanBuidNames() {
        }

        /**
         * Builds a unit name by hand; the Parcel constructor below fills the same two fields.
         */
        public TasksBeanBuidNames(String name, String id) {
            this.name = name;
            this.id = id;
        }

        /**
         * Reads name first, then id, matching writeToParcel; swapping either side would silently
         * put the id into name.
         */
        protected TasksBeanBuidNames(Parcel in) {
            this.name = in.readString();
            this.id = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(id);
        }

        @Override
        public int describeContents() {
            // Reports 0 because nothing special such as a file descriptor is written.
            return 0;
        }

        /**
         * Used by Parcel.createTypedArrayList in TasksBean(Parcel) to rebuild each unit name;
         * Android finds it only as a public static final field named CREATOR.
         */
        public static final Creator<TasksBeanBuidNames> CREATOR = new Creator<TasksBeanBuidNames>() {
            @Override
            public TasksBeanBuidNames createFromParcel(Parcel source) {
                return new TasksBeanBuidNames(source);
            }

            @Override
            public TasksBeanBuidNames[] newArray(int size) {
                // Only allocates an empty array of the requested size for the Parcel to fill.
                return new TasksBeanBuidNames[size];
            }
        };

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One message card.
     */
    public static class TasksBean implements Serializable, Parcelable {
        private String taskTypeUkid;
        private String taskType;
        private String taskName;
        private String taskImgUrl;
        private String redirectUrl;
        /**
         * Plain ids, written and read as a string list; they hold no link to tasksBeanBuidNames,
         * so the two lists can differ in length or order.
         */
        private List<String> businessIds;
        private List<TasksBeanBuidNames> tasksBeanBuidNames;

        public TasksBean() {
        }

        /**
         * Reads the seven fields in the exact order writeToParcel writes them: five strings, the
         * id list, then the typed unit-name list. A new field must be added at the same position
         * on both sides, or every later field reads the wrong data.
         */
        protected TasksBean(Parcel in) {
            this.taskTypeUkid = in.readString();
            this.taskType = in.readString();
            this.taskName = in.readString();
            this.taskImgUrl = in.readString();
            this.redirectUrl = in.readString();
            this.businessIds = in.createStringArrayList();
            // Hands each element to TasksBeanBuidNames.CREATOR, so that class's read order governs
            // this part of the stream.
            this.tasksBeanBuidNames = in.createTypedArrayList(TasksBeanBuidNames.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as TasksBean(Parcel); null lists come back null.
            dest.writeString(taskTypeUkid);
            dest.writeString(taskType);
            dest.writeString(taskName);
            dest.writeString(taskImgUrl);
            dest.writeString(redirectUrl);
            dest.writeStringList(businessIds);
            dest.writeTypedList(tasksBeanBuidNames);
        }

        @Override
        public int describeContents() {
            // Reports 0 for the same reason as the unit-name class: no file descriptors are
            // written.
            return 0;
        }

        /**
         * Lets a Parcel, such as one carried in an Intent extra, rebuild a card through
         * TasksBean(Parcel).
         */
        public static final Creator<TasksBean> CREATOR = new Creator<TasksBean>() {
            @Override
            public TasksBean createFromParcel(Parcel source) {
                return new TasksBean(source);
            }

            @Override
            public TasksBean[] newArray(int size) {
                return new TasksBean[size];
            }
        };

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

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public List<String> getBusinessIds() {
            return businessIds;
        }

        public void setBusinessIds(List<String> businessIds) {
            this.businessIds = businessIds;
        }

        public List<TasksBeanBuidNames> getTasksBeanBuidNames() {
            return tasksBeanBuidNames;
        }

        public void setTasksBeanBuidNames(List<TasksBeanBuidNames> tasksBeanBuidNames) {
            this.tasksBeanBuidNames = tasksBeanBuidNames;
        }
    }
}
