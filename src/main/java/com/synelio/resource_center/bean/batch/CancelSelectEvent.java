/*
 * Wraps one BatchListBean.ListBean reference passed in at construction; the item is held by
 * reference, not copied, and may be replaced later through the setter.
 */
package com.synelio.resource_center.bean.batch;

/**
 * <pre>
 *     @desc   : 通知批次页面：删除入库批次明细商品取消当前选择
 * </pre>
 */

public class CancelSelectEvent {

    private BatchListBean.ListBean businessListBean;

    public CancelSelectEvent(BatchListBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public BatchListBean.ListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(BatchListBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

}
