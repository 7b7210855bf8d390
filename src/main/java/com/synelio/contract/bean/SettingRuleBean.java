/*
 * Nests DataBean and ListBean inside the outer class. Only ListBean carries data, a single
 * definedUkid string, and neither enclosing class holds a field that refers to it.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * 发布规则（资源项）。
 */
public class SettingRuleBean implements Serializable {
    public static class DataBean implements Serializable {
        public static class ListBean implements Serializable {
            private String definedUkid;

            public String getDefinedUkid() {
                return definedUkid;
            }

            public void setDefinedUkid(String definedUkid) {
                this.definedUkid = definedUkid;
            }
        }
    }
}
