/*
 * Holds one page of customer files for checking, plus the business units offered as filters. The
 * outer bean is Parcelable through Java serialization, so one write carries businessList, screen
 * and all their nested tags and sales men. Every nested type is Serializable for that reason, and
 * adding a field of a non-Serializable type anywhere in the graph would make parcelling fail. The
 * selected flag on ScreenBean lets the chosen filter state travel with the page.
 */
package com.synelio.usercenter.bean.business_relationship;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of customer files to check, with the business units to filter by. */
public class BRCustomerFileCheckBean implements Serializable, Parcelable {
    /**
     * total counts files across all pages; size belongs to this page, and neither is checked
     * against businessList.size().
     */
    private int total;
    private int size;
    /**
     * An ArrayList of Serializable items, which keeps the list serializable inside the parcelled
     * graph.
     */
    private ArrayList<BusinessListBean> businessList;
    /**
     * The filter units; each pairs a business unit id with a display name and a selected flag.
     */
    private List<ScreenBean> screen;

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

    public List<ScreenBean> getScreen() {
        return screen;
    }

    public void setScreen(List<ScreenBean> screen) {
        this.screen = screen;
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
     * Rebuilds the page by deserializing it, so the nested lists come back as new objects holding
     * the same values.
     */
    public static final Creator<BRCustomerFileCheckBean> CREATOR = new Creator<BRCustomerFileCheckBean>() {
        @Override
        public BRCustomerFileCheckBean createFromParcel(Parcel in) {
            return (BRCustomerFileCheckBean) in.readSerializable();
        }

        @Override
        public BRCustomerFileCheckBean[] newArray(int size) {
            return new BRCustomerFileCheckBean[size];
        }
    };

    /**
     * One customer file in the list: relationUkid identifies the relation, buId the unit, and
     * viewBuName is the name to display.
     */
    public static class BusinessListBean implements Serializable {
        private String relationUkid;
        private String buId;
        private String viewBuName;
        /**
         * Tag and sales-man entries here carry names only; the ids for them are on
         * BRCustomerFileDetailBean.
         */
        private List<TagsBean> tags;
        private List<SalesMansBean> salesMans;

        public String getRelationUkid() {
            return relationUkid;
        }

        public void setRelationUkid(String relationUkid) {
            this.relationUkid = relationUkid;
        }

        public String getBuId() {
            return buId;
        }

        public void setBuId(String buId) {
            this.buId = buId;
        }

        public String getViewBuName() {
            return viewBuName;
        }

        public void setViewBuName(String viewBuName) {
            this.viewBuName = viewBuName;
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

        /**
         * Only the name is kept, enough to list the assigned sales men.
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

    /**
     * selected defaults to false and is set on the client when the user picks this unit as a
     * filter.
     */
    public static class ScreenBean implements Serializable {
        private String buId;
        private String buName;
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
