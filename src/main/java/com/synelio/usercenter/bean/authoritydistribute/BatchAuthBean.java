/*
 * Bundles a target business unit id, an AuthProcessUkidBean and a list of
 * AuthorityDistributeItemBean entries into one Parcelable for a batch grant. The Parcel
 * constructor reads the three parts back in the order they are written.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BatchAuthBean implements Parcelable {
    public String businessUnitId;//授权对象所在的单位id
    public AuthProcessUkidBean authProcessUkidBean;
    public ArrayList<AuthorityDistributeItemBean> userBeanList;

    public BatchAuthBean(String businessUnitId, AuthProcessUkidBean authProcessUkidBean, ArrayList<AuthorityDistributeItemBean> userBeanList) {
        this.businessUnitId = businessUnitId;
        this.authProcessUkidBean = authProcessUkidBean;
        this.userBeanList = userBeanList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.businessUnitId);
        dest.writeParcelable(this.authProcessUkidBean, flags);

        // writeTypedList writes the size and each element without class names, so the reader must
        // supply the element's CREATOR.
        dest.writeTypedList(this.userBeanList);
    }

    protected BatchAuthBean(Parcel in) {
        this.businessUnitId = in.readString();
        this.authProcessUkidBean = in.readParcelable(AuthProcessUkidBean.class.getClassLoader());
        // Rebuilds the list through AuthorityDistributeItemBean's CREATOR. Each element's isCheck
        // comes back false because that field is not parceled.
        this.userBeanList = in.createTypedArrayList(AuthorityDistributeItemBean.CREATOR);
    }

    public static final Parcelable.Creator<BatchAuthBean> CREATOR = new Parcelable.Creator<BatchAuthBean>() {
        @Override
        public BatchAuthBean createFromParcel(Parcel source) {
            return new BatchAuthBean(source);
        }

        @Override
        public BatchAuthBean[] newArray(int size) {
            return new BatchAuthBean[size];
        }
    };
}
