package com.synelio.resource_center.bean.batch;

import java.io.Serializable;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class CreateBatchBean implements Serializable {
    private String itemCount;
    private List<String> batchNameList;

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public List<String> getBatchNameList() {
        return batchNameList;
    }

    public void setBatchNameList(List<String> batchNameList) {
        this.batchNameList = batchNameList;
    }
}
