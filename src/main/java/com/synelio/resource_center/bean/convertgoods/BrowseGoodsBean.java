/*
 * Holds a list of goods. Each has an item id, a unit id, a picture URL, a name, an identify code,
 * a unit name and a selected count. Nothing here is Parcelable, so Java serialization is the only
 * transport the class supports.
 */
package com.synelio.resource_center.bean.convertgoods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class BrowseGoodsBean implements Serializable {
    /**
     * Null when the reply has no list key, so callers check it before iterating.
     */
    private ArrayList<BrowseGoodsBean.ListBean> list;

    public ArrayList<BrowseGoodsBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<BrowseGoodsBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * An int that is 0 when the JSON has no selNum, so a count never given reads as zero
         * rather than null.
         */
        private int selNum;
        private String ukid;
        /**
         * The unit id sits beside unitName, and neither field is checked against the other.
         */
        private String unitUkid;
        private String picUrl;
        private String name;
        /**
         * One identify code as text per item.
         */
        private String identifyCode;
        private String unitName;

        public int getSelNum() {
            return selNum;
        }

        public void setSelNum(int selNum) {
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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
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
