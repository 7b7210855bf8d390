package com.synelio.resource_center.bean.powersign;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class AddPowerBean implements Serializable, Parcelable {
    private ArrayList<AddPowerBean.ListBean> list;

    public ArrayList<AddPowerBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<AddPowerBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private boolean selected;
        private String relaContentId;
        private String relaContentName;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getRelaContentId() {
            return relaContentId;
        }

        public void setRelaContentId(String relaContentId) {
            this.relaContentId = relaContentId;
        }

        public String getRelaContentName() {
            return relaContentName;
        }

        public void setRelaContentName(String relaContentName) {
            this.relaContentName = relaContentName;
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

    public static final Creator<AddPowerBean> CREATOR = new Creator<AddPowerBean>() {
        @Override
        public AddPowerBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), AddPowerBean.class);
        }

        @Override
        public AddPowerBean[] newArray(int size) {
            return new AddPowerBean[size];
        }
    };
}
