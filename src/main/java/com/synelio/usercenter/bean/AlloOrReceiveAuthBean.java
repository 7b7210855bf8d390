/*
 * Holds the outcome of an allot-or-receive permission call, with the detail part nested in
 * DetailBean. The Parcelable side does no field-by-field work: writeToParcel and CREATOR both go
 * through Java serialization of the whole object graph. Any field added here or in DetailBean must
 * therefore itself be Serializable, or parcelling fails at runtime.
 */
package com.synelio.usercenter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** Result of allotting or receiving permissions: status, description and the detail counts. */
public class AlloOrReceiveAuthBean implements Serializable, Parcelable {
    /**
     * Kept as text, unlike the int status of the distribution result beans, so callers compare
     * strings rather than numbers.
     */
    private String status;
    private String description;
    private DetailBean detail;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild the bean; readSerializable deserializes
     * a new object, and the cast throws if the parcel holds another class at that position.
     */
    public static final Creator<AlloOrReceiveAuthBean> CREATOR = new Creator<AlloOrReceiveAuthBean>() {
        @Override
        public AlloOrReceiveAuthBean createFromParcel(Parcel in) {
            return (AlloOrReceiveAuthBean) in.readSerializable();
        }

        @Override
        public AlloOrReceiveAuthBean[] newArray(int size) {
            return new AlloOrReceiveAuthBean[size];
        }
    };

    /**
     * Reached only through the serialized graph of the outer bean, so it needs Serializable but
     * not Parcelable.
     */
    public static class DetailBean implements Serializable {
        private String beBusinessUnitName;
        private String authority;

        public String getBeBusinessUnitName() {
            return beBusinessUnitName;
        }

        public void setBeBusinessUnitName(String beBusinessUnitName) {
            this.beBusinessUnitName = beBusinessUnitName;
        }

        public String getAuthority() {
            return authority;
        }

        public void setAuthority(String authority) {
            this.authority = authority;
        }
    }
}
