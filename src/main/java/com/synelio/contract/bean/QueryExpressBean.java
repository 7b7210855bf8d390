/*
 * Holds one order's shipment query result and carries it between Android components as a Parcel.
 * The outer bean owns the order-level strings, a package count, one nested pair of int counters
 * and a list of per-package tracking entries. Each nested type parcels itself. A Parcel stores
 * values without names, so writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same order and with the same types. That order is not the field declaration order,
 * so a new field must be added to both methods at the same position.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QueryExpressBean implements Parcelable {

    private int packageNum;
    private PackageTrackNumBean packageTrackNum;
    private String supplierIcon;
    private String supplierName;
    private String demanderName;
    private String supplierUkid;
    private String orderId;
    private String orderTime;
    private String demanderUkid;

    /**
     * Null until set or unparceled; setTrackList keeps the caller's list itself rather than a
     * copy, so later changes to that list show through getTrackList and in the next writeToParcel.
     */
    private ArrayList<TrackListBean> trackList;

    public String getDemanderName() {
        return demanderName;
    }

    public void setDemanderName(String demanderName) {
        this.demanderName = demanderName;
    }

    public String getDemanderUkid() {
        return demanderUkid;
    }

    public void setDemanderUkid(String demanderUkid) {
        this.demanderUkid = demanderUkid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(int packageNum) {
        this.packageNum = packageNum;
    }

    public PackageTrackNumBean getPackageTrackNum() {
        return packageTrackNum;
    }

    public void setPackageTrackNum(PackageTrackNumBean packageTrackNum) {
        this.packageTrackNum = packageTrackNum;
    }

    public String getSupplierIcon() {
        return supplierIcon;
    }

    public void setSupplierIcon(String supplierIcon) {
        this.supplierIcon = supplierIcon;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierUkid() {
        return supplierUkid;
    }

    public void setSupplierUkid(String supplierUkid) {
        this.supplierUkid = supplierUkid;
    }

    public ArrayList<TrackListBean> getTrackList() {
        return trackList;
    }

    public void setTrackList(ArrayList<TrackListBean> trackList) {
        this.trackList = trackList;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is four strings, the int, the nested parcelable, three strings, then the
        // list; the constructor below reads in this same sequence, so swapping any two lines on
        // one side shifts every later read onto the wrong field.
        dest.writeString(this.demanderName);
        dest.writeString(this.demanderUkid);
        dest.writeString(this.orderId);
        dest.writeString(this.orderTime);
        dest.writeInt(this.packageNum);
        // writeParcelable also records the nested class name, which is why the reader passes a
        // class loader; a null packageTrackNum is written as a null marker and read back as null.
        dest.writeParcelable(this.packageTrackNum, flags);
        dest.writeString(this.supplierName);
        dest.writeString(this.supplierIcon);
        dest.writeString(this.supplierUkid);
        // writeTypedList writes the size and then each element through its own writeToParcel,
        // without class names; a null list is written as size -1.
        dest.writeTypedList(this.trackList);
    }

    public QueryExpressBean() {
    }

    /**
     * Reached through CREATOR; must mirror writeToParcel field for field.
     */
    protected QueryExpressBean(Parcel in) {
        this.demanderName = in.readString();
        this.demanderUkid = in.readString();
        this.orderId = in.readString();
        this.orderTime = in.readString();
        this.packageNum = in.readInt();
        // The class loader lets the Parcel resolve the nested type from the name that
        // writeParcelable stored.
        this.packageTrackNum = in.readParcelable(PackageTrackNumBean.class.getClassLoader());
        this.supplierName = in.readString();
        this.supplierIcon = in.readString();
        this.supplierUkid = in.readString();
        // Rebuilds the list with TrackListBean.CREATOR; a stored size of -1 gives back null,
        // matching a null list written by writeTypedList.
        this.trackList = in.createTypedArrayList(TrackListBean.CREATOR);
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels the type,
     * including inside typed lists and arrays.
     */
    public static final Parcelable.Creator<QueryExpressBean> CREATOR = new Parcelable.Creator<QueryExpressBean>() {
        @Override
        public QueryExpressBean createFromParcel(Parcel source) {
            return new QueryExpressBean(source);
        }

        @Override
        public QueryExpressBean[] newArray(int size) {
            // Only allocates an empty array of the requested size for the framework to fill.
            return new QueryExpressBean[size];
        }
    };

    /**
     * Pair of int counters parceled as two ints, WAIT_RECEIVE first and then SIGN_IN; both default
     * to 0 when unset.
     */
    public static class PackageTrackNumBean implements Parcelable {
        private int WAIT_RECEIVE;
        private int SIGN_IN;

        public int getWAIT_RECEIVE() {
            return WAIT_RECEIVE;
        }

        public void setWAIT_RECEIVE(int WAIT_RECEIVE) {
            this.WAIT_RECEIVE = WAIT_RECEIVE;
        }

        public int getSIGN_IN() {
            return SIGN_IN;
        }

        public void setSIGN_IN(int SIGN_IN) {
            this.SIGN_IN = SIGN_IN;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.WAIT_RECEIVE);
            dest.writeInt(this.SIGN_IN);
        }

        public PackageTrackNumBean() {
        }

        /**
         * Reads the two ints in the same order that writeToParcel wrote them.
         */
        protected PackageTrackNumBean(Parcel in) {
            this.WAIT_RECEIVE = in.readInt();
            this.SIGN_IN = in.readInt();
        }

        public static final Parcelable.Creator<PackageTrackNumBean> CREATOR = new Parcelable.Creator<PackageTrackNumBean>() {
            @Override
            public PackageTrackNumBean createFromParcel(Parcel source) {
                return new PackageTrackNumBean(source);
            }

            @Override
            public PackageTrackNumBean[] newArray(int size) {
                return new PackageTrackNumBean[size];
            }
        };
    }

    /**
     * Per-package tracking entry made of seven strings; any of them may be null, and writeString
     * and readString carry a null through unchanged.
     */
    public static class TrackListBean implements Parcelable {
        private String expressNo;
        private String lastTrackTime;
        private String deliveryTime;
        private String lastTrackDesc;
        private String lastTrackStatus;
        private String expressName;
        private String packageUkid;

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }

        public String getExpressNo() {
            return expressNo;
        }

        public void setExpressNo(String expressNo) {
            this.expressNo = expressNo;
        }

        public String getLastTrackDesc() {
            return lastTrackDesc;
        }

        public void setLastTrackDesc(String lastTrackDesc) {
            this.lastTrackDesc = lastTrackDesc;
        }

        public String getLastTrackStatus() {
            return lastTrackStatus;
        }

        public void setLastTrackStatus(String lastTrackStatus) {
            this.lastTrackStatus = lastTrackStatus;
        }

        public String getLastTrackTime() {
            return lastTrackTime;
        }

        public void setLastTrackTime(String lastTrackTime) {
            this.lastTrackTime = lastTrackTime;
        }

        public String getPackageUkid() {
            return packageUkid;
        }

        public void setPackageUkid(String packageUkid) {
            this.packageUkid = packageUkid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here, deliveryTime through packageUkid, is not the declaration order; the
            // constructor below follows this order instead, and both must change together.
            dest.writeString(this.deliveryTime);
            dest.writeString(this.expressName);
            dest.writeString(this.expressNo);
            dest.writeString(this.lastTrackDesc);
            dest.writeString(this.lastTrackStatus);
            dest.writeString(this.lastTrackTime);
            dest.writeString(this.packageUkid);
        }

        public TrackListBean() {
        }

        protected TrackListBean(Parcel in) {
            this.deliveryTime = in.readString();
            this.expressName = in.readString();
            this.expressNo = in.readString();
            this.lastTrackDesc = in.readString();
            this.lastTrackStatus = in.readString();
            this.lastTrackTime = in.readString();
            this.packageUkid = in.readString();
        }

        /**
         * The outer bean's createTypedArrayList uses this, so it must stay public, static and
         * named CREATOR.
         */
        public static final Parcelable.Creator<TrackListBean> CREATOR = new Parcelable.Creator<TrackListBean>() {
            @Override
            public TrackListBean createFromParcel(Parcel source) {
                return new TrackListBean(source);
            }

            @Override
            public TrackListBean[] newArray(int size) {
                return new TrackListBean[size];
            }
        };
    }

}
