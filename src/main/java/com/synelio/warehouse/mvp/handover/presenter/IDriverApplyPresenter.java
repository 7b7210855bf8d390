/*
 * Declares confirming a driver's application, checking the plate number and checking permission.
 */
package com.synelio.warehouse.mvp.handover.presenter;

public interface IDriverApplyPresenter {

    void confirmApply();        //确认申请

    void checkIsCarCode();      //是否有车牌号

    void checkPermission();     //验证

}
