/*
 * Serializable event pairing one TransferBean.ListBean with a type string, both stored by
 * reference.
 */
package com.synelio.contract.event.documents;

import com.synelio.contract.bean.documents.TransferBean;
import java.io.Serializable;

/**
 * 调拨单选定的调出/调入组织：type 为 "out" 或 "in"。
 */
public class TransferEvent implements Serializable {
    private TransferBean.ListBean listBean;
    /**
     * Plain text, so receivers must compare it with equals; any other value is stored unchecked.
     */
    private String type;

    public TransferEvent(TransferBean.ListBean listBean, String type) {
        this.listBean = listBean;
        this.type = type;
    }

    public TransferBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(TransferBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
