/*
 * Pairs an operation id with a relation id; unlike most beans here, it does not implement
 * Serializable.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

public class MoctjsDateBean {
    
    /**
     * Boxed Long, so an unset id is null rather than 0, and unboxing it then throws.
     */
    private Long operationUkid;
    private String relationUkid;

    public void setOperationUkid(Long operationUkid) {
        this.operationUkid = operationUkid;
    }

    public void setRelationUkid(String relationUkid) {
        this.relationUkid = relationUkid;
    }

    public Long getOperationUkid() {
        return operationUkid;
    }

    public String getRelationUkid() {
        return relationUkid;
    }
}
