/*
 * View contract exposing business id, car code and handover code, with a switch to enable or
 * disable an edit button.
 */
package com.synelio.warehouse.mvp.handover.view;

import com.synelio.warehouse.mvp.base.IBaseView;

public interface IDriverApplyCodeView extends IBaseView {

    String getBuid();

    String getCarCode();

    String getHandoverCode();

    void isEnableEditBtn(boolean enable);

}
