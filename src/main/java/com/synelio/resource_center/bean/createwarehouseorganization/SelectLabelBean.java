package com.synelio.resource_center.bean.createwarehouseorganization;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class SelectLabelBean implements Serializable, Parcelable {
    private ArrayList<SelectLabelBean.ListBean> list;

    public ArrayList<SelectLabelBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectLabelBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private boolean selected;
        private String labelName;
        private String labelUkid;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(String labelUkid) {
            this.labelUkid = labelUkid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON text, read back with fastjson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<SelectLabelBean> CREATOR = new Creator<SelectLabelBean>() {
        @Override
        public SelectLabelBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), SelectLabelBean.class);
        }

        @Override
        public SelectLabelBean[] newArray(int size) {
            return new SelectLabelBean[size];
        }
    };
}
