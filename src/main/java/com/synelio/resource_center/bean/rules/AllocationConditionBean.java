package com.synelio.resource_center.bean.rules;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class AllocationConditionBean implements Serializable, Parcelable {
    private List<AllocationConditionBean.ConditionValuesBean> conditionValues;
    private String conditionCode;

    public List<AllocationConditionBean.ConditionValuesBean> getConditionValues() {
        return conditionValues;
    }

    public void setConditionValues(List<AllocationConditionBean.ConditionValuesBean> conditionValues) {
        this.conditionValues = conditionValues;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
    }

    public static class ConditionValuesBean implements Serializable, Parcelable {
        private boolean select;
        private String valueCode;
        private String valueName;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getValueCode() {
            return valueCode;
        }

        public void setValueCode(String valueCode) {
            this.valueCode = valueCode;
        }

        public String getValueName() {
            return valueName;
        }

        public void setValueName(String valueName) {
            this.valueName = valueName;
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

        public static final Creator<ConditionValuesBean> CREATOR = new Creator<ConditionValuesBean>() {
            @Override
            public ConditionValuesBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), ConditionValuesBean.class);
            }

            @Override
            public ConditionValuesBean[] newArray(int size) {
                return new ConditionValuesBean[size];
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

    public static final Creator<AllocationConditionBean> CREATOR = new Creator<AllocationConditionBean>() {
        @Override
        public AllocationConditionBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), AllocationConditionBean.class);
        }

        @Override
        public AllocationConditionBean[] newArray(int size) {
            return new AllocationConditionBean[size];
        }
    };
}
