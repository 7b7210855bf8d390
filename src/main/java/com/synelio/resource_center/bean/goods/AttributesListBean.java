/*
 * Carries one product attribute: its identifiers, name, value, unit, special type, validation
 * rules and constraint conditions. It can also carry a nested list of child attributes of the same
 * type, which lets one attribute hold a tree of sub-attributes. Three fields (attributeValueType,
 * type, id) are public and also have getters and setters, so callers may read or write them either
 * way with the same effect. Everything else is private and reached only through accessors. The
 * class and both nested rule classes implement Serializable, so the whole tree can be serialized
 * as long as every list and the self object it holds are serializable too.
 */
package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.List;

public class AttributesListBean implements Serializable {

    //    由于返回属性集合值会出现多值类型，当作字符串传输，进行区分
    public String attributeValueType;

    //    根据属性特殊类型给出来的属性值，进行区分
    public int type;// 是否是数组类型


    //    添加时，用作标识数据，仅此而已
    public int id;

    //    添加商品时候，根据type给出来的属性值
    private String keyValue;

    //    数值合法
    private boolean correct;

    //    必填时，用来添加测试数据
    private List<AttributesListBean> children;

    /**
     * All identifiers, order values, levels and flags below are kept as strings, even where they
     * look numeric, so comparing or sorting them needs explicit conversion by the caller.
     */
    private String ownerUkid;
    private String attributeUkid;
    private String orderValue;
    private String parentUkid;
    private String attributeValue;
    private String updateUserId;
    private String updateTime;
    private String message;
    private String attributeRelationUkid;
    private String leaf;
    private String relationUkid;

    /**
     * 专用类型 1：重量 2：大小 3：颜色 4：体积 5：规格 6：用户出生日期 1001：成品 1002：原材料 1003：包材 1004：辅材 1005：备件 1006：机物料
     */
    private String specialType;
    private String attributeCode;
    private String relationType;
    private String level;
    private String attributeName;
    private String attributeType;
    private String attributeValueAlias;
    private String classify;
    private String createTime;
    private String createUserId;
    private String unitName;
    private String unitUkid;

    /**
     * Typed as Object, so any value can be stored here; Java serialization of this bean fails with
     * NotSerializableException if the stored object is not serializable.
     */
    private Object self;

    private String skuUkid;//商品ID

    //    标识属性的计量单位，解决同个字段下，不同属性计量单位不同的问题
    private String unitCharacter;

    //    专用类型数据集合值
    private String specialValues;

    /**
     * Each rule pairs a formula with a priority and with hint texts for pass and fail; this bean
     * only stores them and does not apply them.
     */
    private List<ValidateRulesBean> validateRules;

    /**
     * Each condition is a type and value pair kept as strings, with no interpretation in this
     * class.
     */
    private List<ConstraintConditionsBean> constraintConditions;

    public String getSkuUkid() {
        return skuUkid;
    }

    public void setSkuUkid(String skuUkid) {
        this.skuUkid = skuUkid;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * Defaults to false, so a newly built attribute counts as not valid until setCorrect(true) is
     * called.
     */
    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this attribute; it is
     * null until setChildren is called.
     */
    public List<AttributesListBean> getChildren() {
        return children;
    }

    public void setChildren(List<AttributesListBean> children) {
        this.children = children;
    }

    /**
     * Reads the same public field that callers may also set directly, so the value seen here is
     * whichever write happened last.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to 0 when never set, the same as an int field left alone; two new attributes
     * therefore share id 0 until callers assign distinct values.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getAttributeValueType() {
        return attributeValueType;
    }

    public void setAttributeValueType(String attributeValueType) {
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

    public String getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }

    public String getParentUkid() {
        return parentUkid;
    }

    public void setParentUkid(String parentUkid) {
        this.parentUkid = parentUkid;
    }

    public String getAttributeValueAlias() {
        return attributeValueAlias;
    }

    public void setAttributeValueAlias(String attributeValueAlias) {
        this.attributeValueAlias = attributeValueAlias;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(String attributeType) {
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

    public String getAttributeRelationUkid() {
        return attributeRelationUkid;
    }

    public void setAttributeRelationUkid(String attributeRelationUkid) {
        this.attributeRelationUkid = attributeRelationUkid;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLeaf() {
        return leaf;
    }

    public void setLeaf(String leaf) {
        this.leaf = leaf;
    }

    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns whatever object was last stored, with no cast, so callers must know its actual type.
     */
    public Object getSelf() {
        return self;
    }

    public void setSelf(Object self) {
        this.self = self;
    }

    public String getUnitCharacter() {
        return unitCharacter;
    }

    public void setUnitCharacter(String unitCharacter) {
        this.unitCharacter = unitCharacter;
    }

    public String getSpecialValues() {
        return specialValues;
    }

    public void setSpecialValues(String specialValues) {
        this.specialValues = specialValues;
    }

    /**
     * Like the other list getters, this returns the live list or null, never an empty default.
     */
    public List<ValidateRulesBean> getValidateRules() {
        return validateRules;
    }

    public void setValidateRules(List<ValidateRulesBean> validateRules) {
        this.validateRules = validateRules;
    }

    public List<ConstraintConditionsBean> getConstraintConditions() {
        return constraintConditions;
    }

    public void setConstraintConditions(List<ConstraintConditionsBean> constraintConditions) {
        this.constraintConditions = constraintConditions;
    }

    /**
     * One validation rule attached to an attribute: a formula, a priority held as text, and the
     * messages for success and failure.
     */
    public static class ValidateRulesBean implements Serializable {
        private String failedHints;
        private String priority;
        private String ruleFormula;
        private String successfulHints;

        public String getFailedHints() {
            return failedHints;
        }

        public void setFailedHints(String failedHints) {
            this.failedHints = failedHints;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getRuleFormula() {
            return ruleFormula;
        }

        public void setRuleFormula(String ruleFormula) {
            this.ruleFormula = ruleFormula;
        }

        public String getSuccessfulHints() {
            return successfulHints;
        }

        public void setSuccessfulHints(String successfulHints) {
            this.successfulHints = successfulHints;
        }
    }

    /**
     * One constraint attached to an attribute, given as a type string and a value string.
     */
    public static class ConstraintConditionsBean implements Serializable{
        private String constraintType;
        private String constraintValue;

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
    }
}
