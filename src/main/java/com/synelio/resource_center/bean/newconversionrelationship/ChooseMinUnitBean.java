/*
 * Carries one page of unit records for choosing a smallest unit and passes it through an Android
 * Parcel. writeToParcel writes total, size and page, then the list through writeList. The Parcel
 * constructor reads them back in that order and fills a new ArrayList. Several ListBean fields
 * here are typed Object and travel through writeValue/readValue, so whatever value a caller stores
 * in them must be of a type Parcel can write.
 */
package com.synelio.resource_center.bean.newconversionrelationship;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 最小单位获取bean
 */

public class ChooseMinUnitBean implements Parcelable {

    /**
     * The paging counters are plain ints with no range checks, and each starts at 0 on a bean made
     * with the no-argument constructor.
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A unit entry in which only createUserId, ownerUkid, unitUkid, unitName and the two time
     * strings have fixed types. The other six fields accept any Object through their setters.
     */
    public static class ListBean implements Parcelable {

        private int createUserId;
        private String unitName;
        /**
         * Because this field is typed Object, any value can be set; Parcel.writeValue throws a
         * RuntimeException while writing if the value's type is not one Parcel supports.
         */
        private Object updateUserId;
        private Object objectUkid;
        private int ownerUkid;
        private String updateTime;
        private String createTime;
        private Object unitCode;
        private Object comment;
        private long unitUkid;
        private Object unitCharacter;
        private Object status;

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

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public Object getObjectUkid() {
            return objectUkid;
        }

        public void setObjectUkid(Object objectUkid) {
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

        public void setUnitCode(Object unitCode) {
            this.unitCode = unitCode;
        }

        public Object getComment() {
            return comment;
        }

        public void setComment(Object comment) {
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

        public void setUnitCharacter(Object unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each Object field is written with writeValue, so it may be null, a String, a boxed
            // number or any other type that Parcel supports.
            dest.writeInt(this.createUserId);
            dest.writeString(this.unitName);
            dest.writeValue(this.updateUserId);
            dest.writeValue(this.objectUkid);
            dest.writeInt(this.ownerUkid);
            dest.writeString(this.updateTime);
            dest.writeString(this.createTime);
            dest.writeValue(this.unitCode);
            dest.writeValue(this.comment);
            // unitUkid is the one 64-bit field, so the reader must use readLong at this same
            // position, after the two readValue calls for unitCode and comment.
            dest.writeLong(this.unitUkid);
            dest.writeValue(this.unitCharacter);
            dest.writeValue(this.status);
        }

        public ListBean() {
        }

        /**
         * Reads each field at the position writeToParcel wrote it. The Object fields come back as
         * whatever type readValue reconstructs, so an Integer written through writeValue returns
         * as an Integer and a String as a String.
         */
        protected ListBean(Parcel in) {
            this.createUserId = in.readInt();
            this.unitName = in.readString();
            this.updateUserId = in.readValue(Object.class.getClassLoader());
            this.objectUkid = in.readValue(Object.class.getClassLoader());
            this.ownerUkid = in.readInt();
            this.updateTime = in.readString();
            this.createTime = in.readString();
            this.unitCode = in.readValue(Object.class.getClassLoader());
            this.comment = in.readValue(Object.class.getClassLoader());
            this.unitUkid = in.readLong();
            this.unitCharacter = in.readValue(Object.class.getClassLoader());
            this.status = in.readValue(Object.class.getClassLoader());
        }

        /**
         * Parcel finds this static CREATOR field by name when the outer readList meets a ListBean
         * element.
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
        // Counters come first, then the list. writeList records the element count, or -1 for a
        // null list, followed by each element together with its class name.
        dest.writeInt(this.total);
        dest.writeInt(this.size);
        dest.writeInt(this.page);
        dest.writeList(this.list);
    }

    public ChooseMinUnitBean() {
    }

    protected ChooseMinUnitBean(Parcel in) {
        this.total = in.readInt();
        this.size = in.readInt();
        this.page = in.readInt();
        // A new ArrayList is always created here, so a page written with a null list is read back
        // with an empty list, not null.
        this.list = new ArrayList<ListBean>();
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild a page from a Parcel, and newArray when it reads
     * an array of pages.
     */
    public static final Creator<ChooseMinUnitBean> CREATOR = new Creator<ChooseMinUnitBean>() {
        @Override
        public ChooseMinUnitBean createFromParcel(Parcel source) {
            return new ChooseMinUnitBean(source);
        }

        @Override
        public ChooseMinUnitBean[] newArray(int size) {
            return new ChooseMinUnitBean[size];
        }
    };
}
