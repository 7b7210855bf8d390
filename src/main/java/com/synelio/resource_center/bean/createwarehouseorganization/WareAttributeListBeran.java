/*
 * Holds one attribute record with its lists of validation rules and constraint conditions, as
 * plain mutable fields reached only through getters and setters. The outer class and its two
 * static nested classes each implement Serializable, so an attribute and its nested lists can be
 * serialized together as one object graph. No method computes, checks or converts anything: every
 * getter returns the stored field and every setter overwrites it, so calls can come in any order
 * and fields never set stay null. Many fields are typed Object, so callers must cast them back to
 * whatever type was stored.
 */
package com.synelio.resource_center.bean.createwarehouseorganization;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-transient field, so writing an instance throws
 * NotSerializableException if any Object field or list holds a value whose class is not
 * Serializable.
 */
public class WareAttributeListBeran implements Serializable{

    /**
     * Object-typed fields like this one have no compile-time type, so a getter hands back whatever
     * was set, and a caller's cast to the wrong type fails only at runtime with
     * ClassCastException.
     */
    private Object classify;
    private String createUserId;
    private Object attributeValueType;
    private String ownerUkid;
    private String attributeUkid;
    /**
     * The order value is typed Object here and in ConstraintConditionsBean but String in
     * ValidateRulesBean, so code moving order values between these classes must convert them
     * itself.
     */
    private Object orderValue;
    private Object parentUkid;
    private Object attributeValueAlias;
    private Object specialType;
    private Object attributeType;
    private String attributeName;
    private String relationUkid;
    private Object unitUkid;
    private String attributeRelationUkid;
    private String unitName;
    private Object level;
    private String attributeValue;

    private String updateUserId;
    private String updateTime;
    private Object leaf;
    private Object message;
    private Object attributeCode;
    private String createTime;
    private String self;
    private Object unitCharacter;
    private Object specialValues;
    /**
     * Each element is a ValidateRulesBean; the field is null until setValidateRules is called, so
     * callers iterating it must check for null first.
     */
    private List<ValidateRulesBean> validateRules;
    /**
     * Each element is a ConstraintConditionsBean; like validateRules it stays null until its
     * setter runs.
     */
    private List<ConstraintConditionsBean> constraintConditions;

    /**
     * ConstraintConditionsBean declares its own relationType of the same type; the two fields are
     * separate and nothing here copies one into the other.
     */
    private String relationType;

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public Object getClassify() {
        return classify;
    }

