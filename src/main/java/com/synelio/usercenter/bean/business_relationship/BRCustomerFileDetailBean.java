/*
 * Holds the full detail of one customer file: the business unit's identity, images, contact and
 * split address, a remark, its tags and two sets of sales men. The address comes in province,
 * city, area, street and detail parts that callers join for display. TagsBean is a non-static
 * inner class, so each tag is tied to the bean that created it. Of the nested types, only TagsBean
 * is Parcelable.
 */
package com.synelio.usercenter.bean.business_relationship;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A customer file: business unit, address, remark, tags and sales men. */
public class BRCustomerFileDetailBean implements Serializable {
    private String buId;
    private String buName;
    /**
     * Logo and license values are kept as given; nothing here checks them.
     */
    private String buLogoUrl;
    private String buLicenseUrl;
    private String buContact;
    private String buProvince;
    private String buCity;
    private String buArea;
    private String buStreet;
    private String buAddress;
    private String remark;
    /**
     * An ArrayList of TagsBean, which are inner instances, so tags are created through an existing
     * detail bean as outer.new TagsBean().
     */
    private ArrayList<TagsBean> tags;
    private List<SalesMansBean> salesMans;
    /**
     * Holds names only, while salesMans below pairs each name with an id.
     */
    private List<OtherSalesManNamesBean> otherSalesManNames;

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

    public String getBuLogoUrl() {
        return buLogoUrl;
    }

    public void setBuLogoUrl(String buLogoUrl) {
        this.buLogoUrl = buLogoUrl;
    }

    public String getBuLicenseUrl() {
        return buLicenseUrl;
    }

    public void setBuLicenseUrl(String buLicenseUrl) {
        this.buLicenseUrl = buLicenseUrl;
    }

    public String getBuContact() {
        return buContact;
    }

    public void setBuContact(String buContact) {
        this.buContact = buContact;
    }

    public String getBuProvince() {
        return buProvince;
    }

    public void setBuProvince(String buProvince) {
        this.buProvince = buProvince;
    }

    public String getBuCity() {
        return buCity;
    }

    public void setBuCity(String buCity) {
        this.buCity = buCity;
    }

    public String getBuArea() {
        return buArea;
    }

    public void setBuArea(String buArea) {
        this.buArea = buArea;
    }

    public String getBuStreet() {
        return buStreet;
    }

    public void setBuStreet(String buStreet) {
        this.buStreet = buStreet;
    }

    public String getBuAddress() {
        return buAddress;
    }

    public void setBuAddress(String buAddress) {
        this.buAddress = buAddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<TagsBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagsBean> tags) {
        this.tags = tags;
    }

    public List<SalesMansBean> getSalesMans() {
        return salesMans;
    }

    public void setSalesMans(List<SalesMansBean> salesMans) {
        this.salesMans = salesMans;
    }

    public List<OtherSalesManNamesBean> getOtherSalesManNames() {
        return otherSalesManNames;
    }

    public void setOtherSalesManNames(List<OtherSalesManNamesBean> otherSalesManNames) {
        this.otherSalesManNames = otherSalesManNames;
    }

    public static class OtherSalesManNamesBean implements Serializable {
        private String salesManName;

        public String getSalesManName() {
            return salesManName;
        }

        public void setSalesManName(String salesManName) {
            this.salesManName = salesManName;
        }
    }

    /**
     * Carries the id along with the name, unlike OtherSalesManNamesBean.
     */
    public static class SalesMansBean implements Serializable {
        private String salesManId;
        private String salesManName;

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
    }

    /**
     * Not static, so each tag keeps a hidden reference to its enclosing detail bean, and
     * serializing a tag also serializes that bean with all its fields.
     */
    public class TagsBean implements Serializable, Parcelable {
        private String tagId;
        private String tagName;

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

        /** Parcels the bean through its Serializable form (all fields, nested beans included, and the enclosing bean). */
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
         * Rebuilds a tag by deserializing it, which also brings back a copy of the enclosing
         * detail bean it points to.
         */
        public static final Creator<TagsBean> CREATOR = new Creator<TagsBean>() {
            @Override
            public TagsBean createFromParcel(Parcel in) {
                return (TagsBean) in.readSerializable();
            }

            @Override
            public TagsBean[] newArray(int size) {
                return new TagsBean[size];
            }
        };
    }
}
