/*
 * Holds one nested row type, CateBean, that fastjson fills from a reply; the outer class declares
 * no fields of its own, so rows are built or parsed as ChooseCateBean.CateBean directly.
 */
package com.synelio.resource_center.bean.pastetag;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ChooseCateBean implements Serializable {
    public static class CateBean implements Serializable {
        private String barCode;
        /**
         * Primitive long, so a reply without this key leaves it at 0 rather than null.
         */
        private long goodsUkid;
        private String goodsName;

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public long getGoodsUkid() {
            return goodsUkid;
        }

        public void setGoodsUkid(long goodsUkid) {
            this.goodsUkid = goodsUkid;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

    }
}
