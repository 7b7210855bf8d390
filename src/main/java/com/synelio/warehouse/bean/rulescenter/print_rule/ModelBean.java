/*
 * Holds one print template type as an id and a display name, both strings that start null.
 */
package com.synelio.warehouse.bean.rulescenter.print_rule;

import java.io.Serializable;

/**
 * One print template type (printRule.getTemplateTypes).
 */
public class ModelBean implements Serializable {
    /**
     * The id is kept as text, so comparisons with it are string comparisons.
     */
    private String templateTypeId;
    private String templateTypeName;

    public String getTemplateTypeId() {
        return templateTypeId;
    }

    public void setTemplateTypeId(String templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    public String getTemplateTypeName() {
        return templateTypeName;
    }

    public void setTemplateTypeName(String templateTypeName) {
        this.templateTypeName = templateTypeName;
    }
}
