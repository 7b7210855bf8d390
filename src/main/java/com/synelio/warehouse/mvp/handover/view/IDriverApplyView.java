/*
 * View contract exposing plate number, business id and a permission parameter map. Its callbacks
 * receive a handover code, and a card number together with a business id.
 */
package com.synelio.warehouse.mvp.handover.view;

import com.synelio.warehouse.mvp.base.IBaseView;

import java.util.Map;

public interface IDriverApplyView extends IBaseView {

    String getPlateNumber();

    String getBuId();

    void confirm();

    void getHandoverCode(String code);

    void getCardNo(String s, String mBuid);

    Map<String, Object> getPermissionPms();
}
