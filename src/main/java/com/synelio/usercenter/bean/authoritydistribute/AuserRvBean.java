/*
 * Carries one list row that holds either a user name or an authority name with a detail message,
 * with an int type to tell the two apart. The row can pass between Android components as a
 * Parcelable.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import android.os.Parcel;
import android.os.Parcelable;

public class AuserRvBean implements Parcelable {
    public int type;
    public String userName;
    public String authName;
    public String detailMsg;

    /**
     * Builds a user row, leaving authName and detailMsg null.
     */
    public AuserRvBean(int type, String userName) {
        this.type = type;
        this.userName = userName;
    }

    /**
     * Builds an authority row, leaving userName null.
     */
    public AuserRvBean(int type, String authName, String detailMsg) {
        this.type = type;
        this.authName = authName;
        this.detailMsg = detailMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.userName);
        dest.writeString(this.authName);
        dest.writeString(this.detailMsg);
    }

    /**
     * Reads the fields back in the order writeToParcel writes them: one int, then three strings.
     * If the order differs, values land in the wrong fields.
     */
    protected AuserRvBean(Parcel in) {
        this.type = in.readInt();
        this.userName = in.readString();
        this.authName = in.readString();
        this.detailMsg = in.readString();
    }

    public static final Parcelable.Creator<AuserRvBean> CREATOR = new Parcelable.Creator<AuserRvBean>() {
        @Override
        public AuserRvBean createFromParcel(Parcel source) {
            return new AuserRvBean(source);
        }

        @Override
        public AuserRvBean[] newArray(int size) {
            return new AuserRvBean[size];
        }
    };
}
