package com.synelio.warehouse.bean.warehouseregistration;

import java.io.Serializable;

/**
 * One key of the car-plate province keyboard, read from assets/province.xml.
 */
public class KeyBoardItemBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
