/*
 * Mutable pair of display text and a selection flag, exposed as public fields.
 */
package com.synelio.contract.bean;

public class SelectIndustryBean {
    public String text;
    public boolean isSelected;
    public SelectIndustryBean(){}

    public SelectIndustryBean(String text, boolean isSelected) {
        this.text = text;
        this.isSelected = isSelected;
    }
}
