/*
 * Holds a list of provider entries, each a code and name pair. Both classes are Serializable, so
 * the whole filter can be serialized as one object.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 浏览商品的筛选条件：供应商列表。
 */
public class BrowseGoodsFilterBean implements Serializable {
    /**
     * Null until set. The getter returns the stored list itself, so changes made through it affect
     * this bean.
     */
    private List<PROVIDERBean> PROVIDER;

    public List<PROVIDERBean> getPROVIDER() {
        return PROVIDER;
    }

    public void setPROVIDER(List<PROVIDERBean> PROVIDER) {
        this.PROVIDER = PROVIDER;
    }

    public static class PROVIDERBean implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
