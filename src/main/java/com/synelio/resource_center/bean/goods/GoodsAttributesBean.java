package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class GoodsAttributesBean implements Serializable {
    private int total;
    private ArrayList<GoodsAttributesBean.ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<GoodsAttributesBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoodsAttributesBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String attributeUkid;
        private String attributeValue;
        private String attributeName;
        private boolean select;
        private boolean fromCategory;

        public String getAttributeUkid() {
            return attributeUkid;
        }

        public void setAttributeUkid(String attributeUkid) {
            this.attributeUkid = attributeUkid;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isFromCategory() {
            return fromCategory;
        }

        public void setFromCategory(boolean fromCategory) {
            this.fromCategory = fromCategory;
        }

    }
}
