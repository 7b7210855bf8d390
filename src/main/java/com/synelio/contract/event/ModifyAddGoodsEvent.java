/*
 * Holds an ArrayList of SelectGoodsBean entries given at construction. The field keeps that exact
 * list, so edits made to it elsewhere show up through getMsg.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.brandrelease.SelectGoodsBean;

import java.util.ArrayList;

public class ModifyAddGoodsEvent {

    private ArrayList<SelectGoodsBean.ListBean> msg;

    public ModifyAddGoodsEvent(ArrayList<SelectGoodsBean.ListBean> msg) {
        this.msg = msg;
    }

    public ArrayList<SelectGoodsBean.ListBean> getMsg() {
        return msg;
    }

    public void setMsg(ArrayList<SelectGoodsBean.ListBean> msg) {
        this.msg = msg;
    }
}
