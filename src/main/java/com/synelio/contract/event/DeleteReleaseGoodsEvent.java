/*
 * Holds a list entry of one of two bean types, ReviewReleaseGoodsBean.ListBean or
 * ReleaseGoodsBean.ListBean, and the constructor overload picks which field is filled.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.ReviewReleaseGoodsBean;
import com.synelio.contract.bean.release_supply.ReleaseGoodsBean;

public class DeleteReleaseGoodsEvent {
    private ReviewReleaseGoodsBean.ListBean businessListBean;
    private ReleaseGoodsBean.ListBean listBean;

    /**
     * Each constructor fills only its own field, so the getter for the other type returns null
     * unless its setter is called; readers can null-check both to learn which kind the event
     * holds.
     */
    public DeleteReleaseGoodsEvent(ReviewReleaseGoodsBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public DeleteReleaseGoodsEvent(ReleaseGoodsBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public ReleaseGoodsBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(ReleaseGoodsBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public ReviewReleaseGoodsBean.ListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(ReviewReleaseGoodsBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }
}
