package com.synelio.resource_center.bean.batch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
        private String name;
        private String mediaUrl;
        private List<String> identifyCodeList;
        private String cmAttributeRelationList;
        private List<String> materialObjectCodeList;
        private String itemUkid;
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public List<String> getIdentifyCodeList() {
            return identifyCodeList;
        }

        public void setIdentifyCodeList(List<String> identifyCodeList) {
            this.identifyCodeList = identifyCodeList;
        }

        public String getCmAttributeRelationList() {
            return cmAttributeRelationList;
        }

        public void setCmAttributeRelationList(String cmAttributeRelationList) {
            this.cmAttributeRelationList = cmAttributeRelationList;
        }

        public List<String> getMaterialObjectCodeList() {
            return materialObjectCodeList;
        }

        public void setMaterialObjectCodeList(List<String> materialObjectCodeList) {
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
