/*
 * Pairs one conversion-unit list entry with a selection flag in a single event object; the
 * constructor sets both together, and setters can later replace each one separately without
 * touching the other.
 */
package com.synelio.resource_center.eventbus_event.newconversionrelationship;

import com.synelio.resource_center.bean.newconversionrelationship.ChooseConversionClickAfterUnitBean;

/**
 * 转换关系选中回调 后转换单位
 */

public class ChooseConversionClickAfterUnitEvent {
    private ChooseConversionClickAfterUnitBean.ListBean mListBean;
    /**
     * Holds the selection state given at construction; its accessors follow the JavaBean boolean
     * pattern (isSelected and setSelected) rather than the field name.
     */
    private boolean isSelected;

    public ChooseConversionClickAfterUnitBean.ListBean getListBean() {
        return mListBean;
    }

    public void setListBean(ChooseConversionClickAfterUnitBean.ListBean listBean) {
        mListBean = listBean;
    }

    public ChooseConversionClickAfterUnitEvent(boolean isSelected, ChooseConversionClickAfterUnitBean.ListBean listBean) {
        this.isSelected = isSelected;
        mListBean = listBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
