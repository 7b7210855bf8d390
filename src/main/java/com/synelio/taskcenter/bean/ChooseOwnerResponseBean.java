/*
 * Holds one page of owners for a job point: the total and the owners on this page. The page is
 * Serializable, while each owner entry is Parcelable, so one chosen owner can go into a Bundle by
 * itself. The selected mark is written into the parcel too, so it survives a trip between screens.
 */
package com.synelio.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the service objects (owners) of a job point.
 */
public class ChooseOwnerResponseBean implements Serializable {
    /**
     * Starts at 0. The list is null until set, so an unset page has no entries to loop over.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {
        private String businessUnitId;
        private String businessUnitName;
        /** Set on the page side to mark the owner already chosen. */
        private boolean selected;

        public ListBean() {
        }

        /**
         * Reads id, name and flag in exactly the order writeToParcel writes them. Adding a field
         * means adding it at the same place on both sides.
         */
        protected ListBean(Parcel in) {
            businessUnitId = in.readString();
            businessUnitName = in.readString();
            // A written 1 reads back as true and a 0 as false. Any non-zero byte is taken as true.
            selected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(businessUnitId);
            dest.writeString(businessUnitName);
            dest.writeByte((byte) (selected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // No file descriptors are in the parcel, so the contents flag is 0.
            return 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getBusinessUnitName() {
            return businessUnitName;
        }

        public void setBusinessUnitName(String businessUnitName) {
            this.businessUnitName = businessUnitName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
