/*
 * Holds one page of generated codes: the total and the entries on this page. Each entry keeps four
 * position fields and the code text, all as strings. Entries are Parcelable, so one chosen code
 * can travel in a Bundle apart from its page, while the page itself is only Serializable.
 */
package com.synelio.taskcenter.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * One page of ImportDataCode.paginationDataCode.
 */
public class PreviewWareCodeBean implements Serializable {
    /**
     * 0 until set. The list is null until set, so an unset page has no entries.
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

    /**
     * One generated code: floor and lattice for a warehouse code, line and row for a position code.
     */
    public static class ListBean implements Parcelable {
        /**
         * All position fields stay null until set. Only the pair that matches the code's kind is
         * expected to be filled.
         */
        private String floor;
        private String lattic;
        private String line;
        private String row;
        private String datacode;

        public ListBean() {
        }

        /**
         * Reads the five strings in the order writeToParcel writes them: floor, lattic, line, row,
         * datacode. A mismatch would shift each later value into the wrong field.
         */
        protected ListBean(Parcel in) {
            floor = in.readString();
            lattic = in.readString();
            line = in.readString();
            row = in.readString();
            datacode = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Changing this order also requires the same change in the parcel constructor above.
            dest.writeString(floor);
            dest.writeString(lattic);
            dest.writeString(line);
            dest.writeString(row);
            dest.writeString(datacode);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the contents flag is 0.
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

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getLattic() {
            return lattic;
        }

        public void setLattic(String lattic) {
            this.lattic = lattic;
        }

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
        }

        public String getRow() {
            return row;
        }

        public void setRow(String row) {
            this.row = row;
        }

        public String getDatacode() {
            return datacode;
        }

        public void setDatacode(String datacode) {
            this.datacode = datacode;
        }
    }
}
