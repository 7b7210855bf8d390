/*
 * Has no fields of its own. Only its nested DataBean holds category data: a tree id, a category
 * id, a meta-category id and a parent meta-category id, plus a leaf-node value, a level and a
 * source, all as text.
 */
package com.synelio.resource_center.bean.goods;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class GoodAddCategoryBean implements Serializable {
    /**
     * DataBean is static, so it can be created and filled without an outer GoodAddCategoryBean
     * instance.
     */
    public static class DataBean implements Serializable {
        private String categoryTreeUkid;
        private String categoryUkid;
        /**
         * leafNode and level are Strings, so any true/false or numeric reading of them needs
         * parsing by the caller.
         */
        private String leafNode;
        private String level;
        private String metaCategoryUkid;
        private String source;
        /**
         * Holds the parent's meta-category id exactly as the reply gave it; nothing here checks it
         * against metaCategoryUkid.
         */
        private String parentMetaCategoryUkid;

        public String getCategoryTreeUkid() {
            return categoryTreeUkid;
        }

        public void setCategoryTreeUkid(String categoryTreeUkid) {
            this.categoryTreeUkid = categoryTreeUkid;
        }

        public String getCategoryUkid() {
            return categoryUkid;
        }

        public void setCategoryUkid(String categoryUkid) {
            this.categoryUkid = categoryUkid;
        }

        public String getLeafNode() {
            return leafNode;
        }

        public void setLeafNode(String leafNode) {
            this.leafNode = leafNode;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMetaCategoryUkid() {
            return metaCategoryUkid;
        }

        public void setMetaCategoryUkid(String metaCategoryUkid) {
            this.metaCategoryUkid = metaCategoryUkid;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getParentMetaCategoryUkid() {
            return parentMetaCategoryUkid;
        }

        public void setParentMetaCategoryUkid(String parentMetaCategoryUkid) {
            this.parentMetaCategoryUkid = parentMetaCategoryUkid;
        }

    }
}
