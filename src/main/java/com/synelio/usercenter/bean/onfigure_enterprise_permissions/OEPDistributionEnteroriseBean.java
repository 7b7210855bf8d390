/*
 * Holds one page of business units that permissions can be given to, plus industry tags to filter
 * them by. ListBean implements Serializable and Parcelable, and its parcel form is the three
 * strings followed by the two ints, read back in the same order. ListBean does not override
 * equals, so two instances are equal only when they are the same object. The selected flag on
 * TagListBean is client-side filter state.
 */
package com.synelio.usercenter.bean.onfigure_enterprise_permissions;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the enterprises (business units) permissions can be given to or taken from,
 * with the industry tags to filter them by.
 */
public class OEPDistributionEnteroriseBean implements Serializable {
    /**
     * A separate value from list.size(), which need not match it; 0 until set.
     */
    private int total;
    private List<ListBean> list;
    /**
     * Null until set; each tag's selected flag starts false.
     */
    private List<TagListBean> tagList;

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

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    /**
     * An enterprise. isFirstCreated 1 means it can be chosen.
     */
    public static class ListBean implements Serializable, Parcelable {
        private String businessUnitId;
        private String businessUnitName;
        private String businessUnitLogo;
        /**
         * A count that defaults to 0, which cannot be told apart from a unit with none.
         */
        private int authoritiesCount;
        /**
         * An int flag, so checks compare against 1 (for example getIsFirstCreated() == 1); 0 and
         * any other value fail that test.
         */
        private int isFirstCreated;

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getBusinessUnitName() {
            return businessUnitName;
        }

        public void setBusinessUnitName(String businessUnitName) {
            this.businessUnitName = businessUnitName;
        }

        public String getBusinessUnitLogo() {
            return businessUnitLogo;
        }

        public void setBusinessUnitLogo(String businessUnitLogo) {
            this.businessUnitLogo = businessUnitLogo;
        }

        public int getAuthoritiesCount() {
            return authoritiesCount;
        }

        public void setAuthoritiesCount(int authoritiesCount) {
            this.authoritiesCount = authoritiesCount;
        }

        public int getIsFirstCreated() {
            return isFirstCreated;
        }

        public void setIsFirstCreated(int isFirstCreated) {
            this.isFirstCreated = isFirstCreated;
        }

        /**
         * A no-argument constructor so the object can be built empty and filled through its
         * setters.
         */
        public ListBean() {
        }

        /**
         * The read order must match writeToParcel exactly (three strings, then authoritiesCount,
         * then isFirstCreated), or the ints are read from the wrong positions.
         */
        protected ListBean(Parcel in) {
            businessUnitId = in.readString();
            businessUnitName = in.readString();
            businessUnitLogo = in.readString();
            authoritiesCount = in.readInt();
            isFirstCreated = in.readInt();
        }

        /**
         * 0 declares no special contents such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes strings first, then ints; the flags argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(businessUnitId);
            dest.writeString(businessUnitName);
            dest.writeString(businessUnitLogo);
            dest.writeInt(authoritiesCount);
            dest.writeInt(isFirstCreated);
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild ListBean objects and
         * arrays from a parcel.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    /**
     * An industry tag; selected is the filter screen's state.
     */
    public static class TagListBean implements Serializable {
        private String id;
        private String name;
        /**
         * Starts false; only the screen sets it, and it takes no part in the parcel or in
         * equality.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
