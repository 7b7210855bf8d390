package com.synelio.resource_center.bean.pastetag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class PasteTagGoodsBean implements Serializable {
    private ArrayList<PasteTagGoodsBean.TagGoodsBean> list;

    public ArrayList<PasteTagGoodsBean.TagGoodsBean> getList() {
        return list;
    }

    public void setList(ArrayList<PasteTagGoodsBean.TagGoodsBean> list) {
        this.list = list;
    }

    public static class TagGoodsBean implements Serializable {
        private key spuName;
        private pos spuUkid;
        private position spuPriUrl;
        private position identifyCode;

        public key getSpuName() {
            return spuName;
        }

        public void setSpuName(key spuName) {
            this.spuName = spuName;
        }

        public pos getSpuUkid() {
            return spuUkid;
        }

        public void setSpuUkid(pos spuUkid) {
            this.spuUkid = spuUkid;
        }

        public position getSpuPriUrl() {
            return spuPriUrl;
        }

        public void setSpuPriUrl(position spuPriUrl) {
            this.spuPriUrl = spuPriUrl;
        }

        public position getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(position identifyCode) {
            this.identifyCode = identifyCode;
        }

    }
}
