/*
 * Mutable holder that pairs a SpecificationResultBean with an int position. The constructor sets
 * both, and each has its own setter for later replacement.
 */
package com.synelio.contract.event.documents;

import com.synelio.contract.bean.documents.SpecificationResultBean;

public class SpecificationResultEvent {

    private SpecificationResultBean specificationResultBean ;

    /**
     * No range check is made, so a negative or out-of-range position is kept as given; a null bean
     * is kept as given too.
     */
    private int position;

    public SpecificationResultEvent(SpecificationResultBean specificationResultBean, int position) {

        this.specificationResultBean = specificationResultBean;
        this.position = position;
    }

    public SpecificationResultBean getSpecificationResultBean() {
        return specificationResultBean;
    }

    public void setSpecificationResultBean(SpecificationResultBean specificationResultBean) {
        this.specificationResultBean = specificationResultBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
