/*
 * Holds one page of receivable cards plus the tags used to filter them. Only the card items are
 * Parcelable, through Java serialization, so a list of them can be put into a Bundle on its own.
 * The outer page and TagBean are Serializable only. The selected flag on each item lets the
 * selection travel with the card when it is passed between screens.
 */
package com.synelio.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of cards whose permissions can be received, with the tags to filter them by. */
public class ReceiveAuthBean implements Serializable {
    /**
     * The server's total count, which can exceed list.size() when only one page is loaded; for
     * example, total 45 with 20 items on the page.
     */
    private int total;
    /**
     * Declared as ArrayList of Parcelable items, so it fits Bundle.putParcelableArrayList without
     * copying into a new list.
     */
    private ArrayList<ReceiveAuthItemBean> list;
    private List<TagBean> tagList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ReceiveAuthItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<ReceiveAuthItemBean> list) {
        this.list = list;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public static class ReceiveAuthItemBean implements Serializable, Parcelable {
        private String cardId;
        private String cardName;
        /**
         * Screen selection state rather than server data; it defaults to false and, being
         * serialized with the item, keeps its value across a parcel round trip.
         */
        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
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
         * Rebuilds an item by deserializing it, so cardId, cardName and selected all come back as
         * written.
         */
        public static final Creator<ReceiveAuthItemBean> CREATOR = new Creator<ReceiveAuthItemBean>() {
            @Override
            public ReceiveAuthItemBean createFromParcel(Parcel in) {
                return (ReceiveAuthItemBean) in.readSerializable();
            }

            @Override
            public ReceiveAuthItemBean[] newArray(int size) {
                return new ReceiveAuthItemBean[size];
            }
        };
    }

    /**
     * Serializable only, so a tag can travel inside the outer bean but cannot be parcelled on its
     * own.
     */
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
