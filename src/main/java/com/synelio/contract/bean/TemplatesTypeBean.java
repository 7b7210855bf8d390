/*
 * Wraps a list of strings kept in the field data, which getFormulaList returns and setFormulaList
 * replaces by reference.
 */
package com.synelio.contract.bean;

import java.util.List;

/**
 * Function:合同模板类型bean类
 */

public class TemplatesTypeBean {

    private List<String> data;

    public List<String> getFormulaList() {
        return data;
    }

    public void setFormulaList(List<String> data) {
        this.data = data;
    }

}
