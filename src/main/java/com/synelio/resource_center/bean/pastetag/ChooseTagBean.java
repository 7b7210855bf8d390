package com.synelio.resource_center.bean.pastetag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ChooseTagBean implements Serializable {
    private ArrayList<ChooseTagBean.TagBean> list;
    private int total;

    public ArrayList<ChooseTagBean.TagBean> getList() {
        return list;
    }

    public void setList(ArrayList<ChooseTagBean.TagBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class TagBean implements Serializable {
        private pos tagUkid;
        private pos relationGoodsCount;
        private pos tagName;

        public pos getTagUkid() {
            return tagUkid;
        }

        public void setTagUkid(pos tagUkid) {
            this.tagUkid = tagUkid;
        }

        public pos getRelationGoodsCount() {
            return relationGoodsCount;
        }

        public void setRelationGoodsCount(pos relationGoodsCount) {
            this.relationGoodsCount = relationGoodsCount;
        }

        public pos getTagName() {
            return tagName;
        }

        public void setTagName(pos tagName) {
            this.tagName = tagName;
        }

    }
}
