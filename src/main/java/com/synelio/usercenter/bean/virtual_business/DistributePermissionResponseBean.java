/*
 * Serializable page of cards, with the filter tags returned alongside them. total counts all
 * matching cards, while list holds this page. CardBean bases equality and hashing on cardId alone,
 * so sets and contains() checks treat instances from different loads as the same card, whatever
 * their name or check state.
 */
package com.synelio.usercenter.bean.virtual_business;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the permission cards that can be given to or taken back from an offline partner,
 * with the tags to filter them by.
 */
public class DistributePermissionResponseBean implements Serializable {
    private int total;
    private List<CardBean> list;
    private List<TagBean> tagList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CardBean> getList() {
        return list;
    }

    public void setList(List<CardBean> list) {
        this.list = list;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    /**
     * A card; check is the screen's state. Cards are equal by cardId, so a pick survives reloads.
     */
    public static class CardBean implements Serializable {
        private String cardId;
        private String cardName;
        /**
         * UI flag only. It takes no part in equals or hashCode, so changing it never moves a card
         * inside a HashSet.
         */
        private boolean check;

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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A card whose cardId is "A" equals another card with "A" even if one has check true
            // and the other false. A card with a null cardId equals nothing but itself.
            return o instanceof CardBean && cardId != null && cardId.equals(((CardBean) o).cardId);
        }

        @Override
        public int hashCode() {
            // Agrees with equals: the same cardId gives the same hash. All null ids hash to 0,
            // which stays consistent because such cards only equal themselves.
            return cardId == null ? 0 : cardId.hashCode();
        }
    }

    public static class TagBean implements Serializable {
        private String tagUkid;
        private String tagName;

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
    }
}
