/*
 * Serializable wrapper around one list of CustomerAndResListBean; the list is null until set and
 * is stored and returned by reference.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerAndResBean implements Serializable {
    private List<CustomerAndResListBean>listBeen;

    public List<CustomerAndResListBean> getListBeen() {
        return listBeen;
    }

    public void setListBeen(List<CustomerAndResListBean> listBeen) {
        this.listBeen = listBeen;
    }
}
