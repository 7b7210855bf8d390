/*
 * Holds one search result: a tool concept's id, name, real-object quantity and meta-category code,
 * filled from the JSON response through its setters and read by the search screens. Those screens
 * allow deletion only when productionRealityQty is 0.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import java.io.Serializable;

public class ToolConceptNameAndQuantityOfRealObjectsBean implements Serializable {
    /**
     * Long id; the search screens turn it into a string with "" + id before passing it to the next
     * page.
     */
    private long abstractObjectUkid;
    private int productionRealityQty;
    private String abstractObjectName;

    private String  metaCategoryCode;

    public void setAbstractObjectUkid(long abstractObjectUkid) {
        this.abstractObjectUkid = abstractObjectUkid;
    }

    public void setProductionRealityQty(int productionRealityQty) {
        this.productionRealityQty = productionRealityQty;
    }

    public void setAbstractObjectName(String abstractObjectName) {
        this.abstractObjectName = abstractObjectName;
    }

    public long getAbstractObjectUkid() {
        return abstractObjectUkid;
    }

    public int getProductionRealityQty() {
        return productionRealityQty;
    }

    public String getAbstractObjectName() {
        return abstractObjectName;
    }

    public String getMetaCategoryCode() {
        return metaCategoryCode;
    }

    public void setMetaCategoryCode(String metaCategoryCode) {
        this.metaCategoryCode = metaCategoryCode;
    }
}
