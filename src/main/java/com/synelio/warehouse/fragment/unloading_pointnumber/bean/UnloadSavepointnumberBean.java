/*
 * Pairs an operation id and a relation id as primitive ints, so both read 0 until set.
 * MoctjsDateBean holds the same pair as Long and String, and like it, this class is not
 * Serializable.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber.bean;

public class UnloadSavepointnumberBean {

    private int operationUkid;
    private int relationUkid;

    public void setOperationUkid(int operationUkid) {
        this.operationUkid = operationUkid;
    }

    public void setRelationUkid(int relationUkid) {
        this.relationUkid = relationUkid;
    }

    public int getOperationUkid() {
        return operationUkid;
    }

    public int getRelationUkid() {
        return relationUkid;
    }
}
