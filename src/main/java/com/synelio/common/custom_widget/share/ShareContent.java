/*
 * Holds eight strings and carries them between components as a Parcelable. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. Adding, removing or moving a
 * field means changing both sides together, or values land in the wrong field. Any field may be
 * null, since Parcel string writes and reads carry null.
 */
package com.synelio.common.custom_widget.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a share offers to each target: title, text, image and link for the social targets, phone
 * number and message for SMS, the text to copy, and the name of the destination.
 */
public class ShareContent implements Parcelable {
    private String title;
    private String content;
    private String imageUrl;
    private String url;
    private String phoneNum;
    private String message;
    private String copyContent;
    private String shareDestname;

    public ShareContent() {
    }

    /**
     * Rebuilds an instance for CREATOR. Each readString must match the position of the
     * corresponding writeString below.
     */
    protected ShareContent(Parcel in) {
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        phoneNum = in.readString();
        message = in.readString();
        copyContent = in.readString();
        shareDestname = in.readString();
    }

    /**
     * Required by the Parcelable contract. The system uses it to rebuild single instances and
     * arrays when unpacking a Parcel or Bundle.
     */
    public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
        @Override
        public ShareContent createFromParcel(Parcel in) {
            return new ShareContent(in);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor; keep the two lists
        // matched.
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeString(phoneNum);
        dest.writeString(message);
        dest.writeString(copyContent);
        dest.writeString(shareDestname);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCopyContent() {
        return copyContent;
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public String getShareDestname() {
        return shareDestname;
    }

    public void setShareDestname(String shareDestname) {
        this.shareDestname = shareDestname;
    }
}
