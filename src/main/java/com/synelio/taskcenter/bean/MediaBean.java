/*
 * Holds a media item's name and related URL and implements Android's Parcelable, so an instance
 * can be written into a Parcel and rebuilt from it, for example through Intent extras or a Bundle.
 */
package com.synelio.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaBean implements Parcelable {

    private String mediaName;
    private String relatedUrl;

    public MediaBean() {
    }

    /**
     * Reads in the order writeToParcel writes: mediaName first, then relatedUrl; swapping one side
     * would put each value into the other field.
     */
    protected MediaBean(Parcel in) {
        mediaName = in.readString();
        relatedUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaName);
        dest.writeString(relatedUrl);
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened contents contain no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "MediaBean{" +
                "mediaName='" + mediaName + '\'' +
                ", relatedUrl='" + relatedUrl + '\'' +
                '}';
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getRelatedUrl() {
        return relatedUrl;
    }

    public void setRelatedUrl(String relatedUrl) {
        this.relatedUrl = relatedUrl;
    }

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };


}
