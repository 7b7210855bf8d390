/*
 * Holds one selectable entry as a name and a ukid pair, both kept as strings. The class only
 * stores and returns the values set on it and checks none of them.
 */
package com.synelio.taskcenter.bean.optimize_logic;

import java.io.Serializable;

public class ChooseJbFunctionBean implements Serializable {

    /**
     * jbCodeName : 上架1
     * jbCodeUkid : 1
     */

    private String jbCodeName;
    private String jbCodeUkid;

    public String getJbCodeName() {
        return jbCodeName;
    }

    public void setJbCodeName(String jbCodeName) {
        this.jbCodeName = jbCodeName;
    }

    public String getJbCodeUkid() {
        return jbCodeUkid;
    }

    public void setJbCodeUkid(String jbCodeUkid) {
        this.jbCodeUkid = jbCodeUkid;
    }
}
