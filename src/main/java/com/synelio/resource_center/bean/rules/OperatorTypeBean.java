/*
 * Describes an operator type with a code, a name, a task-count string and a select flag, and can
 * be passed between Android components as a Parcelable. Parcelling writes the bean as one fastjson
 * string, and CREATOR parses it into a new instance, so the select flag survives the trip along
 * with the other fields.
 */
package com.synelio.resource_center.bean.rules;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class OperatorTypeBean implements Serializable, Parcelable {
    private String code;
    private String name;
    /**
     * A String, so a limit such as "5" must be parsed before any comparison with counts.
     */
    private String maxTaskNum;
    private boolean select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMaxTaskNum() {
        return maxTaskNum;
    }

    public void setMaxTaskNum(String maxTaskNum) {
        this.maxTaskNum = maxTaskNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON text, read back with fastjson. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one string only, matching the single readString in createFromParcel.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<OperatorTypeBean> CREATOR = new Creator<OperatorTypeBean>() {
        @Override
        public OperatorTypeBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), OperatorTypeBean.class);
        }

        @Override
        public OperatorTypeBean[] newArray(int size) {
            return new OperatorTypeBean[size];
        }
    };
}