    public void setClassify(Object classify) {
        this.classify = classify;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Object getAttributeValueType() {
        return attributeValueType;
    }

    public void setAttributeValueType(Object attributeValueType) {
        this.attributeValueType = attributeValueType;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getAttributeUkid() {
        return attributeUkid;
    }

    public void setAttributeUkid(String attributeUkid) {
        this.attributeUkid = attributeUkid;
    }

    public Object getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(Object orderValue) {
        this.orderValue = orderValue;
    }

    public Object getParentUkid() {
        return parentUkid;
    }

    public void setParentUkid(Object parentUkid) {
        this.parentUkid = parentUkid;
    }

    public Object getAttributeValueAlias() {
        return attributeValueAlias;
    }

    public void setAttributeValueAlias(Object attributeValueAlias) {
        this.attributeValueAlias = attributeValueAlias;
    }

    public Object getSpecialType() {
        return specialType;
    }

    public void setSpecialType(Object specialType) {
        this.specialType = specialType;
    }

    public Object getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(Object attributeType) {
        this.attributeType = attributeType;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getRelationUkid() {
        return relationUkid;
    }

    public void setRelationUkid(String relationUkid) {
        this.relationUkid = relationUkid;
    }

    public Object getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(Object unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getAttributeRelationUkid() {
        return attributeRelationUkid;
    }

    public void setAttributeRelationUkid(String attributeRelationUkid) {
        this.attributeRelationUkid = attributeRelationUkid;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Object getLevel() {
        return level;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Object getLeaf() {
        return leaf;
    }

    public void setLeaf(Object leaf) {
        this.leaf = leaf;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public Object getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(Object attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public Object getUnitCharacter() {
        return unitCharacter;
    }

    public void setUnitCharacter(Object unitCharacter) {
        this.unitCharacter = unitCharacter;
    }

    public Object getSpecialValues() {
        return specialValues;
    }

    public void setSpecialValues(Object specialValues) {
        this.specialValues = specialValues;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean's rules.
     */
    public List<ValidateRulesBean> getValidateRules() {
        return validateRules;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list show up
     * here; passing null clears the rules.
     */
    public void setValidateRules(List<ValidateRulesBean> validateRules) {
        this.validateRules = validateRules;
    }

    /**
     * Returns the live list, so changes made through it alter this bean's constraints.
     */
    public List<ConstraintConditionsBean> getConstraintConditions() {
        return constraintConditions;
    }

    /**
     * Stores the given reference as is; null is accepted and makes getConstraintConditions return
     * null.
     */
    public void setConstraintConditions(List<ConstraintConditionsBean> constraintConditions) {
        this.constraintConditions = constraintConditions;
    }

    /**
     * Being static, it holds no reference to an enclosing WareAttributeListBeran and can be
     * created on its own; being Serializable lets it travel inside the outer bean's
     * constraintConditions list.
     */
    public static class ConstraintConditionsBean implements Serializable {

        private String constraintConditionUkid;
        /**
         * Type and value are both kept as free text; nothing in this class relates constraintValue
         * to constraintType or checks either.
         */
        private String constraintType;
        private String constraintValue;
        private String createTime;
        private String createUserId;
        /**
         * Typed Object, so sorting conditions by it needs a cast to whatever type was stored.
         */
        private Object orderValue;
        private String relationType;
        private String relationUkid;
        private String updateTime;
        private String updateUserId;

        public String getRelationType() {
            return relationType;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public String getConstraintType() {
            return constraintType;
        }

        public void setConstraintType(String constraintType) {
            this.constraintType = constraintType;
        }

        public String getConstraintValue() {
            return constraintValue;
        }

        public void setConstraintValue(String constraintValue) {
            this.constraintValue = constraintValue;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getConstraintConditionUkid() {
            return constraintConditionUkid;
        }

        public void setConstraintConditionUkid(String constraintConditionUkid) {
            this.constraintConditionUkid = constraintConditionUkid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getRelationUkid() {
            return relationUkid;
        }

        public void setRelationUkid(String relationUkid) {
            this.relationUkid = relationUkid;
        }

        public Object getOrderValue() {
            return orderValue;
        }

        public void setOrderValue(Object orderValue) {
            this.orderValue = orderValue;
        }
    }

    /**
     * A static nested bean like ConstraintConditionsBean; instances fill the outer bean's
     * validateRules list and need no outer instance.
     */
    public static class ValidateRulesBean implements Serializable {

        private String createTime;
        private String createUserId;
        private String failedHints;
        private String groupUkid;
        private String orderValue;
        /**
         * Priority is a String, so ordering rules by it compares text: for example "10" sorts
         * before "9" unless the values are parsed to numbers first.
         */
        private String priority;
        private String ruleFormula;
        /**
         * successfulHints is Object while failedHints is String, so code handling both hints needs
         * a cast for this one.
         */
        private Object successfulHints;
        private String updateTime;
        private String updateUserId;
        /**
         * The rule details are held as an untyped Object; this class neither inspects nor converts
         * them.
         */
        private Object validateRuleDetails;
        private String validateRuleUkid;

        private String validateType;

        public String getValidateType() {
            return validateType;
        }

        public void setValidateType(String validateType) {
            this.validateType = validateType;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getFailedHints() {
            return failedHints;
        }

        public void setFailedHints(String failedHints) {
            this.failedHints = failedHints;
        }

        public Object getValidateRuleDetails() {
            return validateRuleDetails;
        }

        public void setValidateRuleDetails(Object validateRuleDetails) {
            this.validateRuleDetails = validateRuleDetails;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getGroupUkid() {
            return groupUkid;
        }

        public void setGroupUkid(String groupUkid) {
            this.groupUkid = groupUkid;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getOrderValue() {
            return orderValue;
        }

        public void setOrderValue(String orderValue) {
            this.orderValue = orderValue;
        }

        public Object getSuccessfulHints() {
            return successfulHints;
        }

        public void setSuccessfulHints(Object successfulHints) {
            this.successfulHints = successfulHints;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getValidateRuleUkid() {
            return validateRuleUkid;
        }

        public void setValidateRuleUkid(String validateRuleUkid) {
            this.validateRuleUkid = validateRuleUkid;
        }

        /**
         * The formula is kept as raw text; nothing in this class parses, evaluates or checks it.
         */
        public String getRuleFormula() {
            return ruleFormula;
        }

        /**
         * Overwrites the formula with no check, so null or an empty string is stored just as
         * given.
         */
        public void setRuleFormula(String ruleFormula) {
            this.ruleFormula = ruleFormula;
        }
    }
}
