/*
 * Serializable holder for the box detail of an unload check: how many boxes are in error and how
 * many are normal, the codes in each group, and a list of image strings for the error boxes. Each
 * field is set and read through plain accessors. Nothing ties the counts to the sizes of the code
 * lists, so callers must keep them consistent.
 */
package com.synelio.warehouse.bean.warehouseunload;

import java.io.Serializable;
import java.util.List;

/**
 * Description :箱数明细bean
 */

public class BoxBean implements Serializable {
    private  int errorAmount;
    private  int normalAmount;
    private List<String> errorCodeList ;
    private List<String> errorImgList ;
    private List<String> normalCodeList ;

    public int getErrorAmount() {
        return errorAmount;
    }

    public void setErrorAmount(int errorAmount) {
        this.errorAmount = errorAmount;
    }

    public int getNormalAmount() {
        return normalAmount;
    }

    public void setNormalAmount(int normalAmount) {
        this.normalAmount = normalAmount;
    }

    public List<String> getErrorCodeList() {
        return errorCodeList;
    }

    public void setErrorCodeList(List<String> errorCodeList) {
        this.errorCodeList = errorCodeList;
    }

    public List<String> getErrorImgList() {
        return errorImgList;
    }

    public void setErrorImgList(List<String> errorImgList) {
        this.errorImgList = errorImgList;
    }

    public List<String> getNormalCodeList() {
        return normalCodeList;
    }

    public void setNormalCodeList(List<String> normalCodeList) {
        this.normalCodeList = normalCodeList;
    }
}
