/*
 * Holds a list of card authority records and a list of tags, both stored by reference through
 * getters and setters. Only the nested UserCardAuthoritiesBean is Parcelable: it writes its fields
 * to a Parcel in a fixed order and reads them back in that same order. The outer class and
 * TagsBean are plain objects, and neither implements Parcelable.
 */
package com.synelio.carddesk.bean.teambean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeamAuthorizedOutItensBean {

    /**
     * Both lists stay null until set, since nothing here initialises them.
     */
    private List<UserCardAuthoritiesBean> userCardAuthorities;
    private List<TagsBean> tags;

    public List<UserCardAuthoritiesBean> getUserCardAuthorities() {
        return userCardAuthorities;
    }

    public void setUserCardAuthorities(List<UserCardAuthoritiesBean> userCardAuthorities) {
        this.userCardAuthorities = userCardAuthorities;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public static class UserCardAuthoritiesBean implements Parcelable {

        /**
         * Dates and times are kept as raw strings; nothing here parses or checks them.
         */
        private String createTime;
        private long authorityId;
        private long cardId;
        private long tagId;
        private String inValidDate;
        private String tagName;
        private String cardName;
        private String validDate;
        /**
         * isSelecter is not part of the parcel, so an instance rebuilt by CREATOR always starts
         * with it false.
         */
        private boolean isSelecter;

        public boolean isSelecter() {
            return isSelecter;
        }

        public void setSelecter(boolean selecter) {
            isSelecter = selecter;
        }

        public UserCardAuthoritiesBean() {
        }

        /**
         * The read order here is authorityId, cardName, createTime, tagId, validDate, cardId,
         * tagName, inValidDate, not the field declaration order, and it must stay identical to
         * writeToParcel; moving one readLong past a readString would misalign every later value.
         */
        protected UserCardAuthoritiesBean(Parcel in) {
            this.authorityId = in.readLong();
            this.cardName = in.readString();
            this.createTime = in.readString();
            this.tagId = in.readLong();
            this.validDate = in.readString();
            this.cardId = in.readLong();
            this.tagName = in.readString();
            this.inValidDate = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mixes writeLong and writeString in the same sequence the Parcel constructor reads
            // them; a new field must go at the same position in both methods.
            dest.writeLong(this.authorityId);
            dest.writeString(this.cardName);
            dest.writeString(this.createTime);
            dest.writeLong(this.tagId);
            dest.writeString(this.validDate);
            dest.writeLong(this.cardId);
            dest.writeString(this.tagName);
            dest.writeString(this.inValidDate);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the platform to rebuild single records from a Parcel and to allocate typed
         * arrays of them.
         */
        public static final Creator<UserCardAuthoritiesBean> CREATOR = new Creator<UserCardAuthoritiesBean>() {
            @Override
            public UserCardAuthoritiesBean createFromParcel(Parcel in) {
                return new UserCardAuthoritiesBean(in);
            }

            @Override
            public UserCardAuthoritiesBean[] newArray(int size) {
                return new UserCardAuthoritiesBean[size];
            }
        };

        public long getAuthorityId() {
            return authorityId;
        }

        public void setAuthorityId(long authorityId) {
            this.authorityId = authorityId;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public long getTagId() {
            return tagId;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public long getCardId() {
            return cardId;
        }

        public void setCardId(long cardId) {
            this.cardId = cardId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getInValidDate() {
            return inValidDate;
        }

        public void setInValidDate(String inValidDate) {
            this.inValidDate = inValidDate;
        }
    }

    public static class TagsBean {

        /**
         * tagId is a primitive long, so an unset tag reports 0.
         */
        private long tagId;
        private String tagName;

        public long getTagId() {
            return tagId;
        }

        public void setTagId(long tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
