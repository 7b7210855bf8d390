/*
 * Same shape as the factory-side check event: a position plus a list of customer entries. The
 * constructor sets both, and each can be replaced through its setter.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.CustomerAndResListBean;

import java.util.List;

public class ResourceShipCheckEvent {
    /**
     * Not checked against the list; getResourceShipList().get(getPosition()) throws
     * IndexOutOfBoundsException when it is negative or not below the list size.
     */
    private int position;
    private List<CustomerAndResListBean.Customers> resourceShipList;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ResourceShipCheckEvent(int position, List<CustomerAndResListBean.Customers> resourceShipList) {
        this.position = position;
        this.resourceShipList = resourceShipList;
    }

    public List<CustomerAndResListBean.Customers> getResourceShipList() {
        return resourceShipList;
    }

    public void setResourceShipList(List<CustomerAndResListBean.Customers> resourceShipList) {
        this.resourceShipList = resourceShipList;
    }
}
