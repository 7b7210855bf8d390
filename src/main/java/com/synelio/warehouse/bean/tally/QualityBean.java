/*
 * Pairs a quality description with its qualityUkid as a plain Serializable bean; both strings are
 * null until set, and nothing links or validates them.
 */
package com.synelio.warehouse.bean.tally;

import java.io.Serializable;

public class QualityBean implements Serializable{

    /**
     * desc : 现货
     * qualityUkid : Nona00GP962jpu56QM87
     */

    private String desc;
    private String qualityUkid;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getQualityUkid() {
        return qualityUkid;
    }

    public void setQualityUkid(String qualityUkid) {
        this.qualityUkid = qualityUkid;
    }
}
