/*
 * Declares two actions that check whether a handover code may be edited.
 */
package com.synelio.warehouse.mvp.handover.presenter;

public interface IDriverApplyCodePresenter {
    void isEdit();
    void checkIsEdit();
}
