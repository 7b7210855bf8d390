/*
 * Describes a product's attributes and its SKU variants as a tree of plain Serializable data
 * holders that contain no logic beyond getters and setters. A detail holds one classify attribute
 * item, one non-classify attribute item and a list of SKUs, and each SKU carries its own attribute
 * items. Attribute items on the classify side and on the SKU side can nest further items of their
 * own type through children, so code that reads them must recurse and check for null at every
 * level. Each holder declares its own validate-rule and constraint types, so entries from one
 * branch can't be put into another branch's list without copying. Every type reachable from these
 * fields must stay Serializable, or Java serialization of the whole detail throws
 * NotSerializableException.
 */
package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so the runtime derives one from
 * each class's members, and changing those members changes the identity that serialized copies are
 * checked against.
 */
public class SkuDetailBean implements Serializable {

    /**
     * A single top-level item rather than a list; any deeper classify attributes hang off its
     * children field.
     */
    private ClassifyAttributeItemBean classifyAttributeItem;
    /**
     * A single item; unlike the classify item, its type has no children list, so it always stays
     * one level deep.
     */
    private NonClassifyAttributeItemBean nonClassifyAttributeItem;

    /**
     * Returns the stored list itself, not a copy, so edits by a caller change this detail's SKUs.
     */
    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    /**
     * Null until setSkuList is called; holds one entry per SKU.
     */
    private List<SkuListBean> skuList;

    public ClassifyAttributeItemBean getClassifyAttributeItem() {
        return classifyAttributeItem;
    }

    public void setClassifyAttributeItem(ClassifyAttributeItemBean classifyAttributeItem) {
        this.classifyAttributeItem = classifyAttributeItem;
    }

    public NonClassifyAttributeItemBean getNonClassifyAttributeItem() {
        return nonClassifyAttributeItem;
    }

