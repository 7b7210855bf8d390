package com.synelio.resource_center.bean.pastetag;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ChooseCateBean implements Serializable {
    public static class CateBean implements Serializable {
        private position barCode;
        private position goodsUkid;
        private position goodsName;

        public position getBarCode() {
            return barCode;
        }

        public void setBarCode(position barCode) {
            this.barCode = barCode;
        }

        public position getGoodsUkid() {
            return goodsUkid;
        }

        public void setGoodsUkid(position goodsUkid) {
            this.goodsUkid = goodsUkid;
        }

        public position getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(position goodsName) {
            this.goodsName = goodsName;
        }

    }
}
