/*
 * Models one editable record as a tree of nested beans: the top level holds identifiers, names,
 * type and introduction text, plus an address with an optional map point and three typed lists of
 * attributes, labels and media. Each attribute entry can carry a relation object, which in turn
 * lists constraint conditions and validation rules. Every class here only stores and returns
 * values through getters and setters, with no validation, copying or derived fields, so callers
 * can fill the tree in any order and must handle null children and null lists themselves. The
 * nested types are static and Serializable, while the outer class does not implement Serializable.
 */
package com.synelio.resource_center.bean.createwarehouseorganization;

import java.io.Serializable;
import java.util.List;

/**
 * Lists are stored and returned by reference, so a caller that adds to getAttributeList() changes
 * this bean's list; when a list was never set, the getter returns null rather than an empty list.
 */
public class EditWareDetailBean {

    /**
     * Null until setAddress is called; callers walking down to address.getGsMapPoint() need a null
     * check at each level.
     */
    private AddressBean address;
    private String ukid;
    private String categoryUkid;
    /**
     * Unlike the three typed lists below, this one is Object, so its element type is not fixed by
     * the class and readers must check it at run time.
     */
    private Object identifyList;
    private String type;
    private String categoryName;
    private String metaCategoryUkid;
    private String name;
    /**
     * A String here, whereas CreateWareListBean keeps unitUkid as Object, so moving the value
     * between the two beans needs a conversion.
     */
    private String unitUkid;
    private String unitName;
    /**
     * Typed Object; the class places no limit on what it holds.
     */
    private Object unitCharacter;
    private String introduction;
    /**
     * Declared with generic element types, so reading entries needs no cast, unlike the
     * Object-typed identifyList above.
     */
    private List<AttributeListBean> attributeList;
    private List<LabelListBean> labelList;
    private List<MediaListBean> mediaList;

    /**
     * Returns the same AddressBean instance on every call, so setting a field on the result edits
     * this record's address directly.
     */
    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUkid() {
        return ukid;
    }

    public void setUkid(String ukid) {
        this.ukid = ukid;
    }

    public String getCategoryUkid() {
        return categoryUkid;
    }

    public void setCategoryUkid(String categoryUkid) {
        this.categoryUkid = categoryUkid;
    }

    public Object getIdentifyList() {
        return identifyList;
    }

