package com.synelio.resource_center.bean.binding_location_code;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class WarehouseNameBean implements Serializable, Parcelable {
    private String stockId;

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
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

    public static final Creator<WarehouseNameBean> CREATOR = new Creator<WarehouseNameBean>() {
        @Override
        public WarehouseNameBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), WarehouseNameBean.class);
        }

        @Override
        public WarehouseNameBean[] newArray(int size) {
            return new WarehouseNameBean[size];
        }
    };
}
