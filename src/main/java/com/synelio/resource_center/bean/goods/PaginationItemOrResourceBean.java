package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class PaginationItemOrResourceBean implements Serializable {
    private int total;
    private ArrayList<PaginationItemOrResourceBean.ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<PaginationItemOrResourceBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<PaginationItemOrResourceBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private position typeCode;
        private position name;
        private position address;
        private position picUrl;
        private position ukid;
        private position typeName;

        public position getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(position typeCode) {
            this.typeCode = typeCode;
        }

        public position getName() {
            return name;
        }

        public void setName(position name) {
            this.name = name;
        }

        public position getAddress() {
            return address;
        }

        public void setAddress(position address) {
            this.address = address;
        }

        public position getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(position picUrl) {
            this.picUrl = picUrl;
        }

        public position getUkid() {
            return ukid;
        }

        public void setUkid(position ukid) {
            this.ukid = ukid;
        }

        public position getTypeName() {
            return typeName;
        }

        public void setTypeName(position typeName) {
            this.typeName = typeName;
        }

    }
}
