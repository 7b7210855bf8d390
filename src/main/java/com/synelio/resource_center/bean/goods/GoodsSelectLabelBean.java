package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class GoodsSelectLabelBean implements Serializable {
    private ArrayList<GoodsSelectLabelBean.ListBean> list;
    private int total;

    public ArrayList<GoodsSelectLabelBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoodsSelectLabelBean.ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean implements Serializable {
        private String labelUkid;
        private String labelName;
        private boolean select;

        public String getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(String labelUkid) {
            this.labelUkid = labelUkid;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

    }
}
