/*
 * Holds one page of customer tags with the total and page size. It is Parcelable through Java
 * serialization of the whole object, so the list instance and every ListBean must be Serializable
 * for parcelling to work. ListBean itself is not Parcelable and only travels inside this page.
 */
package com.synelio.usercenter.bean.business_relationship;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/** One page of customer tags. */
public class BRCFDTagsBean implements Serializable, Parcelable {
    /**
     * total is the count across all pages, while size describes the current page; neither is
     * checked against list.size().
     */
    private int total;
    private int size;
    /**
     * Declared as List, so whichever List implementation is set must itself be Serializable or
     * writeToParcel fails.
     */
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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** Parcels the bean through its Serializable form (all fields, nested beans included). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * 0 tells Android the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the page by deserializing it; the cast throws if the parcel holds another class at
     * that position.
     */
    public static final Creator<BRCFDTagsBean> CREATOR = new Creator<BRCFDTagsBean>() {
        @Override
        public BRCFDTagsBean createFromParcel(Parcel in) {
            return (BRCFDTagsBean) in.readSerializable();
        }

        @Override
        public BRCFDTagsBean[] newArray(int size) {
            return new BRCFDTagsBean[size];
        }
    };

    /**
     * tagType is kept as free text; nothing here limits it to known values.
     */
    public static class ListBean implements Serializable {
        private String tagUkid;
        private String tagName;
        private String tagType;

        public String getTagUkid() {
            return tagUkid;
        }

        public void setTagUkid(String tagUkid) {
            this.tagUkid = tagUkid;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagType() {
            return tagType;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }
    }
}
