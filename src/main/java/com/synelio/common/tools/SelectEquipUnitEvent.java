/*
 * Event object that carries one selected unit detail from the selection screen to its receiver. It
 * keeps the reference it was built with, which may be null.
 */
package com.synelio.common.tools;

import com.synelio.common.bean.SelectEquipUnitBean;

/**
 * 选择了设备单位（选择页发出，新建/编辑生产工具页接收）
 */
public class SelectEquipUnitEvent {
    private final SelectEquipUnitBean.UnitDetailsBean selectEquipUnitBean;

    public SelectEquipUnitEvent(SelectEquipUnitBean.UnitDetailsBean selectEquipUnitBean) {
        this.selectEquipUnitBean = selectEquipUnitBean;
    }

    public SelectEquipUnitBean.UnitDetailsBean getSelectEquipUnitBean() {
        return selectEquipUnitBean;
    }
}
