/*
 * Models a two-level reply: the outer list holds ListBean rows, and each row has three strings and
 * its own list of RelatedItemsBean entries. Fastjson builds the whole tree through the setters.
 * Reading a related item means walking list, then each row's relatedItems, and either level may be
 * null when its key is missing.
 */
package com.synelio.resource_center.bean.powersign;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ManageSignBean implements Serializable {
    private ArrayList<ManageSignBean.ListBean> list;

    public ArrayList<ManageSignBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ManageSignBean.ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String tagId;
        private String tagType;
        private String tagName;
        /**
         * Declared as List rather than ArrayList, unlike the outer list, so callers get only List
         * methods and must null-check it before looping.
         */
        private List<ManageSignBean.ListBean.RelatedItemsBean> relatedItems;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagType() {
            return tagType;
        }

        public void setTagType(String tagType) {
            this.tagType = tagType;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public List<ManageSignBean.ListBean.RelatedItemsBean> getRelatedItems() {
            return relatedItems;
        }

        public void setRelatedItems(List<ManageSignBean.ListBean.RelatedItemsBean> relatedItems) {
            this.relatedItems = relatedItems;
        }

        /**
         * Has the same two string fields as AddPowerBean.ListBean but no selected flag, so
         * converting between them has to set that flag separately.
         */
        public static class RelatedItemsBean implements Serializable {
            private String relaContentId;
            private String relaContentName;

            public String getRelaContentId() {
                return relaContentId;
            }

            public void setRelaContentId(String relaContentId) {
                this.relaContentId = relaContentId;
            }

            public String getRelaContentName() {
                return relaContentName;
            }

            public void setRelaContentName(String relaContentName) {
                this.relaContentName = relaContentName;
            }

        }

    }
}
