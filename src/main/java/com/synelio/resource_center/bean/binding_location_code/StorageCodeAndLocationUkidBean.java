/*
 * Holds a position ukid, a storage-code count and a list of storage codes, and can travel either
 * through Java serialization or an Android Parcel. The parcel constructor, writeToParcel and
 * CREATOR form one round trip: fields are written and read back in the same order (long, int,
 * string list). Any field added must therefore go in at the same position on both sides, or later
 * values will be read from the wrong bytes.
 */
package com.synelio.resource_center.bean.binding_location_code;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     @desc   :修改明细货位号传值的bean
 * </pre>
 */

public class StorageCodeAndLocationUkidBean implements Serializable, Parcelable {

    private long positionUkid;
    /**
     * Stored separately and never recomputed from storageCode, so the count and the list size can
     * disagree.
     */
    private int storageCodeCount;
    private List<String> storageCode;

    public StorageCodeAndLocationUkidBean() {

    }

    public long getPositionUkid() {
        return positionUkid;
    }

    public void setPositionUkid(long positionUkid) {
        this.positionUkid = positionUkid;
    }

    public int getStorageCodeCount() {
        return storageCodeCount;
    }

    public void setStorageCodeCount(int storageCodeCount) {
        this.storageCodeCount = storageCodeCount;
    }

    public List<String> getStorageCode() {
        return storageCode;
    }

    public void setStorageCode(List<String> storageCode) {
        this.storageCode = storageCode;
    }

    protected StorageCodeAndLocationUkidBean(Parcel in) {
        positionUkid = in.readLong();
        storageCodeCount = in.readInt();
        storageCode = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(positionUkid);
        dest.writeInt(storageCodeCount);
        dest.writeStringList(storageCode);
    }

    public static final Creator<StorageCodeAndLocationUkidBean> CREATOR = new Creator<StorageCodeAndLocationUkidBean>() {
        @Override
        public StorageCodeAndLocationUkidBean createFromParcel(Parcel in) {
            return new StorageCodeAndLocationUkidBean(in);
        }

        @Override
        public StorageCodeAndLocationUkidBean[] newArray(int size) {
            return new StorageCodeAndLocationUkidBean[size];
        }
    };
}