    public void setNonClassifyAttributeItem(NonClassifyAttributeItemBean nonClassifyAttributeItem) {
        this.nonClassifyAttributeItem = nonClassifyAttributeItem;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    /**
     * One node of the classify attribute tree, holding its name, value, alias, unit fields,
     * validation rules, constraints and child nodes.
     */
    public static class ClassifyAttributeItemBean implements Serializable {
        /**
         * attributeName : attributeName
         * attributeRelationUkid : attributeRelationUkid
         * attributeUkid : attributeUkid
         * attributeValue : attributeValue
         * attributeValueAlias : attributeValueAlias
         * classify : 1
         * unitCharacter : unitCharacter
         * unitName : unitName
         * unitUkid : unitUkid
         * validateRules : [{"failedHints":"failedHints","ruleFormula":"ruleFormula","successfulHints":"successfulHints"}]
         */

        private String attributeName;
        private String attributeRelationUkid;
        private String attributeUkid;
        private String attributeValue;
        private String attributeValueAlias;
        /**
         * Starts at -1, while the int classify fields of AttributeItemsBean and
         * NonClassifyAttributeItemBean start at 0. For that reason a reader sees -1 here only when
         * nothing has set the field, whereas in the other two types an unset value can't be told
         * from 0.
         */
        private int classify = -1;
        private String unitCharacter;
        private String unitName;
        private String unitUkid;
        /**
         * Null until set; each entry groups a rule formula string with two hint strings, and
         * nothing in this class evaluates them.
         */
        private List<ValidateRulesBean> validateRules;

        /**
         * Null until set; each entry is an uninterpreted pair of type and value strings.
         */
        private List<ConstraintConditionsBean> constraintConditions;
        /**
         * Holds items of this same class, so the classify attributes form a tree of any depth. A
         * leaf may have either a null or an empty children list, so code that walks the tree has
         * to stop on both.
         */
        private List<ClassifyAttributeItemBean> children;

        /**
         * Returns the live child list; adding to it grows the tree in place.
         */
        public List<ClassifyAttributeItemBean> getChildren() {
            return children;
        }

        public void setChildren(List<ClassifyAttributeItemBean> children) {
            this.children = children;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getAttributeRelationUkid() {
            return attributeRelationUkid;
        }

        public void setAttributeRelationUkid(String attributeRelationUkid) {
            this.attributeRelationUkid = attributeRelationUkid;
        }

        public String getAttributeUkid() {
            return attributeUkid;
        }

        public void setAttributeUkid(String attributeUkid) {
            this.attributeUkid = attributeUkid;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public String getAttributeValueAlias() {
            return attributeValueAlias;
        }

        public void setAttributeValueAlias(String attributeValueAlias) {
            this.attributeValueAlias = attributeValueAlias;
        }

        /**
         * Returns -1 when setClassify has never been called, for example on a freshly constructed
         * item.
         */
        public int getClassify() {
            return classify;
        }

        public void setClassify(int classify) {
            this.classify = classify;
        }

        public String getUnitCharacter() {
            return unitCharacter;
        }

        public void setUnitCharacter(String unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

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
         * Carries the same three fields as AttributeItemsBean.ValidateRulesBean and
         * NonClassifyAttributeItemBean.ValidateRulesBeanX, but is a distinct class, so lists of
         * one type can't be assigned to the others.
         */
        public static class ValidateRulesBean implements Serializable {
            /**
             * failedHints : failedHints
             * ruleFormula : ruleFormula
             * successfulHints : successfulHints
             */

            private String failedHints;
            private String ruleFormula;
            private String successfulHints;

            public String getFailedHints() {
                return failedHints;
            }

            public void setFailedHints(String failedHints) {
                this.failedHints = failedHints;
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
         * A plain pair of strings; nothing in this class checks or interprets either value.
         */
        public static class ConstraintConditionsBean implements Serializable {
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


    /**
     * One SKU entry: code, ID, image URL, its own unit fields and two separate attribute lists.
     */
    public static class SkuListBean implements Serializable {
        /**
         * Read and set independently of attributeItems; nothing here keeps the two lists in step.
         */
        private List<AttributesListBean> attributesList;
        /**
         * These unit fields belong to the SKU itself and are separate from the unit fields carried
         * on each of its attribute items.
         */
        private String unitCharacter;
        private String unitName;
        private String unitUkid;
        /**
         * skuCode : skuCode
         * skuUkid : skuUkid
         * skuUrl : skuUrl
         * attributeItems : [{"attributeName":"attributeName","attributeRelationUkid":"attributeRelationUkid","attributeUkid":"attributeUkid","attributeValue":"attributeValue","attributeValueAlias":"attributeValueAlias","classify":1,"unitCharacter":"unitCharacter","unitName":"unitName","unitUkid":"unitUkid","validateRules":[{"failedHints":"failedHints","ruleFormula":"ruleFormula","successfulHints":"successfulHints"}]}]
         */

        private String skuCode;
        private String skuUkid;
        private String skuUrl;
        /**
         * Null until set; each item may nest further items through its children list.
         */
        private List<AttributeItemsBean> attributeItems;

        public List<AttributesListBean> getAttributesList() {
            return attributesList;
        }

        public void setAttributesList(List<AttributesListBean> attributesList) {
            this.attributesList = attributesList;
        }

        public String getUnitCharacter() {
            return unitCharacter;
        }

        public void setUnitCharacter(String unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getSkuUkid() {
            return skuUkid;
        }

        public void setSkuUkid(String skuUkid) {
            this.skuUkid = skuUkid;
        }

        public String getSkuUrl() {
            return skuUrl;
        }

        public void setSkuUrl(String skuUrl) {
            this.skuUrl = skuUrl;
        }

        /**
         * Returns the stored list itself, so changes made by a caller show up in this SKU.
         */
        public List<AttributeItemsBean> getAttributeItems() {
            return attributeItems;
        }

        public void setAttributeItems(List<AttributeItemsBean> attributeItems) {
            this.attributeItems = attributeItems;
        }

        /**
         * Mirrors ClassifyAttributeItemBean field for field, but it is a separate type whose
         * children are typed to this class and whose classify defaults to 0, so turning one kind
         * of item into the other means copying every field by hand.
         */
        public static class AttributeItemsBean implements Serializable {
            /**
             * attributeName : attributeName
             * attributeRelationUkid : attributeRelationUkid
             * attributeUkid : attributeUkid
             * attributeValue : attributeValue
             * attributeValueAlias : attributeValueAlias
             * classify : 1
             * unitCharacter : unitCharacter
             * unitName : unitName
             * unitUkid : unitUkid
             * validateRules : [{"failedHints":"failedHints","ruleFormula":"ruleFormula","successfulHints":"successfulHints"}]
             */

            private String attributeName;
            private String attributeRelationUkid;
            private String attributeUkid;
            private String attributeValue;
            private String attributeValueAlias;
            /**
             * Defaults to 0, so an item whose classify was never set reads the same as one
             * explicitly set to 0.
             */
            private int classify;
            private String unitCharacter;
            private String unitName;
            private String unitUkid;
            /**
             * Inside this class the simple name ValidateRulesBean resolves to the member class
             * declared below, not to ClassifyAttributeItemBean.ValidateRulesBean.
             */
            private List<ValidateRulesBean> validateRules;

            private List<ConstraintConditionsBean> constraintConditions;
            /**
             * Recursive like ClassifyAttributeItemBean.children; a leaf may hold null or an empty
             * list.
             */
            private List<AttributeItemsBean> children;

            public List<AttributeItemsBean> getChildren() {
                return children;
            }

            public void setChildren(List<AttributeItemsBean> children) {
                this.children = children;
            }

            public String getAttributeName() {
                return attributeName;
            }

            public void setAttributeName(String attributeName) {
                this.attributeName = attributeName;
            }

            public String getAttributeRelationUkid() {
                return attributeRelationUkid;
            }

            public void setAttributeRelationUkid(String attributeRelationUkid) {
                this.attributeRelationUkid = attributeRelationUkid;
            }

            public String getAttributeUkid() {
                return attributeUkid;
            }

            public void setAttributeUkid(String attributeUkid) {
                this.attributeUkid = attributeUkid;
            }

            public String getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }

            public String getAttributeValueAlias() {
                return attributeValueAlias;
            }

            public void setAttributeValueAlias(String attributeValueAlias) {
                this.attributeValueAlias = attributeValueAlias;
            }

            public int getClassify() {
                return classify;
            }

            public void setClassify(int classify) {
                this.classify = classify;
            }

            public String getUnitCharacter() {
                return unitCharacter;
            }

            public void setUnitCharacter(String unitCharacter) {
                this.unitCharacter = unitCharacter;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getUnitUkid() {
                return unitUkid;
            }

            public void setUnitUkid(String unitUkid) {
                this.unitUkid = unitUkid;
            }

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
             * Shares its simple name with ClassifyAttributeItemBean.ValidateRulesBean, so code
             * outside this class must qualify it as
             * SkuListBean.AttributeItemsBean.ValidateRulesBean to pick the right one.
             */
            public static class ValidateRulesBean implements Serializable {
                /**
                 * failedHints : failedHints
                 * ruleFormula : ruleFormula
                 * successfulHints : successfulHints
                 */

                private String failedHints;
                private String ruleFormula;
                private String successfulHints;

                public String getFailedHints() {
                    return failedHints;
                }

                public void setFailedHints(String failedHints) {
                    this.failedHints = failedHints;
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
             * Shares its simple name with ClassifyAttributeItemBean.ConstraintConditionsBean;
             * refer to it by its enclosing classes from outside this class.
             */
            public static class ConstraintConditionsBean implements Serializable {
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
    }

    /**
     * A flat attribute item with the same data fields as the classify item but without a children
     * list.
     */
    public static class NonClassifyAttributeItemBean implements Serializable {
        /**
         * attributeUkid : attributeUkid
         * unitCharacter : unitCharacter
         * unitName : unitName
         * unitUkid : unitUkid
         * attributeRelationUkid : attributeRelationUkid
         * attributeName : attributeName
         * classify : 1
         * attributeValue : attributeValue
         * attributeValueAlias : attributeValueAlias
         * validateRules : [{"failedHints":"failedHints","ruleFormula":"ruleFormula","successfulHints":"successfulHints"}]
         */

        /**
         * 属性值
         */
        private String attributeValue;
        /**
         * 属性名称
         */
        private String attributeName;

        /**
         * 属性映射关系
         */
        private String attributeRelationUkid;

        /**
         * 属性ID
         */
        private String attributeUkid;

        /**
         * 当前属性值标识
         */
        private String attributeValueAlias;

        /**
         * 属性类型
         */
        private int classify;

        /**
         * 单位简码
         */
        private String unitCharacter;

        /**
         * 单位名称
         */
        private String unitName;

        /**
         * 度量单位
         */
        private String unitUkid;

        /**
         * 规则校验相关属性
         */
        private List<ValidateRulesBeanX> validateRules;

        /**
         * 约束条件相关信息
         */
        private List<ConstraintConditionsBeanX> constraintConditions;

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getAttributeRelationUkid() {
            return attributeRelationUkid;
        }

        public void setAttributeRelationUkid(String attributeRelationUkid) {
            this.attributeRelationUkid = attributeRelationUkid;
        }

        public String getAttributeUkid() {
            return attributeUkid;
        }

        public void setAttributeUkid(String attributeUkid) {
            this.attributeUkid = attributeUkid;
        }

        public String getAttributeValueAlias() {
            return attributeValueAlias;
        }

        public void setAttributeValueAlias(String attributeValueAlias) {
            this.attributeValueAlias = attributeValueAlias;
        }

        /**
         * Returns 0 when setClassify has never been called, unlike ClassifyAttributeItemBean,
         * which returns -1.
         */
        public int getClassify() {
            return classify;
        }

        public void setClassify(int classify) {
            this.classify = classify;
        }

        public String getUnitCharacter() {
            return unitCharacter;
        }

        public void setUnitCharacter(String unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        /**
         * Returns the stored list itself, which may be null.
         */
        public List<ValidateRulesBeanX> getValidateRules() {
            return validateRules;
        }

        public void setValidateRules(List<ValidateRulesBeanX> validateRules) {
            this.validateRules = validateRules;
        }

        public List<ConstraintConditionsBeanX> getConstraintConditions() {
            return constraintConditions;
        }

        public void setConstraintConditions(List<ConstraintConditionsBeanX> constraintConditions) {
            this.constraintConditions = constraintConditions;
        }

        /**
         * Same three string fields as the other validate-rule classes, under its own name so it
         * can't be mixed into their lists.
         */
        public static class ValidateRulesBeanX implements Serializable {
            /**
             * failedHints : failedHints
             * ruleFormula : ruleFormula
             * successfulHints : successfulHints
             */

            private String failedHints;
            private String ruleFormula;
            private String successfulHints;

            public String getFailedHints() {
                return failedHints;
            }

            public void setFailedHints(String failedHints) {
                this.failedHints = failedHints;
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
         * An uninterpreted pair of constraint type and value strings, held in a type of its own.
         */
        public static class ConstraintConditionsBeanX implements Serializable {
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


}
