/*
 * Wraps a single isAdopt flag that reads false until set; the isIsAdopt/setIsAdopt pair gives it
 * the JavaBeans property name isAdopt.
 */
package com.synelio.warehouse.bean.warehousepick;

import java.io.Serializable;

public class GetIsAdoptBean implements Serializable {

    private boolean isAdopt;

    public boolean isIsAdopt() {
        return isAdopt;
    }

    public void setIsAdopt(boolean isAdopt) {
        this.isAdopt = isAdopt;
    }

}
