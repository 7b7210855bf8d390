package com.synelio.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A category tree as the category pickers load it.
 */
public class CategoryBean implements Serializable {

    /**
     * One category node. level counts from 1 at the top; emptyIdentifierBean holds the picked sub-
     * categories; count is -1 until the node is picked (0 or more once it is); status is "YES" when
     * the whole branch is picked.
     */
    public static class EmptyIdentifierBean implements Serializable {
        private String categoryUkid;
        private String categoryTreeUkid;
        private String metaCategoryUkid;
        private String name;
        private int level;
        private int count = -1;
        private String status = "NO";
        private List<EmptyIdentifierBean> emptyIdentifierBean;

        public String getCategoryUkid() {
            return categoryUkid;
        }

        public void setCategoryUkid(String categoryUkid) {
            this.categoryUkid = categoryUkid;
        }

        public String getCategoryTreeUkid() {
            return categoryTreeUkid;
        }

        public void setCategoryTreeUkid(String categoryTreeUkid) {
            this.categoryTreeUkid = categoryTreeUkid;
        }

        public String getMetaCategoryUkid() {
            return metaCategoryUkid;
        }

        public void setMetaCategoryUkid(String metaCategoryUkid) {
            this.metaCategoryUkid = metaCategoryUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<EmptyIdentifierBean> getEmptyIdentifierBean() {
            return emptyIdentifierBean;
        }

        public void setEmptyIdentifierBean(List<EmptyIdentifierBean> emptyIdentifierBean) {
            this.emptyIdentifierBean = emptyIdentifierBean;
        }
    }
}
