/*
 * Carries one page of tag rows as fastjson maps them: list holds the TagBean rows and total holds
 * a separate count, which the code never checks against the list size.
 */
package com.synelio.resource_center.bean.pastetag;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ChooseTagBean implements Serializable {
    private ArrayList<ChooseTagBean.TagBean> list;
    /**
     * Primitive int: a missing key reads as 0.
     */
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
        private long tagUkid;
        /**
         * Boxed Long, unlike tagUkid, so an absent count stays null and callers must check for
         * null before unboxing it to a long.
         */
        private Long relationGoodsCount;
        private String tagName;

        public long getTagUkid() {
            return tagUkid;
        }

        public void setTagUkid(long tagUkid) {
            this.tagUkid = tagUkid;
        }

        public Long getRelationGoodsCount() {
            return relationGoodsCount;
        }

        public void setRelationGoodsCount(Long relationGoodsCount) {
            this.relationGoodsCount = relationGoodsCount;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

    }
}
