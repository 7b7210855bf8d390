/*
 * Holds a scan-goods next-step bean in a package-private field, set by the one-argument
 * constructor or the setter.
 */
package com.synelio.warehouse.eventbus_event.warehousepick;

import com.synelio.warehouse.bean.warehousepick.ScanGoodNextStepBean;

public class MoreGoodBackEvent {

    ScanGoodNextStepBean mScanGoodNextStepBean;

    public MoreGoodBackEvent(ScanGoodNextStepBean scanGoodNextStepBean) {
        mScanGoodNextStepBean = scanGoodNextStepBean;
    }

    public ScanGoodNextStepBean getScanGoodNextStepBean() {
        return mScanGoodNextStepBean;
    }

    public void setScanGoodNextStepBean(ScanGoodNextStepBean scanGoodNextStepBean) {
        mScanGoodNextStepBean = scanGoodNextStepBean;
    }

    /**
     * Leaves the bean null; it must be set before the getter returns anything.
     */
    public MoreGoodBackEvent() {


    }
}
