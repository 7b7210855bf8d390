/*
 * Holds one page of unit records (total, size, page and a list of ListBean entries) and carries it
 * between Android components as a Parcelable. The outer writeToParcel writes the three counters
 * and then passes the list to Parcel.writeList, which calls each ListBean's own writeToParcel. The
 * Parcel constructors, reached through the CREATOR fields, read everything back in the same order.
 * Besides the fields that describe a unit, each entry keeps a selected flag, a deletable flag, a
 * conversion rate and a relation ukid, and all of these survive a parcel round trip.
 */
package com.synelio.resource_center.bean.newconversionrelationship;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * total, size and page are stored exactly as given, and nothing here checks that they agree with
 * the length of list.
 */
public class ChooseConversionClickAfterUnitBean implements Parcelable {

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One unit entry. getObjectUkid, getUnitCode, getComment, getUnitCharacter and getStatus are
     * declared to return Object even though their fields and setters use String, so callers must
     * cast the result or call toString on it.
     */
    public static class ListBean implements Parcelable {
        private long unitUkid;
        private int createUserId;

        private String unitName;
        private int updateUserId;
        private String objectUkid;
        private int ownerUkid;
        private String updateTime;
        private String createTime;
        private String unitCode;
        private String comment;
        private String unitCharacter;
        private String status;
        /**
         * 标记是否选中
         */
        private boolean isSelectFlag;
        /**
         * 标记是否能删除
         */
        private boolean isDelete;
        /**
         * 基准单位换算
         */
        private String basicUnitConversionRate = "";
        /**
         * 转换关系ukid
         */
        private long unitConversionRelationUkid;

        public long getUnitConversionRelationUkid() {
            return unitConversionRelationUkid;
        }

        public void setUnitConversionRelationUkid(long unitConversionRelationUkid) {
            this.unitConversionRelationUkid = unitConversionRelationUkid;
        }

        public String getBasicUnitConversionRate() {
            return basicUnitConversionRate;
        }

        public void setBasicUnitConversionRate(String basicUnitConversionRate) {
            this.basicUnitConversionRate = basicUnitConversionRate;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public boolean isSelectFlag() {
            return isSelectFlag;
        }

        public void setSelectFlag(boolean selectFlag) {
            isSelectFlag = selectFlag;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public Object getObjectUkid() {
            return objectUkid;
        }

        public void setObjectUkid(String objectUkid) {
            this.objectUkid = objectUkid;
        }

        public int getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(int ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getUnitCode() {
            return unitCode;
        }

        public void setUnitCode(String unitCode) {
            this.unitCode = unitCode;
        }

        public Object getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public long getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(long unitUkid) {
            this.unitUkid = unitUkid;
        }

        public Object getUnitCharacter() {
            return unitCharacter;
        }

        public void setUnitCharacter(String unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.createUserId);
            dest.writeString(this.unitName);
            dest.writeInt(this.updateUserId);
            dest.writeString(this.objectUkid);
            dest.writeInt(this.ownerUkid);
            dest.writeString(this.updateTime);
            dest.writeString(this.createTime);
            dest.writeString(this.unitCode);
            dest.writeString(this.comment);
            dest.writeLong(this.unitUkid);
            dest.writeString(this.unitCharacter);
            dest.writeString(this.status);
            // Each boolean is written as a single byte, 1 for true and 0 for false; the reader
            // treats any non-zero byte as true.
            dest.writeByte(this.isSelectFlag ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
            dest.writeString(this.basicUnitConversionRate);
            dest.writeLong(this.unitConversionRelationUkid);
        }

        public ListBean() {
        }

        /**
         * Reads every field at the same position writeToParcel wrote it, for example unitUkid as
         * the tenth value with readLong. It is protected, so outside the package and subclasses it
         * is reached only through CREATOR.
         */
        protected ListBean(Parcel in) {
            this.createUserId = in.readInt();
            this.unitName = in.readString();
            this.updateUserId = in.readInt();
            this.objectUkid = in.readString();
            this.ownerUkid = in.readInt();
            this.updateTime = in.readString();
            this.createTime = in.readString();
            this.unitCode = in.readString();
            this.comment = in.readString();
            this.unitUkid = in.readLong();
            this.unitCharacter = in.readString();
            this.status = in.readString();
            this.isSelectFlag = in.readByte() != 0;
            this.isDelete = in.readByte() != 0;
            this.basicUnitConversionRate = in.readString();
            this.unitConversionRelationUkid = in.readLong();
        }

        /**
         * Android finds this static field by its name CREATOR when it unparcels a ListBean,
         * including each element the outer readList rebuilds; newArray supplies typed arrays for
         * Parcel's array reads.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.size);
        dest.writeInt(this.page);
        // writeList records the element count and then writes each element through writeValue,
        // which for a Parcelable also records its class name. A null list is written as the count
        // -1 with no elements.
        dest.writeList(this.list);
    }

    public ChooseConversionClickAfterUnitBean() {
    }

    protected ChooseConversionClickAfterUnitBean(Parcel in) {
        this.total = in.readInt();
        this.size = in.readInt();
        this.page = in.readInt();
        // A fresh ArrayList is always created before readList fills it, so a bean written with a
        // null list comes back with an empty list, not null: writeList(null) stores -1 and
        // readList then adds nothing.
        this.list = new ArrayList<ListBean>();
        // ListBean's class loader is passed so Parcel can load ListBean and find its CREATOR for
        // each element.
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    /**
     * This is the entry point Android uses to rebuild the whole page from a Parcel, for example
     * from Intent extras; newArray is used when an array of these beans is read.
     */
    public static final Creator<ChooseConversionClickAfterUnitBean> CREATOR = new Creator<ChooseConversionClickAfterUnitBean>() {
        @Override
        public ChooseConversionClickAfterUnitBean createFromParcel(Parcel source) {
            return new ChooseConversionClickAfterUnitBean(source);
        }

        @Override
        public ChooseConversionClickAfterUnitBean[] newArray(int size) {
            return new ChooseConversionClickAfterUnitBean[size];
        }
    };
}
