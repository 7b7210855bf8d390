/*
 * Serializable result of a permission take-back call, with status kept as a string code. The
 * nested DetailsBean is both Serializable and Parcelable, so a failure entry can travel in an
 * Intent or Bundle either way. Its parcel form is the two strings, written and read in the same
 * order.
 */
package com.synelio.usercenter.bean.permission_recycle;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * Result of taking a permission back. status: "0" success, "1" failure, "2" partly done,
 * "3" permission not found. users are the names it was taken from; details the ones it was not.
 */
public class RetrieveAuthorityBean implements Serializable {
    /**
     * Compared as text, so "0" and the number 0 are not the same. It stays null when the response
     * carried no status.
     */
    private String status;
    private String nameDesc;
    private List<String> users;
    private List<DetailsBean> details;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNameDesc() {
        return nameDesc;
    }

    public void setNameDesc(String nameDesc) {
        this.nameDesc = nameDesc;
    }

    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * A user the permission could not be taken from, and why.
     */
    public static class DetailsBean implements Serializable, Parcelable {
        private String userName;
        private String faileReason;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getFaileReason() {
            return faileReason;
        }

        public void setFaileReason(String faileReason) {
            this.faileReason = faileReason;
        }

        public DetailsBean() {
        }

        /**
         * Reads back in the exact order writeToParcel writes, userName first and then faileReason.
         * Changing the order on only one side swaps the two values.
         */
        protected DetailsBean(Parcel in) {
            userName = in.readString();
            faileReason = in.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userName);
            dest.writeString(faileReason);
        }

        /**
         * Required by Parcelable. Android uses it to rebuild single entries through the protected
         * constructor and to size arrays of them.
         */
        public static final Creator<DetailsBean> CREATOR = new Creator<DetailsBean>() {
            @Override
            public DetailsBean createFromParcel(Parcel in) {
                return new DetailsBean(in);
            }

            @Override
            public DetailsBean[] newArray(int size) {
                return new DetailsBean[size];
            }
        };
    }
}
