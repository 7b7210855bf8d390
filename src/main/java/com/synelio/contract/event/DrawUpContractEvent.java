/*
 * Groups an int kpiSize with two Strings, storServiceNum and contractParterName. No constructor
 * takes these values, so until the setters run, kpiSize is 0 and both Strings are null.
 */
package com.synelio.contract.event;

public class DrawUpContractEvent {

    private int kpiSize;
    private String storServiceNum;
    private String contractParterName;

    public int getKpiSize() {
        return kpiSize;
    }

    public void setKpiSize(int kpiSize) {
        this.kpiSize = kpiSize;
    }

    public String getStorServiceNum() {
        return storServiceNum;
    }

    public void setStorServiceNum(String storServiceNum) {
        this.storServiceNum = storServiceNum;
    }

    public String getContractParterName() {
        return contractParterName;
    }

    public void setContractParterName(String contractParterName) {
        this.contractParterName = contractParterName;
    }
}
