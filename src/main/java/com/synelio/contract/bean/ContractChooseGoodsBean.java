/*
 * Neither the outer class nor its nested ListBean declares any fields.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * 修改发布时所选商品。
 */
public class ContractChooseGoodsBean implements Serializable {
    public static class ListBean implements Serializable {

    }
}
