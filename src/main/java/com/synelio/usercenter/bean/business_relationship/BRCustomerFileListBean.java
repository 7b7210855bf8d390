/*
 * Holds one page of customer files: two int counts, a list of business entries, and two filter
 * lists of tags and sales men whose select flags record which ones are picked. Each business entry
 * carries its own tag and sales-man names. A business entry can cross an Android Parcel by writing
 * itself as one Serializable object, so the receiver rebuilds a separate copy that includes its
 * nested lists. Every getter returns the stored reference, so edits to a returned list change this
 * bean.
 */
package com.synelio.usercenter.bean.business_relationship;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of customer files, with the tags and sales men to filter by. */
public class BRCustomerFileListBean implements Serializable {
    /**
     * Starts at 0 and keeps whatever value is set; nothing here ties it to the length of
     * businessList.
     */
    private int total;
    private int size;
    /**
     * Declared as ArrayList, unlike the other lists. Its elements are Parcelable, so the list can
     * go to APIs that take an ArrayList of Parcelable.
     */
    private ArrayList<BusinessListBean> businessList;
    /**
     * Each element keeps its own mutable select flag, so toggling it through an element from
     * getScreeningTags() changes this bean.
     */
    private List<ScreeningTagsBean> screeningTags;
    private List<ScreeningSalesMansBean> screeningSalesMans;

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

    public ArrayList<BusinessListBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(ArrayList<BusinessListBean> businessList) {
        this.businessList = businessList;
    }

    public List<ScreeningTagsBean> getScreeningTags() {
        return screeningTags;
    }

    public void setScreeningTags(List<ScreeningTagsBean> screeningTags) {
        this.screeningTags = screeningTags;
    }

    public List<ScreeningSalesMansBean> getScreeningSalesMans() {
        return screeningSalesMans;
    }

    public void setScreeningSalesMans(List<ScreeningSalesMansBean> screeningSalesMans) {
        this.screeningSalesMans = screeningSalesMans;
    }

    /**
     * Both Serializable and Parcelable. The Parcelable side reuses serialization, so both nested
     * lists must hold serializable objects at run time, or writing to a Parcel fails.
     */
    public static class BusinessListBean implements Serializable, Parcelable {
        private String relationUkid;
        private String buName;
        private List<TagsBean> tags;
        private List<SalesMansBean> salesMans;

        public String getRelationUkid() {
            return relationUkid;
        }

        public void setRelationUkid(String relationUkid) {
            this.relationUkid = relationUkid;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public List<SalesMansBean> getSalesMans() {
            return salesMans;
        }

        public void setSalesMans(List<SalesMansBean> salesMans) {
            this.salesMans = salesMans;
        }

        /** Parcels the bean through its Serializable form (all fields, nested beans included). */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this);
        }

        @Override
        public int describeContents() {
            // Returns 0 because only serialized bytes are written and none of them are file
            // descriptors.
            return 0;
        }

        public static final Creator<BusinessListBean> CREATOR = new Creator<BusinessListBean>() {
            @Override
            public BusinessListBean createFromParcel(Parcel in) {
                // Deserialization builds a fresh instance, so later changes to it do not reach the
                // bean that was written. The cast matches the object that writeToParcel stored.
                return (BusinessListBean) in.readSerializable();
            }

            @Override
            public BusinessListBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, which Parcel then fills.
                return new BusinessListBean[size];
            }
        };

        /**
         * Holds only a display name; unlike ScreeningSalesMansBean it has no id and no select
         * flag.
         */
        public static class SalesMansBean implements Serializable {
            private String salesManName;

            public String getSalesManName() {
                return salesManName;
            }

            public void setSalesManName(String salesManName) {
                this.salesManName = salesManName;
            }
        }

        public static class TagsBean implements Serializable {
            private String tagName;

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }
    }

    public static class ScreeningSalesMansBean implements Serializable {
        private String salesManId;
        private String salesManName;
        /**
         * False until setSelect(true) is called; the pick state lives on each element itself.
         */
        private boolean select;

        public String getSalesManId() {
            return salesManId;
        }

        public void setSalesManId(String salesManId) {
            this.salesManId = salesManId;
        }

        public String getSalesManName() {
            return salesManName;
        }

        public void setSalesManName(String salesManName) {
            this.salesManName = salesManName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class ScreeningTagsBean implements Serializable {
        private String tagId;
        private String tagName;
        /**
         * Plays the same role as ScreeningSalesMansBean.select. Its accessors are isSelect and
         * setSelect, not isSelected as in GetSalesmansAndTagsByBuIdBean.
         */
        private boolean select;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
