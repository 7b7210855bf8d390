/*
 * Models a response with a list of distributable card authority views and a list of tags. The type
 * and both nested classes are Serializable, so the whole object graph can go through Java
 * serialization. Any new nested field type must also be Serializable, or serializing the outer
 * object fails. Views compare by cardId and cardName only.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DistributePermissionResponseBean implements Serializable {
    /**
     * No default list is created, so this stays null until setAuthorityViews runs or a
     * deserializer fills it. Anything that iterates it has to handle null.
     */
    private List<AuthorityViewsBean> authorityViews;
    /**
     * Follows the same null rule as authorityViews.
     */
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
     * Each tag pairs a display name with an id. Tags define no equals, so two tags with the same
     * values are still distinct to collections.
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
     * Unlike AuthorityDistributeItemBean, this view keeps businessId, isValid and
     * userCardAuthorityUkid as strings, while the item bean holds them as longs and an int. Moving
     * data between the two therefore needs explicit conversion.
     */
    public static class AuthorityViewsBean implements Serializable {
        /**
         * alwaysOpen : 0
         * businessId : string
         * cardId : string
         * cardName : string
         * invalidDate : 0
         * invalidDateStr : string
         * isCheck : true
         * isValid : string
         * userCardAuthorityUkid : string
         * validDate : 0
         * validDateStr : string
         */

        private int alwaysOpen;
        private String businessId;
        private String cardId;
        private String cardName;
        private String invalidDate;
        private String invalidDateStr;
        /**
         * Here isCheck is part of the serialized state. In AuthorityDistributeItemBean the same
         * flag is dropped from the Parcel.
         */
        private boolean isCheck;
        private String isValid;
        private String userCardAuthorityUkid;
        private String validDate;
        private String validDateStr;

        public int getAlwaysOpen() {
            return alwaysOpen;
        }

        public void setAlwaysOpen(int alwaysOpen) {
            this.alwaysOpen = alwaysOpen;
        }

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

        public String getInvalidDateStr() {
            return invalidDateStr;
        }

        public void setInvalidDateStr(String invalidDateStr) {
            this.invalidDateStr = invalidDateStr;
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

        public String getValidDateStr() {
            return validDateStr;
        }

        public void setValidDateStr(String validDateStr) {
            this.validDateStr = validDateStr;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * Two views are equal when cardId and cardName both match, with null matching null. Dates,
         * validity and the check flag are ignored. For example, two views of card id C1 named Door
         * that differ only in isCheck still compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            AuthorityViewsBean that = (AuthorityViewsBean) o;
            return Objects.equals(cardId, that.cardId) && Objects.equals(cardName, that.cardName);
        }

        /**
         * Uses the same two fields as equals so that equal views hash alike. A HashSet lookup or
         * List.contains then finds a card regardless of its check state.
         */
        @Override
        public int hashCode() {
            return Objects.hash(cardId, cardName);
        }
    }
}
