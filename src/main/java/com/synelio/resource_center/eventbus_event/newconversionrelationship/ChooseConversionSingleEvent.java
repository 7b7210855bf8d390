/*
 * Carries one conversion-unit list entry, of the same type used by the event that adds a selection
 * flag, but with no flag; the reference is stored and returned without copying.
 */
package com.synelio.resource_center.eventbus_event.newconversionrelationship;

import com.synelio.resource_center.bean.newconversionrelationship.ChooseConversionClickAfterUnitBean;

/**
 * 转换关系选中回调
 */

public class ChooseConversionSingleEvent {
    private ChooseConversionClickAfterUnitBean.ListBean mListBean;

    public ChooseConversionSingleEvent(ChooseConversionClickAfterUnitBean.ListBean listBean) {
        mListBean = listBean;
    }

    public ChooseConversionClickAfterUnitBean.ListBean getListBean() {
        return mListBean;
    }

    public void setListBean(ChooseConversionClickAfterUnitBean.ListBean listBean) {
        mListBean = listBean;
    }
}
