/*
 * Holds one record's values as private fields reached through paired setters and getters, with no
 * logic or validation between fields. Each setter stores its argument and each getter returns the
 * stored value. Calls can therefore come in any order, and a field that was never set reads as
 * null for object types and 0 for int and long.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import java.io.Serializable;

/**
 * Package-private, so only code in this package can name the type. Serialization uses the default
 * serial version computed from the class structure, so adding, removing or retyping a field
 * changes it, and earlier serialized forms then fail to read back.
 */
class ModifySpecialBean implements Serializable {

    /**
     * introduction and the two relationParent fields are typed Object, so any value, including
     * null, is accepted and readers must cast or check with instanceof.
     */
    private Object introduction;
    /**
     * relationUkid and specialValueUkid are long, while ownerUkid, orderValue and both user ids
     * are int, so a caller holding a long must narrow it before using those int setters.
     */
    private long relationUkid;
    private long specialValueUkid;
    private int ownerUkid;
    private String valueAlias;
    private String value;
    private String relationType;
    private Object relationParentValue;
    private Object relationParentUkid;
    /**
     * Both timestamps are kept as raw strings; nothing here parses them, so any format or an empty
     * string is stored unchanged.
     */
    private String createTime;
    private String updateTime;
    private int orderValue;
    private int createUserId;
    private int updateUserId;

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setRelationParentValue(Object relationParentValue) {
        this.relationParentValue = relationParentValue;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setOwnerUkid(int ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public void setSpecialValueUkid(long specialValueUkid) {
        this.specialValueUkid = specialValueUkid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setOrderValue(int orderValue) {
        this.orderValue = orderValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRelationParentUkid(Object relationParentUkid) {
        this.relationParentUkid = relationParentUkid;
    }

    public void setRelationUkid(long relationUkid) {
        this.relationUkid = relationUkid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIntroduction(Object introduction) {
        this.introduction = introduction;
    }

    public void setValueAlias(String valueAlias) {
        this.valueAlias = valueAlias;
    }

    public String getRelationType() {
        return relationType;
    }

    public Object getRelationParentValue() {
        return relationParentValue;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public int getUpdateUserId() {
        return updateUserId;
    }

    public int getOwnerUkid() {
        return ownerUkid;
    }

    public long getSpecialValueUkid() {
        return specialValueUkid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getOrderValue() {
        return orderValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getRelationParentUkid() {
        return relationParentUkid;
    }

    public long getRelationUkid() {
        return relationUkid;
    }

    public String getValue() {
        return value;
    }

    public Object getIntroduction() {
        return introduction;
    }

    public String getValueAlias() {
        return valueAlias;
    }

}
