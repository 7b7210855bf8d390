/*
 * Holds a page of item definitions, a count and a list of GoodsInfoDetailsBean, as fastjson maps a
 * reply onto the setters. Nothing here computes or checks a value.
 */
package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class GoodsInfoResponseBean implements Serializable {
    /**
     * Primitive, so an absent count reads as 0 and cannot be told apart from a true zero.
     */
    private int total;
    private ArrayList<GoodsInfoResponseBean.GoodsInfoDetailsBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Gives back the held list, not a copy, and it is null when the reply has no list key.
     */
    public ArrayList<GoodsInfoResponseBean.GoodsInfoDetailsBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoodsInfoResponseBean.GoodsInfoDetailsBean> list) {
        this.list = list;
    }

    /**
     * Serializable only, unlike the Parcelable entries in the other goods beans, so it can go into
     * a Bundle or Intent as a Serializable but not as a Parcelable.
     */
    public static class GoodsInfoDetailsBean implements Serializable {
        private String definedUkid;
        private String definedName;
        private String imgUrl;
        private String identifyCode;

        public String getDefinedUkid() {
            return definedUkid;
        }

        public void setDefinedUkid(String definedUkid) {
            this.definedUkid = definedUkid;
        }

        public String getDefinedName() {
            return definedName;
        }

        public void setDefinedName(String definedName) {
            this.definedName = definedName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

    }
}
