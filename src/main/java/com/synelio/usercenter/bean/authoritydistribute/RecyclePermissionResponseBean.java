/*
 * Models a response with a list of card authority views and a list of tags. It has the same outer
 * shape as DistributePermissionResponseBean but a smaller view type. Everything is Serializable,
 * so the whole object can go through Java serialization, and views compare by cardId and cardName
 * only.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class RecyclePermissionResponseBean implements Serializable {
    /**
     * No default list is created, so this stays null until it is set. Anything that iterates it
     * must handle null, and the same holds for tags.
     */
    private List<AuthorityViewsBean> authorityViews;
    private List<TagsBean> tags;

    public List<AuthorityViewsBean> getAuthorityViews() {
        return authorityViews;
    }

    public void setAuthorityViews(List<AuthorityViewsBean> authorityViews) {
        this.authorityViews = authorityViews;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Tags define no equals, so collections compare them by identity.
     */
    public static class TagsBean implements Serializable {
        /**
         * tagUkid : string
         * tagName : string
         */
        private String tagName;
        private String tagUkid;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTagUkid() {
            return tagUkid;
        }

        public void setTagUkid(String tagUkid) {
            this.tagUkid = tagUkid;
        }
    }

    /**
     * Compared with the distribute variant, this view has no alwaysOpen, string date forms or
     * check flag. All seven of its fields are Strings.
     */
    public static class AuthorityViewsBean implements Serializable {
        /**
         * businessId : string
         * cardId : string
         * cardName : string
         * invalidDate : string
         * isValid : string
         * userCardAuthorityUkid : string
         * validDate : string
         */

        private String businessId;
        private String cardId;
        private String cardName;
        private String invalidDate;
        private String isValid;
        private String userCardAuthorityUkid;
        private String validDate;

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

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

        public String getInvalidDate() {
            return invalidDate;
        }

        public void setInvalidDate(String invalidDate) {
            this.invalidDate = invalidDate;
        }

        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public String getUserCardAuthorityUkid() {
            return userCardAuthorityUkid;
        }

        public void setUserCardAuthorityUkid(String userCardAuthorityUkid) {
            this.userCardAuthorityUkid = userCardAuthorityUkid;
        }

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        /**
         * Two views are equal when cardId and cardName both match, with null matching null. For
         * example, id C1 named Door equals another C1/Door even when validDate or isValid differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AuthorityViewsBean that = (AuthorityViewsBean) o;
            return Objects.equals(cardId, that.cardId) && Objects.equals(cardName, that.cardName);
        }

        /**
         * Must keep hashing exactly the fields that equals compares, so HashSet and HashMap keep
         * equal views together.
         */
        @Override
        public int hashCode() {
            return Objects.hash(cardId, cardName);
        }
    }
}
