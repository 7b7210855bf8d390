/*
 * Represents a group (code, name, url) that owns a list of Customers entries; each entry has its
 * own code, name, two URLs and a selected flag. copyGroups builds new group objects with fresh
 * lists, so adding or removing entries on a copy does not reach the source. A selection change on
 * a shared child, however, shows through both. Every class here is Serializable.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerAndResListBean implements Serializable {
    private String code;
    private String name;
    private String url;
    private List<Customers> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Customers> getList() {
        return list;
    }

    public void setList(List<Customers> list) {
        this.list = list;
    }

    /**
     * Copies the groups, each with a list of its own, so that removing children or groups from
     * the copy leaves the given groups as they are. The children themselves are shared.
     */
    public static List<CustomerAndResListBean> copyGroups(List<CustomerAndResListBean> groups) {
        // Empty input gives an empty result. A null groups argument throws NullPointerException
        // when the loop starts.
        List<CustomerAndResListBean> copies = new ArrayList<>();
        for (CustomerAndResListBean group : groups) {
            CustomerAndResListBean copy = new CustomerAndResListBean();
            copy.setName(group.getName());
            copy.setCode(group.getCode());
            copy.setUrl(group.getUrl());
            // Copying the list, not just its reference, is what keeps removals independent. For
            // example, if a group has 3 children and one is removed from its copy, the source
            // still has 3. A null child list makes the ArrayList constructor throw
            // NullPointerException.
            copy.setList(new ArrayList<Customers>(group.getList()));
            copies.add(copy);
        }
        return copies;
    }

    public static class Customers implements Serializable {
        private String code;
        private String name;
        private String defaultUrl;
        private String selectUrl;
        /**
         * False until set. Because copyGroups shares children, setting it on a copy's child also
         * changes the same child in the source group.
         */
        private boolean selected;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }

        public void setDefaultUrl(String defaultUrl) {
            this.defaultUrl = defaultUrl;
        }

        public String getSelectUrl() {
            return selectUrl;
        }

        public void setSelectUrl(String selectUrl) {
            this.selectUrl = selectUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
