/*
 * Describes one related person by id, name, contact, face image URL and an isMySalesman flag, all
 * held as strings, and can travel between Android components through Java serialization or as a
 * Parcel. writeToParcel writes the five strings in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.synelio.usercenter.bean.business_relationship;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GetRelationSalesmansBean implements Serializable,Parcelable{

    /**
     * A string, not a boolean; the class attaches no meaning to its values.
     */
    private String isMySalesman;
    private String userContact;
    private String userFaceUrl;
    private String userId;
    private String userName;

    public GetRelationSalesmansBean() {
    }

    /**
     * Reads must follow the exact order of writeToParcel; adding or reordering a field in one
     * place without the other shifts every later value into the wrong field.
     */
    protected GetRelationSalesmansBean(Parcel in) {
        isMySalesman = in.readString();
        userContact = in.readString();
        userFaceUrl = in.readString();
        userId = in.readString();
        userName = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild instances; newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Creator<GetRelationSalesmansBean> CREATOR = new Creator<GetRelationSalesmansBean>() {
        @Override
        public GetRelationSalesmansBean createFromParcel(Parcel in) {
            return new GetRelationSalesmansBean(in);
        }

        @Override
        public GetRelationSalesmansBean[] newArray(int size) {
            return new GetRelationSalesmansBean[size];
        }
    };

    public String getIsMySalesman() {
        return isMySalesman;
    }

    public void setIsMySalesman(String isMySalesman) {
        this.isMySalesman = isMySalesman;
    }

    public String getUserContact() {
        return userContact;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        this.userFaceUrl = userFaceUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isMySalesman);
        dest.writeString(userContact);
        dest.writeString(userFaceUrl);
        dest.writeString(userId);
        dest.writeString(userName);
    }
}
