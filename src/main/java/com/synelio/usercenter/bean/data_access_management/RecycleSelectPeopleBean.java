/*
 * Holds a count and an ArrayList of invitees, each with an id, name, mobile number and face
 * picture URL stored as Strings. It has the same shape as DistributionSelectPeopleBean but is a
 * separate type, so one cannot be cast to the other. Each invitee crosses an Android Parcel by
 * serializing itself whole, so a receiver gets a copy. The outer page is Serializable only.
 */
package com.synelio.usercenter.bean.data_access_management;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of invitees to recycle data authority from. */
public class RecycleSelectPeopleBean implements Serializable {
    /**
     * Stays 0 until set and is not checked against list.size().
     */
    private int total;
    /**
     * A concrete ArrayList of Parcelable elements; the getter returns this same list, so edits
     * through it change this bean.
     */
    private ArrayList<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String inviteeId;
        private String inviteeName;
        private String inviteeMobile;
        private String faceUrl;

        public String getInviteeId() {
            return inviteeId;
        }

        public void setInviteeId(String inviteeId) {
            this.inviteeId = inviteeId;
        }

        public String getInviteeName() {
            return inviteeName;
        }

        public void setInviteeName(String inviteeName) {
            this.inviteeName = inviteeName;
        }

        public String getInviteeMobile() {
            return inviteeMobile;
        }

        public void setInviteeMobile(String inviteeMobile) {
            this.inviteeMobile = inviteeMobile;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        /** Parcels the bean through its Serializable form (all fields, nested beans included). */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // flags is not read; the receiver rebuilds an equal but separate object.
            dest.writeSerializable(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                // The cast matches what writeToParcel wrote; a parcel that holds another
                // serialized type would throw ClassCastException here.
                return (ListBean) in.readSerializable();
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls of the requested length, which Parcel then fills.
                return new ListBean[size];
            }
        };
    }
}
