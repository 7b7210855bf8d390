/*
 * Holds one page of templates as a total plus an ArrayList of items. The outer bean is only
 * Serializable, while each ListBean is both Parcelable and Serializable. An item can therefore
 * travel through a Parcel on its own, or through Java serialization as part of the page. The
 * Parcel path writes and reads the four item fields in one fixed order.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * pbWhTemplateService.getWhTemplate 的返回：仓储合同模板分页。
 */
public class CreateContractTemplateBean implements Serializable {
    private int total;
    private ArrayList<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable, Serializable {
        /**
         * Written with writeLong and read with readLong. Changing its type means changing both the
         * write and the read, or every later field shifts.
         */
        private long whTemplateUkid;
        private String name;
        private String updateTime;
        private int calls;

        public long getWhTemplateUkid() {
            return whTemplateUkid;
        }

        public void setWhTemplateUkid(long whTemplateUkid) {
            this.whTemplateUkid = whTemplateUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getCalls() {
            return calls;
        }

        public void setCalls(int calls) {
            this.calls = calls;
        }

        /**
         * Kept because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor.
         */
        public ListBean() {
        }

        /**
         * Reads a long, two strings and an int, the exact order writeToParcel uses; any mismatch
         * misreads every field after it.
         */
        protected ListBean(Parcel in) {
            whTemplateUkid = in.readLong();
            name = in.readString();
            updateTime = in.readString();
            calls = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(whTemplateUkid);
            dest.writeString(name);
            dest.writeString(updateTime);
            dest.writeInt(calls);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android reads items of this type from a Parcel through this public static CREATOR field.
         */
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
    }
}
