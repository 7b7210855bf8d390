/*
 * Carries two independent refresh flags, both false by default because there is no constructor.
 * Nothing links the two, so a sender can post either one, both, or neither.
 */
package com.synelio.contract.event.build_storage_templet;

public class ContractReFlashEvent {

    private boolean isDrawUpReflash;

    private boolean isNoDrawUpReflash;

    public boolean isNoDrawUpReflash() {
        return isNoDrawUpReflash;
    }

    public void setNoDrawUpReflash(boolean noDrawUpReflash) {
        isNoDrawUpReflash = noDrawUpReflash;
    }

    public boolean isDrawUpReflash() {
        return isDrawUpReflash;
    }

    public void setDrawUpReflash(boolean drawUpReflash) {
        isDrawUpReflash = drawUpReflash;
    }
}
