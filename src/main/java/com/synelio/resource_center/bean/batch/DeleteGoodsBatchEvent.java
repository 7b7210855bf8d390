/*
 * Carries one BatchListBean.ListBean reference from constructor to getter; the setter can swap it,
 * and null is accepted since no check is made.
 */
package com.synelio.resource_center.bean.batch;

/**
 * <pre>
 *     @desc   : 删除批次页面的 bean 事件
 * </pre>
 */

public class DeleteGoodsBatchEvent {

    private BatchListBean.ListBean businessListBean;

    public DeleteGoodsBatchEvent(BatchListBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

    public BatchListBean.ListBean getBusinessListBean() {
        return businessListBean;
    }

    public void setBusinessListBean(BatchListBean.ListBean businessListBean) {
        this.businessListBean = businessListBean;
    }

}
