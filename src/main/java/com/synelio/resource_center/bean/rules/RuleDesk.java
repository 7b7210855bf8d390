package com.synelio.resource_center.bean.rules;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class RuleDesk implements Serializable, Parcelable {
    private int total;
    private ArrayList<RuleDesk.ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<RuleDesk.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<RuleDesk.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable, Parcelable {
        private String ruleName;
        private String modifierName;
        private String updateTime;
        private String taskAllocationUkid;
        private String belongBusinessUkid;

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public String getModifierName() {
            return modifierName;
        }

        public void setModifierName(String modifierName) {
            this.modifierName = modifierName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getTaskAllocationUkid() {
            return taskAllocationUkid;
        }

        public void setTaskAllocationUkid(String taskAllocationUkid) {
            this.taskAllocationUkid = taskAllocationUkid;
        }

        public String getBelongBusinessUkid() {
            return belongBusinessUkid;
        }

        public void setBelongBusinessUkid(String belongBusinessUkid) {
            this.belongBusinessUkid = belongBusinessUkid;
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

    public static final Creator<RuleDesk> CREATOR = new Creator<RuleDesk>() {
        @Override
        public RuleDesk createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), RuleDesk.class);
        }

        @Override
        public RuleDesk[] newArray(int size) {
            return new RuleDesk[size];
        }
    };
}
