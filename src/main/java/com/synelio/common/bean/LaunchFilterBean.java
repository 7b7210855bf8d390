/*
 * Serializable shape of one filter group: a title and a list of ListBean values, each pairing the
 * name to show with its code.
 */
package com.synelio.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A filter group offered by the server: title and its defined values.
 */
public class LaunchFilterBean implements Serializable {
    private String title;
    /**
     * Null until set. Readers iterating it need their own null check, since nothing here supplies
     * an empty list.
     */
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One defined value: its shown name and code.
     */
    public static class ListBean implements Serializable {
        private String definedName;
        private String definedCode;

        public String getDefinedName() {
            return definedName;
        }

        public void setDefinedName(String definedName) {
            this.definedName = definedName;
        }

        public String getDefinedCode() {
            return definedCode;
        }

        public void setDefinedCode(String definedCode) {
            this.definedCode = definedCode;
        }
    }
}
