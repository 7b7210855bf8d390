/*
 * Holds a single BatchListBean.ListBean given to the constructor; no copy is made, so changes to
 * that item stay visible through the getter.
 */
package com.synelio.resource_center.bean.batch;

/**
 * <pre>
 *     @desc   : 删除入库批次明细商品的 bean 类
 * </pre>
 */

public class DelectSelectEvent {

    private BatchListBean.ListBean businessListBean;

    public DelectSelectEvent(BatchListBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public BatchListBean.ListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(BatchListBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

}
