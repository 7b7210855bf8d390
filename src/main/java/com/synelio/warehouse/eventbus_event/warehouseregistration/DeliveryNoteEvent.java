/*
 * Carries a list of selected delivery-note entries plus a boolean flag. The one-argument
 * constructor leaves the flag false; the two-argument one sets it, and isSearchRetrun reads it
 * back.
 */
package com.synelio.warehouse.eventbus_event.warehouseregistration;

import com.synelio.warehouse.bean.warehouseregistration.DeliveryNoteBean;

import java.util.ArrayList;

public class DeliveryNoteEvent {
    /**
     * The list reference is stored as given, so the sender's later changes to it show through
     * getSelectList.
     */
    public DeliveryNoteEvent(ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectList) {
        this.selectList = selectList;
    }

    public DeliveryNoteEvent(ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectList,boolean b) {
        this.selectList = selectList;
        this.b=b;
    }

    private ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectList;
    private boolean b;

    public boolean isSearchRetrun() {
        return b;
    }

    public void setB(boolean b) {
        this.b = b;
    }

    public ArrayList<DeliveryNoteBean.PaginationBean.ListBean> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<DeliveryNoteBean.PaginationBean.ListBean> selectList) {
        this.selectList = selectList;
    }
}
