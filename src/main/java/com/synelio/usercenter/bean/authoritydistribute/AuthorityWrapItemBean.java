/*
 * Wraps an AuthorityDistributeItemBean with its own isSelected flag, so the selection travels with
 * the item through a Parcel. The flag is written as a byte first, then the item is nested as a
 * Parcelable.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorityWrapItemBean implements Parcelable {
    /**
     * Unlike the wrapped item's isCheck, this flag survives parceling.
     */
    public boolean isSelected;
    public AuthorityDistributeItemBean mItemBean;

    public AuthorityWrapItemBean(AuthorityDistributeItemBean itemBean) {
        mItemBean = itemBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mItemBean, flags);
    }

    protected AuthorityWrapItemBean(Parcel in) {
        this.isSelected = in.readByte() != 0;
        // The item class's loader lets the Parcel find AuthorityDistributeItemBean's CREATOR. A
        // null item that was written out reads back as null.
        this.mItemBean = in.readParcelable(AuthorityDistributeItemBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<AuthorityWrapItemBean> CREATOR = new Parcelable.Creator<AuthorityWrapItemBean>() {
        @Override
        public AuthorityWrapItemBean createFromParcel(Parcel source) {
            return new AuthorityWrapItemBean(source);
        }

        @Override
        public AuthorityWrapItemBean[] newArray(int size) {
            return new AuthorityWrapItemBean[size];
        }
    };
}
