package com.synelio.resource_center.bean.defindeobjectstore;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class QueryBean implements Serializable, Parcelable {
    private long page;
    private long size;
    private Params params;

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params implements Serializable, Parcelable {
        private String query;

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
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

        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), Params.class);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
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

    public static final Creator<QueryBean> CREATOR = new Creator<QueryBean>() {
        @Override
        public QueryBean createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), QueryBean.class);
        }

        @Override
        public QueryBean[] newArray(int size) {
            return new QueryBean[size];
        }
    };
}