    public void setIdentifyList(Object identifyList) {
        this.identifyList = identifyList;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMetaCategoryUkid() {
        return metaCategoryUkid;
    }

    public void setMetaCategoryUkid(String metaCategoryUkid) {
        this.metaCategoryUkid = metaCategoryUkid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public Object getUnitCharacter() {
        return unitCharacter;
    }

    public void setUnitCharacter(Object unitCharacter) {
        this.unitCharacter = unitCharacter;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Returns null if setAttributeList was never called; callers that loop over the result must
     * check for that first.
     */
    public List<AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<AttributeListBean> attributeList) {
        this.attributeList = attributeList;
    }

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    /**
     * Media entries come back in the order the list was set; the class neither sorts nor
     * deduplicates them.
     */
    public List<MediaListBean> getMediaList() {
        return mediaList;
    }

    /**
     * Replaces the whole list reference; passing null clears it, and no elements are merged with
     * an earlier list.
     */
    public void setMediaList(List<MediaListBean> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * Static nested class, so it can be created with new EditWareDetailBean.AddressBean() without
     * an outer instance; it stores one address split into country, province, city, distinct and a
     * free-text address line.
     */
    public static class AddressBean implements Serializable{

        /**
         * A primitive long, so an address that never had an id set reads as 0, not null.
         */
        private long addressUkid;
        private String country;
        private String province;
        private String city;
        /**
         * The accessors are getDistinct and setDistinct, so the property name seen through them is
         * distinct as spelled here.
         */
        private String distinct;
        private String address;
        /**
         * Optional nested point; null unless set, and AddressBean does not create one on its own.
         */
        private GsMapPointBean gsMapPoint;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistinct() {
            return distinct;
        }

        public void setDistinct(String distinct) {
            this.distinct = distinct;
        }

        public GsMapPointBean getGsMapPoint() {
            return gsMapPoint;
        }

        public void setGsMapPoint(GsMapPointBean gsMapPoint) {
            this.gsMapPoint = gsMapPoint;
        }

        public long getAddressUkid() {
            return addressUkid;
        }

        public void setAddressUkid(long addressUkid) {
            this.addressUkid = addressUkid;
        }

        /**
         * Holds one point as three double coordinates plus a long id; all four are primitives, so
         * a point created but never filled reads as id 0 at 0.0, 0.0, 0.0, which the class cannot
         * tell apart from a point really set to those values.
         */
        public static class GsMapPointBean implements Serializable{

            private long mapPointUkid;
            /**
             * No range or unit is enforced on x, y or z; NaN and infinities are stored as given.
             */
            private double x;
            private double y;
            private double z;

            public long getMapPointUkid() {
                return mapPointUkid;
            }

            public void setMapPointUkid(long mapPointUkid) {
                this.mapPointUkid = mapPointUkid;
            }

            public double getX() {
                return x;
            }

            public void setX(double x) {
                this.x = x;
            }

            public double getY() {
                return y;
            }

            public void setY(double y) {
                this.y = y;
            }

            public double getZ() {
                return z;
            }

            public void setZ(double z) {
                this.z = z;
            }
        }
    }

    /**
     * One attribute entry on the record: name and value text, an optional code, a String id and an
     * optional CmAttributeRelationBean.
     */
    public static class AttributeListBean implements Serializable{

        /**
         * Typed Object here and in CmAttributeRelationBean alike, so neither class fixes its type.
         */
        private Object attributeCode;
        private String attributeValue;
        private String attributeName;
        /**
         * Null unless set; the getter does not create one.
         */
        private CmAttributeRelationBean cmAttributeRelation;
        /**
         * A String here, while CmAttributeRelationBean stores attributeUkid as a long; comparing
         * the two needs a conversion, for example Long.parseLong on this value, which throws
         * NumberFormatException for null or non-numeric text.
         */
        private String attributeUkid;

        public Object getAttributeCode() {
            return attributeCode;
        }

        public void setAttributeCode(Object attributeCode) {
            this.attributeCode = attributeCode;
        }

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

        public CmAttributeRelationBean getCmAttributeRelation() {
            return cmAttributeRelation;
        }

        public void setCmAttributeRelation(CmAttributeRelationBean cmAttributeRelation) {
            this.cmAttributeRelation = cmAttributeRelation;
        }

        public String getAttributeUkid() {
            return attributeUkid;
        }

        public void setAttributeUkid(String attributeUkid) {
            this.attributeUkid = attributeUkid;
        }

        /**
         * Holds 27 single-value fields of mixed String, long, int and Object types plus two child
         * lists, constraintConditions and validateRules, all set and read independently.
         */
        public static class CmAttributeRelationBean implements Serializable{

            private Object attributeCode;
            private String attributeName;
            /**
             * The long id fields here (attributeRelationUkid, attributeUkid, relationUkid) read 0
             * when never set, while parentUkid and unitUkid are Object and read null, so an absent
             * value looks different depending on the field.
             */
            private long attributeRelationUkid;
            private Object attributeType;
            private long attributeUkid;
            private Object attributeValue;
            private Object attributeValueAlias;
            private Object attributeValueType;
            private Object classify;
            private String createTime;
            /**
             * createUserId, ownerUkid and updateUserId are all primitive ints here and read 0 when
             * unset.
             */
            private int createUserId;
            private Object leaf;
            private Object level;
            private Object message;
            private Object orderValue;
            private int ownerUkid;
            private Object parentUkid;
            private String relationType;
            private long relationUkid;
            private String self;
            private Object specialType;
            private Object specialValues;
            private Object unitCharacter;
            /**
             * unitName is a String but unitUkid and unitCharacter are Object, unlike the outer
             * class, where unitUkid is a String.
             */
            private String unitName;
            private Object unitUkid;
            private String updateTime;
            private int updateUserId;
            /**
             * Element type is ConstraintConditionsBean; the list is null until set and is returned
             * by reference.
             */
            private List<ConstraintConditionsBean> constraintConditions;
            /**
             * Holds ValidateRulesBean entries in whatever order the setter receives; the class
             * does not sort them by priority or orderValue, so a consumer that needs rule order
             * must sort a copy itself.
             */
            private List<ValidateRulesBean> validateRules;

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

            public int getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public Object getAttributeValueType() {
                return attributeValueType;
            }

            public void setAttributeValueType(Object attributeValueType) {
                this.attributeValueType = attributeValueType;
            }

            public int getOwnerUkid() {
                return ownerUkid;
            }

            public void setOwnerUkid(int ownerUkid) {
                this.ownerUkid = ownerUkid;
            }

            public long getAttributeUkid() {
                return attributeUkid;
            }

            public void setAttributeUkid(long attributeUkid) {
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

            public Object getUnitUkid() {
                return unitUkid;
            }

            public void setUnitUkid(Object unitUkid) {
                this.unitUkid = unitUkid;
            }

            public long getRelationUkid() {
                return relationUkid;
            }

            public void setRelationUkid(long relationUkid) {
                this.relationUkid = relationUkid;
            }

            public long getAttributeRelationUkid() {
                return attributeRelationUkid;
            }

            public void setAttributeRelationUkid(long attributeRelationUkid) {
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

            public Object getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeValue(Object attributeValue) {
                this.attributeValue = attributeValue;
            }

            public int getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(int updateUserId) {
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
             * Returns the stored list, or null if setValidateRules was never called.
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
             * Stores a constraint as two uninterpreted Strings, constraintType and
             * constraintValue, alongside a relationType and relationUkid pair plus creation and
             * update fields; nothing here checks that the type and value agree.
             */
            public static class ConstraintConditionsBean implements Serializable{

                /**
                 * Primitive long, so a condition built without an id reads 0.
                 */
                private long constraintConditionUkid;
                private String constraintType;
                private String constraintValue;
                /**
                 * Times stay as Strings with no parsing, so ordering conditions by time needs the
                 * caller to parse them.
                 */
                private String createTime;
                private int createUserId;
                /**
                 * orderValue is Object here but int in ValidateRulesBean, so code that sorts both
                 * kinds needs separate handling; here it may also be null.
                 */
                private Object orderValue;
                private String relationType;
                private long relationUkid;
                private String updateTime;
                private int updateUserId;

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

                public int getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(int createUserId) {
                    this.createUserId = createUserId;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public int getUpdateUserId() {
                    return updateUserId;
                }

                public void setUpdateUserId(int updateUserId) {
                    this.updateUserId = updateUserId;
                }

                public long getConstraintConditionUkid() {
                    return constraintConditionUkid;
                }

                public void setConstraintConditionUkid(long constraintConditionUkid) {
                    this.constraintConditionUkid = constraintConditionUkid;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public long getRelationUkid() {
                    return relationUkid;
                }

                public void setRelationUkid(long relationUkid) {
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
             * One validation rule with its formula, type, hint texts, priority and group id; the
             * bean stores the formula as plain text and never evaluates it.
             */
            public static class ValidateRulesBean implements Serializable{

                private String createTime;
                private int createUserId;
                private String failedHints;
                /**
                 * Primitive long, so a rule with no group set reads group 0.
                 */
                private long groupUkid;
                /**
                 * Both orderValue and priority are primitive ints defaulting to 0, so two rules
                 * that never had them set compare equal; for example, two rules at priority 0
                 * leave their relative order to how the consumer's sort handles ties.
                 */
                private int orderValue;
                private int priority;
                private String ruleFormula;
                /**
                 * successfulHints is Object while failedHints is a String, so only the failure
                 * text has a fixed type.
                 */
                private Object successfulHints;
                private String updateTime;
                private int updateUserId;
                /**
                 * Typed Object; the class does not fix its shape.
                 */
                private Object validateRuleDetails;
                private long validateRuleUkid;
                private String validateType;

                public String getValidateType() {
                    return validateType;
                }

                public void setValidateType(String validateType) {
                    this.validateType = validateType;
                }

                public int getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(int createUserId) {
                    this.createUserId = createUserId;
                }

                public int getUpdateUserId() {
                    return updateUserId;
                }

                public void setUpdateUserId(int updateUserId) {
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

                public long getGroupUkid() {
                    return groupUkid;
                }

                public void setGroupUkid(long groupUkid) {
                    this.groupUkid = groupUkid;
                }

                public int getPriority() {
                    return priority;
                }

                public void setPriority(int priority) {
                    this.priority = priority;
                }

                public int getOrderValue() {
                    return orderValue;
                }

                public void setOrderValue(int orderValue) {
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

                public long getValidateRuleUkid() {
                    return validateRuleUkid;
                }

                public void setValidateRuleUkid(long validateRuleUkid) {
                    this.validateRuleUkid = validateRuleUkid;
                }

                public String getRuleFormula() {
                    return ruleFormula;
                }

                public void setRuleFormula(String ruleFormula) {
                    this.ruleFormula = ruleFormula;
                }
            }
        }
    }

    /**
     * A label as an id and a name, both Strings that may be null; nothing checks that either is
     * non-empty.
     */
    public static class LabelListBean implements Serializable{

        private String labelUkid;
        private String name;

        public String getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(String labelUkid) {
            this.labelUkid = labelUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One media entry stored as five Strings; url is kept as plain text and never parsed or
     * checked, so any value, including an empty or malformed one, is accepted.
     */
    public static class MediaListBean implements Serializable{

        /**
         * primaryValue is a String, not a boolean; the class does not restrict which texts it may
         * hold.
         */
        private String primaryValue;
        private String mediaUkid;
        private String name;
        private String type;
        /**
         * Any text is accepted as the type; nothing ties it to the url's form.
         */
        private String url;

        public String getPrimaryValue() {
            return primaryValue;
        }

        public void setPrimaryValue(String primaryValue) {
            this.primaryValue = primaryValue;
        }

        public String getMediaUkid() {
            return mediaUkid;
        }

        public void setMediaUkid(String mediaUkid) {
            this.mediaUkid = mediaUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the text exactly as set, so callers that open it must handle null and invalid
         * forms themselves.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
