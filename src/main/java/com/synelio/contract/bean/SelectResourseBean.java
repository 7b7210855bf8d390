/*
 * Holds one page of a list result: the total, size and page counters plus ListBean entries, each
 * identified by definedUkid and carrying a name, type, introduction and related URL. Both classes
 * implement Serializable, so a whole page can be written by Java serialization as long as every
 * value in the Object-typed fields is itself serializable. ListBean also carries two client-side
 * booleans, isSelected and isLocalDelete, which travel with the data and appear in toString.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

public class SelectResourseBean implements Serializable {

    /**
     * The three counters default to zero and are not checked against each other or against the
     * list's size.
     */
    private int total;
    private int size;
    private int page;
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

    /**
     * Returns the held list itself rather than a copy, and returns null until setList is called,
     * so callers must null-check before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        /**
         * createUserId, updateUserId, updateTime and status are typed Object, so they accept any
         * value. Serializing a ListBean throws NotSerializableException if one of them holds a
         * non-serializable object.
         */
        private Object createUserId;
        //服务器获取的文件ukid
        private long definedUkid;
        private Object updateUserId;
        private String createTime;
        private String definedName;
        private long definerId;
        private Object updateTime;
        private String relatedUrl;
        private String definedType;
        private String introduction;
        private Object status;
        /**
         * Both flags default to false and change only through their setters. They are not
         * transient, so they are serialized along with the other fields.
         */
        private boolean isSelected;
        private  boolean isLocalDelete ;

        public boolean isLocalDelete() {
            return isLocalDelete;
        }

        public void setLocalDelete(boolean localDelete) {
            isLocalDelete = localDelete;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public Object getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(Object createUserId) {
            this.createUserId = createUserId;
        }

        public long getDefinedUkid() {
            return definedUkid;
        }

        public void setDefinedUkid(long definedUkid) {
            this.definedUkid = definedUkid;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDefinedName() {
            return definedName;
        }

        public void setDefinedName(String definedName) {
            this.definedName = definedName;
        }

        public long getDefinerId() {
            return definerId;
        }

        public void setDefinerId(long definerId) {
            this.definerId = definerId;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public String getRelatedUrl() {
            return relatedUrl;
        }

        public void setRelatedUrl(String relatedUrl) {
            this.relatedUrl = relatedUrl;
        }

        public String getDefinedType() {
            return definedType;
        }

        public void setDefinedType(String definedType) {
            this.definedType = definedType;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        /**
         * Strings are wrapped in single quotes and other values are not. A null String prints
         * inside the quotes, so a null definedName shows as definedName='null' and cannot be told
         * apart from the text null.
         */
        @Override
        public String toString() {
            return "ListBean{" +
                    "createUserId=" + createUserId +
                    ", definedUkid=" + definedUkid +
                    ", updateUserId=" + updateUserId +
                    ", createTime='" + createTime + '\'' +
                    ", definedName='" + definedName + '\'' +
                    ", definerId=" + definerId +
                    ", updateTime=" + updateTime +
                    ", relatedUrl='" + relatedUrl + '\'' +
                    ", definedType='" + definedType + '\'' +
                    ", introduction='" + introduction + '\'' +
                    ", status=" + status +
                    ", isSelected=" + isSelected +
                    ", isLocalDelete=" + isLocalDelete +
                    '}';
        }
    }
}
