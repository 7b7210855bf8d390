/*
 * Four distinct int constants, 1 through 4, each marking a refresh or delete action so receivers
 * can tell the actions apart by value.
 */
package com.synelio.contract.core;

public class ContractEventCode {

    /** 确认单刷新数据*/
    public static final int CODE_REFRESH_CONFIRM_ORDER = 1;
    /** 出库单刷新数据*/
    public static final int CODE_REFRESH_ISSUED_GOODS = 2;
    /** 出库单删除商品*/
    public static final int CODE_DELETE_ISSUED_GOODS = 3;
    /** 修改发布货物界面merchandiserViewPagerFragment 刷新商品购物车*/
    public static final int CODE_REFRESH_MODIFY_PUBLISH_GOODS_SHOPPING_CARD = 4;

}
