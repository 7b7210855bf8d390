package com.synelio.resource_center.bean.productiontools;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ImportAssetBarCodeBean implements Serializable, Parcelable {
    private String allCount;
    private String errorCount;
    private List<ImportAssetBarCodeBean.ErrorDetailBean> errorDetail;

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(String errorCount) {
        this.errorCount = errorCount;
    }

    public List<ImportAssetBarCodeBean.ErrorDetailBean> getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(List<ImportAssetBarCodeBean.ErrorDetailBean> errorDetail) {
        this.errorDetail = errorDetail;
    }

    public static class ErrorDetailBean implements Serializable, Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(JSON.toJSONString(this));
        }

        public static final Creator<ErrorDetailBean> CREATOR = new Creator<ErrorDetailBean>() {
            @Override
            public ErrorDetailBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), ErrorDetailBean.class);
            }

            @Override
            public ErrorDetailBean[] newArray(int size) {
                return new ErrorDetailBean[size];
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

    public static final Creator<ImportAssetBarCodeBean> CREATOR = new Creator<ImportAssetBarCodeBean>() {
        @Override
        public ImportAssetBarCodeBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), ImportAssetBarCodeBean.class);
        }

        @Override
        public ImportAssetBarCodeBean[] newArray(int size) {
            return new ImportAssetBarCodeBean[size];
        }
    };
}
