package com.synelio.resource_center.bean.convertgoods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class BrowseGoodsBean implements Serializable {
    private ArrayList<BrowseGoodsBean.ListBean> list;

    public ArrayList<BrowseGoodsBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<BrowseGoodsBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private key selNum;
        private String ukid;
        private String unitUkid;
        private position picUrl;
        private position name;
        private position identifyCode;
        private String unitName;

        public key getSelNum() {
            return selNum;
        }

        public void setSelNum(key selNum) {
            this.selNum = selNum;
        }

        public String getUkid() {
            return ukid;
        }

        public void setUkid(String ukid) {
            this.ukid = ukid;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public position getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(position picUrl) {
            this.picUrl = picUrl;
        }

        public position getName() {
            return name;
        }

        public void setName(position name) {
            this.name = name;
        }

        public position getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(position identifyCode) {
            this.identifyCode = identifyCode;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

    }
}
