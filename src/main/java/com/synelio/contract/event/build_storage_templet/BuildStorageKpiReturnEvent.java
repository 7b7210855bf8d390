/*
 * Returns a list of KPI entries, each holding only an id string and implementing Parcelable so it
 * can be placed in an Android Bundle or Intent. The outer event is not Parcelable itself; only its
 * elements are.
 */
package com.synelio.contract.event.build_storage_templet;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 返回选择的kpi列表
 */
public class BuildStorageKpiReturnEvent {
    /**
     * The sole constructor always replaces this initial empty list with its argument, so passing
     * null makes getKpiList return null, not an empty list.
     */
    private ArrayList<InBean> kpiList = new ArrayList<>();

    public BuildStorageKpiReturnEvent(ArrayList<InBean> kpiList) {
        this.kpiList = kpiList;
    }

    public ArrayList<InBean> getKpiList() {
        return kpiList;
    }

    public void setKpiList(ArrayList<InBean> kpiList) {
        this.kpiList = kpiList;
    }

    /**
     * The parcel round trip writes and reads exactly one string. If fields are added,
     * writeToParcel and the Parcel constructor must handle them in the same order, or the values
     * will be read into the wrong fields.
     */
    public static class InBean implements Parcelable {
        private String ids;

        public InBean(String ids) {
            this.ids = ids;
        }

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ids);
        }

        protected InBean(Parcel in) {
            this.ids = in.readString();
        }

        /**
         * The Parcelable contract needs this public static field named CREATOR; Android uses it to
         * rebuild InBean instances and arrays from a Parcel.
         */
        public static final Creator<InBean> CREATOR = new Creator<InBean>() {
            @Override
            public InBean createFromParcel(Parcel source) {
                return new InBean(source);
            }

            @Override
            public InBean[] newArray(int size) {
                return new InBean[size];
            }
        };
    }
}
