/*
 * Carries a permission distribution's outcome to the result pages. It holds a process id, an int
 * status, a description and a nested count detail. Parcelling goes through Java serialization of
 * the whole graph, so DetailBean must stay Serializable. It has the same fields as
 * PowerDistributeBean but is a separate type, so values are moved between the two field by field.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** Outcome of a permission distribution, handed to the result pages. */
public class DistributeResultBean implements Serializable, Parcelable {
    private String processId;
    /**
     * A primitive, so an absent status reads as 0 and cannot be told apart from a real status of
     * 0.
     */
    private int status;
    private String description;
    private DetailBean detail;

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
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
     * Rebuilds the bean by deserializing it, which also restores the nested DetailBean and its
     * counts.
     */
    public static final Creator<DistributeResultBean> CREATOR = new Creator<DistributeResultBean>() {
        @Override
        public DistributeResultBean createFromParcel(Parcel in) {
            return (DistributeResultBean) in.readSerializable();
        }

        @Override
        public DistributeResultBean[] newArray(int size) {
            return new DistributeResultBean[size];
        }
    };

    /**
     * Both counts are strings; code that shows or adds them must parse the text and handle null.
     */
    public static class DetailBean implements Serializable {
        private String authorityCount;
        private String selectedUserCount;

        public String getAuthorityCount() {
            return authorityCount;
        }

        public void setAuthorityCount(String authorityCount) {
            this.authorityCount = authorityCount;
        }

        public String getSelectedUserCount() {
            return selectedUserCount;
        }

        public void setSelectedUserCount(String selectedUserCount) {
            this.selectedUserCount = selectedUserCount;
        }
    }
}
