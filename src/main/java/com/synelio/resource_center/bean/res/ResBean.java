/*
 * Declares no fields of its own; its only content is the nested DataBean, a name and code string
 * pair that fastjson fills, so readers use ResBean.DataBean directly.
 */
package com.synelio.resource_center.bean.res;

import java.io.Serializable;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ResBean implements Serializable {
    public static class DataBean implements Serializable {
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
