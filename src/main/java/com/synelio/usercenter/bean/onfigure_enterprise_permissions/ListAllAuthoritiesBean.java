/*
 * Holds one page of permission cards plus the tag and version filters for them. ListBean
 * implements both Serializable and Parcelable, writing and reading cardId and then cardName in the
 * same order. It bases equals and hashCode on cardId alone, so cards from different loads compare
 * equal when the ids match. TagListBean and VersionListBean each carry a mutable selected flag
 * that the filter screen toggles, which lives only in the client copy of the data.
 */
package com.synelio.usercenter.bean.onfigure_enterprise_permissions;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the permission cards of an app, with the tags and versions to filter them by.
 */
public class ListAllAuthoritiesBean implements Serializable {
    /**
     * A separate value from list.size(), which need not match it; 0 until set.
     */
    private int total;
    private List<ListBean> list;
    private List<TagListBean> tagList;
    private List<VersionListBean> versionList;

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

    public List<VersionListBean> getVersionList() {
        return versionList;
    }

    public void setVersionList(List<VersionListBean> versionList) {
        this.versionList = versionList;
    }

    /**
     * A permission card. Cards are equal by cardId, so a card picked earlier stays picked after a reload.
     */
    public static class ListBean implements Serializable, Parcelable {
        private String cardId;
        private String cardName;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        /**
         * A no-argument constructor so the object can be built empty and filled through its
         * setters.
         */
        public ListBean() {
        }

        /**
         * Reads in the same order writeToParcel writes (cardId, then cardName); adding a field
         * means changing both methods in step, or every later field is read shifted.
         */
        protected ListBean(Parcel in) {
            cardId = in.readString();
            cardName = in.readString();
        }

        /**
         * 0 declares no special contents such as file descriptors in the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags are ignored, and both strings are written whether or not they are null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cardId);
            dest.writeString(cardName);
        }

        /**
         * Parcelable requires this public static field named CREATOR, which Android looks up to
         * rebuild ListBean objects and arrays from a parcel.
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

        /**
         * Only cardId counts, so a card whose name changed on reload is still the same card.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A card with a null cardId equals only itself, because the null check runs before any
            // comparison.
            return o instanceof ListBean && cardId != null && cardId.equals(((ListBean) o).cardId);
        }

        /**
         * Matches equals: the hash depends only on cardId, and 0 stands in when it is null.
         */
        @Override
        public int hashCode() {
            return cardId == null ? 0 : cardId.hashCode();
        }
    }

    /**
     * A filter tag; selected is the filter screen's state.
     */
    public static class TagListBean implements Serializable {
        private String id;
        private String name;
        /**
         * Starts false for each tag; nothing here changes it, so the screen sets and reads it.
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

    /**
     * A filter version; selected is the filter screen's state.
     */
    public static class VersionListBean implements Serializable {
        private String id;
        private String name;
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
