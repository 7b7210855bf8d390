/*
 * Models a paged reply of action units: DataBean carries a reported total and a list of ListBean
 * rows, each with a type, a name and a select flag. The outer class only nests DataBean and holds
 * no fields itself. ListBean crosses an Android Parcel by being written as one JSON string and
 * parsed back into a new object with fastjson.
 */
package com.synelio.resource_center.bean.rules;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class TaskUnitBean implements Serializable {
    /**
     * Static nested class, so fastjson and Java serialization can create it without an outer
     * TaskUnitBean instance.
     */
    public static class DataBean implements Serializable {
        /**
         * Set apart from list, so nothing keeps it equal to list.size().
         */
        private int total;
        /**
         * Null until setList is called or the JSON carries a list; getList then returns null.
         */
        private ArrayList<TaskUnitBean.DataBean.ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<TaskUnitBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(ArrayList<TaskUnitBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable, Parcelable {
            private String acitonUnitType;
            /**
             * Written into the JSON by writeToParcel through isSelect, so a row's select state
             * survives the parcel round trip.
             */
            private boolean select;
            private String acitonUnitName;

            public String getAcitonUnitType() {
                return acitonUnitType;
            }

            public void setAcitonUnitType(String acitonUnitType) {
                this.acitonUnitType = acitonUnitType;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getAcitonUnitName() {
                return acitonUnitName;
            }

            public void setAcitonUnitName(String acitonUnitName) {
                this.acitonUnitName = acitonUnitName;
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so no content flags are set.
                return 0;
            }

            /** Parcelled as its JSON text, read back with fastjson. */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // flags is ignored; the whole row becomes a single string, so createFromParcel
                // must read exactly one string back.
                dest.writeString(JSON.toJSONString(this));
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    // Builds a fresh ListBean through its setters; a field absent from the text
                    // keeps its Java default (null or false).
                    return JSON.parseObject(source.readString(), ListBean.class);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Only allocates the array; every slot starts null.
                    return new ListBean[size];
                }
            };

        }

    }
}
