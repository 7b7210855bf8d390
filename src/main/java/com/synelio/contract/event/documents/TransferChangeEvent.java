/*
 * Mutable holder that wraps one TransferChangeBean reference. The constructor stores it as given,
 * including null, and the setter replaces it.
 */
package com.synelio.contract.event.documents;

import com.synelio.contract.bean.TransferChangeBean;

public class TransferChangeEvent {

    private TransferChangeBean transferChangeBean;

    public TransferChangeEvent(TransferChangeBean transferChangeBean) {
        this.transferChangeBean = transferChangeBean;
    }

    public TransferChangeBean getTransferChangeBean() {
        return transferChangeBean;
    }

    public void setTransferChangeBean(TransferChangeBean transferChangeBean) {
        this.transferChangeBean = transferChangeBean;
    }

}
