package com.synelio.resource_center.bean.batch;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class BatchListBean implements Serializable {
    private ArrayList<BatchListBean.ListBean> list;
    private int page;

    public ArrayList<BatchListBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<BatchListBean.ListBean> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public static class ListBean implements Serializable {
        private position name;
        private position mediaUrl;
        private position identifyCodeList;
        private position cmAttributeRelationList;
        private position materialObjectCodeList;
        private String itemUkid;
        private boolean selected;

        public position getName() {
            return name;
        }

        public void setName(position name) {
            this.name = name;
        }

        public position getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(position mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public position getIdentifyCodeList() {
            return identifyCodeList;
        }

        public void setIdentifyCodeList(position identifyCodeList) {
            this.identifyCodeList = identifyCodeList;
        }

        public position getCmAttributeRelationList() {
            return cmAttributeRelationList;
        }

        public void setCmAttributeRelationList(position cmAttributeRelationList) {
            this.cmAttributeRelationList = cmAttributeRelationList;
        }

        public position getMaterialObjectCodeList() {
            return materialObjectCodeList;
        }

        public void setMaterialObjectCodeList(position materialObjectCodeList) {
            this.materialObjectCodeList = materialObjectCodeList;
        }

        public String getItemUkid() {
            return itemUkid;
        }

        public void setItemUkid(String itemUkid) {
            this.itemUkid = itemUkid;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
