/*
 * Models one entry of a handed-over permission list: one object carries a list of card authority
 * records and a list of tags, each tag being an id and a name. Only the nested
 * UserCardAuthoritiesBean implements Parcelable, so single authority records can be packed into a
 * Parcel and rebuilt through its CREATOR, while the outer class and TagsBean carry no
 * serialization of their own. The setters store the list references they receive, and the getters
 * return those same lists.
 */
package com.synelio.usercenter.bean.permission_recycle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Class Explain：移交权限列表条目实体类
 */

public class AuthorizedOutItensBean {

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


    /**
     * A tag entry with a numeric id and a name; tagId stays 0 until it is set.
     */
    public static class TagsBean {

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


    /**
     * A card authority record that carries its own tagId and tagName, separate from the outer tags
     * list; no code here keeps the two consistent.
     */
    public static class UserCardAuthoritiesBean implements Parcelable {

        private long authorityId;
        private String cardName;
        private String createTime;
        private long tagId;
        private String validDate;
        private long cardId;
        private String tagName;

        private String inValidDate;

        /**
         * The no-arg constructor leaves the long fields at 0 and the strings null, so a record can
         * be filled through the setters.
         */
        public UserCardAuthoritiesBean() {

        }


        /**
         * Reads fields in exactly the order writeToParcel writes them: long, string, string, long,
         * string, long, string, string. Reordering one side without the other would shift every
         * later value into the wrong field.
         */
        protected UserCardAuthoritiesBean(Parcel in) {
            authorityId = in.readLong();
            cardName = in.readString();
            createTime = in.readString();
            tagId = in.readLong();
            validDate = in.readString();
            cardId = in.readLong();
            tagName = in.readString();
            inValidDate = in.readString();

        }

        /**
         * Android uses this creator to rebuild single records and typed arrays from a Parcel;
         * newArray returns an array whose slots are all null.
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeString stores a null string as a null marker, so it comes back as null; the flags
         * argument is not used.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(authorityId);
            dest.writeString(cardName);
            dest.writeString(createTime);
            dest.writeLong(tagId);
            dest.writeString(validDate);
            dest.writeLong(cardId);
            dest.writeString(tagName);
            dest.writeString(inValidDate);
        }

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
}
