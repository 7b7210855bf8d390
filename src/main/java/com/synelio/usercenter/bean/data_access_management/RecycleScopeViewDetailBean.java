/*
 * Holds a count and a list of data items. Each item has an id, a business id, a name, a type and a
 * type name, a value, and a validity window given as two time Strings. The items are Parcelable
 * but the page is not. Each item crosses a Parcel as one serialized object, so the receiver works
 * on a copy.
 */
package com.synelio.usercenter.bean.data_access_management;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** One page of data-authority items that can be recycled. */
public class RecycleScopeViewDetailBean implements Serializable {
    /**
     * 0 until set; not checked against list.size().
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String dataItemUkid;
        /**
         * The field is named businessid in lower case, so its accessors are getBusinessid and
         * setBusinessid, and any serializer that maps by name sees that spelling.
         */
        private String businessid;
        private String dataItemName;
        /**
         * dataType and dataTypeName are set separately; nothing here keeps the two in step.
         */
        private String dataType;
        private String dataTypeName;
        /**
         * The value is kept as a String whatever dataType says; this class does not parse it.
         */
        private String dataValue;
        /**
         * validTime and invalidTime are Strings; this class neither parses them nor checks that
         * one comes before the other.
         */
        private String validTime;
        private String invalidTime;

        public String getDataItemUkid() {
            return dataItemUkid;
        }

        public void setDataItemUkid(String dataItemUkid) {
            this.dataItemUkid = dataItemUkid;
        }

        public String getBusinessid() {
            return businessid;
        }

        public void setBusinessid(String businessid) {
            this.businessid = businessid;
        }

        public String getDataItemName() {
            return dataItemName;
        }

        public void setDataItemName(String dataItemName) {
            this.dataItemName = dataItemName;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getDataTypeName() {
            return dataTypeName;
        }

        public void setDataTypeName(String dataTypeName) {
            this.dataTypeName = dataTypeName;
        }

        public String getDataValue() {
            return dataValue;
        }

        public void setDataValue(String dataValue) {
            this.dataValue = dataValue;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(String invalidTime) {
            this.invalidTime = invalidTime;
        }

        /** Parcels the bean through its Serializable form (all fields, nested beans included). */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes every field as one serialized object; flags is not read.
            dest.writeSerializable(this);
        }

        @Override
        public int describeContents() {
            // Returns 0 because nothing written is a file descriptor.
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                // Returns a new item rebuilt from the bytes; the cast matches what writeToParcel
                // stored.
                return (ListBean) in.readSerializable();
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, which Parcel then fills.
                return new ListBean[size];
            }
        };
    }
}
