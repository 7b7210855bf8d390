/*
 * Carries one express shipment's header fields and its list of track entries, and lets both pass
 * through an Android Parcel. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in that same order, with TrackListBean doing the same for each entry
 * through its own CREATOR. Any added or removed field must change on both sides at the same
 * position, or later values shift into the wrong fields when read.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExpressDetailBean implements Parcelable {

    private String expressName;
    private String expressNo;
    private int trackStatusCode;
    private String sendAddress;
    private String receiveAddress;
    /**
     * May be null: writeTypedList writes a null list as a count of -1 and createTypedArrayList
     * turns that back into null, while an empty list round-trips as an empty list.
     */
    private ArrayList<TrackListBean> trackList;

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public int getTrackStatusCode() {
        return trackStatusCode;
    }

    public void setTrackStatusCode(int trackStatusCode) {
        this.trackStatusCode = trackStatusCode;
    }

    public ArrayList<TrackListBean> getTrackList() {
        return trackList;
    }

    public void setTrackList(ArrayList<TrackListBean> trackList) {
        this.trackList = trackList;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.expressName);
        dest.writeString(this.expressNo);
        dest.writeInt(this.trackStatusCode);
        dest.writeString(this.sendAddress);
        dest.writeString(this.receiveAddress);
        dest.writeTypedList(this.trackList);
    }

    public ExpressDetailBean() {
    }

    /**
     * Reads name, number, status code, the two addresses and then the list, in write order;
     * reading trackStatusCode before expressNo, for example, would take bytes of a String as the
     * int.
     */
    protected ExpressDetailBean(Parcel in) {
        this.expressName = in.readString();
        this.expressNo = in.readString();
        this.trackStatusCode = in.readInt();
        this.sendAddress = in.readString();
        this.receiveAddress = in.readString();
        this.trackList = in.createTypedArrayList(TrackListBean.CREATOR);
    }

    /**
     * Android uses this to rebuild the object from a Parcel; newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<ExpressDetailBean> CREATOR = new Creator<ExpressDetailBean>() {
        @Override
        public ExpressDetailBean createFromParcel(Parcel source) {
            return new ExpressDetailBean(source);
        }

        @Override
        public ExpressDetailBean[] newArray(int size) {
            return new ExpressDetailBean[size];
        }
    };

    /**
     * One track entry; it is Parcelable so that the outer list can be written with writeTypedList
     * and read with this class's CREATOR.
     */
    public static class TrackListBean implements Parcelable {

        private int trackStatus;
        private String trackStatusName;
        private String trackDesc;
        private String trackTime;

        public int getTrackStatus() {
            return trackStatus;
        }

        public void setTrackStatus(int trackStatus) {
            this.trackStatus = trackStatus;
        }

        public String getTrackStatusName() {
            return trackStatusName;
        }

        public void setTrackStatusName(String trackStatusName) {
            this.trackStatusName = trackStatusName;
        }

        public String getTrackDesc() {
            return trackDesc;
        }

        public void setTrackDesc(String trackDesc) {
            this.trackDesc = trackDesc;
        }

        public String getTrackTime() {
            return trackTime;
        }

        public void setTrackTime(String trackTime) {
            this.trackTime = trackTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.trackStatus);
            dest.writeString(this.trackStatusName);
            dest.writeString(this.trackDesc);
            dest.writeString(this.trackTime);
        }

        public TrackListBean() {
        }

        /**
         * Reads one int and then three Strings, matching writeToParcel; the outer constructor
         * depends on this order through CREATOR.
         */
        protected TrackListBean(Parcel in) {
            this.trackStatus = in.readInt();
            this.trackStatusName = in.readString();
            this.trackDesc = in.readString();
            this.trackTime = in.readString();
        }

        public static final Creator<TrackListBean> CREATOR = new Creator<TrackListBean>() {
            @Override
            public TrackListBean createFromParcel(Parcel source) {
                return new TrackListBean(source);
            }

            @Override
            public TrackListBean[] newArray(int size) {
                return new TrackListBean[size];
            }
        };
    }
}
