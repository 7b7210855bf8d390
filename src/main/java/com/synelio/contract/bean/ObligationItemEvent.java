/*
 * Stores a template id, a display string, a discount string and a boolean flag as independent
 * fields, with no validation.
 */
package com.synelio.contract.bean;

import java.io.Serializable;

/**
 * 履约规则设置结果：data 为展示文字，discount 折扣（isDiscount 表示是否按折扣）。
 */
public class ObligationItemEvent implements Serializable {
    private String obligationTempUkid;
    private String data;
    private String discount;
    private boolean isDiscount;

    public String getObligationTempUkid() {
        return obligationTempUkid;
    }

    public void setObligationTempUkid(String obligationTempUkid) {
        this.obligationTempUkid = obligationTempUkid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    /**
     * This overload takes a boolean and sets isDiscount, while setDiscount(String) sets discount.
     * Java picks the overload by argument type. For example, setDiscount(true) changes only the
     * flag, and setDiscount("8") changes only the string.
     */
    public void setDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }
}
