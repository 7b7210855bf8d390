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
        private i labelUkid;
        private i labelName;
        private boolean select;

        public i getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(i labelUkid) {
            this.labelUkid = labelUkid;
        }

        public i getLabelName() {
            return labelName;
        }

        public void setLabelName(i labelName) {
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
