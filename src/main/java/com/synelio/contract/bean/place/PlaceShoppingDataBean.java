/*
 * Wraps one PlaceShoppingCartAllBean in data; serializing this bean also serializes that object,
 * which must then be serializable itself.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

public class PlaceShoppingDataBean implements Serializable {
    private PlaceShoppingCartAllBean data;

    public PlaceShoppingCartAllBean getData() {
        return data;
    }

    public void setData(PlaceShoppingCartAllBean data) {
        this.data = data;
    }
}
