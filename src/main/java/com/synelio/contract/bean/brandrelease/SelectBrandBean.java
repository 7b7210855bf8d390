/*
 * Pairs a brand attribute value with a selection flag. The no-argument constructor leaves the
 * value null and unselected, while the two-argument one sets both.
 */
package com.synelio.contract.bean.brandrelease;

import java.io.Serializable;

/**
 * 可选品牌（属性值）及是否选中。
 */
public class SelectBrandBean implements Serializable {
    private String attributeValue;
    /**
     * No equals is defined, so finding a brand in a list means comparing attributeValue rather
     * than the beans themselves.
     */
    private boolean select;

    public SelectBrandBean() {
    }
    
    public SelectBrandBean(String attributeValue, boolean select) {
        this.attributeValue = attributeValue;
        this.select = select;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
