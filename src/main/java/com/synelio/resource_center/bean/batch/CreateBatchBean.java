package com.synelio.resource_center.bean.batch;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class CreateBatchBean implements Serializable, Parcelable {
    private String itemCount;
    private List<String> batchNameList;

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public List<String> getBatchNameList() {
        return batchNameList;
    }

    public void setBatchNameList(List<String> batchNameList) {
        this.batchNameList = batchNameList;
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

    public static final Creator<CreateBatchBean> CREATOR = new Creator<CreateBatchBean>() {
        @Override
        public CreateBatchBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), CreateBatchBean.class);
        }

        @Override
        public CreateBatchBean[] newArray(int size) {
            return new CreateBatchBean[size];
        }
    };
}
