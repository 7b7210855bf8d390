/*
 * Holds warehouse route paths under three different first segments: '/WarehouseCenter/',
 * '/warehouse/', and '/ResourceCenter/' for PURPOSE_FRAMGENT.
 */
package com.synelio.common.constant;

/**
 * ArouterApp模式项目中的路由路径
 */
public class WarehouseRouterPathConstant {
    public static final String PATH_MAINTAIN_CONTROL_EQUIPMENT = "/WarehouseCenter/ChooseWarehouseFragment";
    public static final String MANAGE_NET_MSG = "/WarehouseCenter/ManageNetMsgFragment";
    public static final String NET_MSG_MONITOR = "/WarehouseCenter/NetMsgMonitorFragment";

    public static final String PATH_PASS_CODE = "/warehouse/MyPassCodeFragment";
    public static final String PATH_ACCESS_CONTROL_EQUIPMENT = "/warehouse/ChooseAccessControlEquipmentFragment";

    /**
     * This text points to the '/ResourceCenter' group even though the field sits in this class.
     */
    public static final String PURPOSE_FRAMGENT = "/ResourceCenter/ChoosePurposeFragment";     //资源用户兴趣java
}
