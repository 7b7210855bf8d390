/*
 * Wraps a list of keyword entries, each a name with a selected flag. The list field keeps its
 * upper-case underscored name, and the getter and setter repeat it exactly, so callers must use
 * those exact accessor names.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单审核关键字。
 */
public class KeywordsBean implements Serializable {
    private List<TRADEAUDITKEYWORDBean> TRADE_AUDIT_KEYWORD;

    public List<TRADEAUDITKEYWORDBean> getTRADE_AUDIT_KEYWORD() {
        return TRADE_AUDIT_KEYWORD;
    }

    public void setTRADE_AUDIT_KEYWORD(List<TRADEAUDITKEYWORDBean> TRADE_AUDIT_KEYWORD) {
        this.TRADE_AUDIT_KEYWORD = TRADE_AUDIT_KEYWORD;
    }

    public static class TRADEAUDITKEYWORDBean implements Serializable {
        private String name;
        /**
         * Defaults to false until set.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
