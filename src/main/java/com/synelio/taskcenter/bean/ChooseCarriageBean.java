/*
 * Holds one page of carrier brands from the query: the total and the carriers on this page. The
 * page object is Serializable, while each Carriage is Parcelable, so a single carrier can be put
 * into a Bundle or Intent on its own. The selected flag is part of the parcel, so a carrier keeps
 * its mark when it is passed to another screen.
 */
package com.synelio.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of cmExpressBrandService.queryCmExpressBrands: the total count and the carriers on this page.
 */
public class ChooseCarriageBean implements Serializable {
    /**
     * Starts at 0. The list stays null until it is set, so check it before iterating.
     */
    private int total;
    private ArrayList<Carriage> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<Carriage> getList() {
        return list;
    }

    public void setList(ArrayList<Carriage> list) {
        this.list = list;
    }

    public static class Carriage implements Parcelable {
        private String brandUkid;
        private String brandName;
        /** Set on the page side to mark the carrier already chosen. */
        private boolean selected;

        public Carriage() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them: id, name, then flag.
         * Changing one side without the other puts values into the wrong fields.
         */
        protected Carriage(Parcel in) {
            brandUkid = in.readString();
            brandName = in.readString();
            // The flag travels as a byte. true is written as 1 and read back as true, since any
            // non-zero byte counts as true.
            selected = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(brandUkid);
            dest.writeString(brandName);
            dest.writeByte((byte) (selected ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0 is the flag value.
            return 0;
        }

        public static final Creator<Carriage> CREATOR = new Creator<Carriage>() {
            @Override
            public Carriage createFromParcel(Parcel in) {
                return new Carriage(in);
            }

            @Override
            public Carriage[] newArray(int size) {
                return new Carriage[size];
            }
        };

        public String getBrandUkid() {
            return brandUkid;
        }

        public void setBrandUkid(String brandUkid) {
            this.brandUkid = brandUkid;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
