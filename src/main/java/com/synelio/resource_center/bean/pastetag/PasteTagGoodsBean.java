/*
 * Wraps a single list of goods rows that fastjson fills from a reply; each TagGoodsBean is a flat
 * record of three strings and one boxed Long with plain getters and setters, and nothing here
 * validates them.
 */
package com.synelio.resource_center.bean.pastetag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class PasteTagGoodsBean implements Serializable {
    /**
     * Stays null when the reply has no list key, so readers must null-check before iterating.
     */
    private ArrayList<PasteTagGoodsBean.TagGoodsBean> list;

    public ArrayList<PasteTagGoodsBean.TagGoodsBean> getList() {
        return list;
    }

    public void setList(ArrayList<PasteTagGoodsBean.TagGoodsBean> list) {
        this.list = list;
    }

    public static class TagGoodsBean implements Serializable {
        private String spuName;
        /**
         * Boxed Long: an absent value stays null, and unboxing it into a long throws
         * NullPointerException.
         */
        private Long spuUkid;
        private String spuPriUrl;
        private String identifyCode;

        public String getSpuName() {
            return spuName;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }

        public Long getSpuUkid() {
            return spuUkid;
        }

        public void setSpuUkid(Long spuUkid) {
            this.spuUkid = spuUkid;
        }

        public String getSpuPriUrl() {
            return spuPriUrl;
        }

        public void setSpuPriUrl(String spuPriUrl) {
            this.spuPriUrl = spuPriUrl;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

    }
}
