/*
 * Pairs a position with a list of customer entries so a receiver can find the chosen one. The list
 * is stored by reference, so later changes the sender makes to it stay visible to the receiver.
 */
package com.synelio.contract.event;

import com.synelio.contract.bean.CustomerAndResListBean;

import java.util.List;

/**
 * 工厂端 选择有关系的仓库，回传选中的哪个仓库
 */
public class ResourceFactorShipCheckEvent {
    /**
     * Not checked against resourceShipList here; the receiver must make sure it lies from 0 to
     * size minus one before indexing.
     */
    private int position;
    private List<CustomerAndResListBean.Customers> resourceShipList;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ResourceFactorShipCheckEvent(int position, List<CustomerAndResListBean.Customers> resourceShipList) {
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
