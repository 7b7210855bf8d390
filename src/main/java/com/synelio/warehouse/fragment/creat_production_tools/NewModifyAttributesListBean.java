/*
 * Models one nested record as plain data: the outer class holds scalar fields, one CategoryEntity
 * and three lists, and each nested type is likewise private fields with storing setters and
 * returning getters. CategoryEntity, MediaListEntity and AttributeListEntity are inner classes, so
 * each instance belongs to an enclosing NewModifyAttributesListBean; ValidateEntity and
 * ConstraintConditionsEntity belong in turn to an AttributeListEntity. IdentifyListEntity is the
 * only static nested type. No method touches any field but its own, so calls may come in any
 * order, and unset object fields read as null while unset numbers read as 0.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this bean also writes category and every list element, so the List objects handed to
 * the setters must themselves be serializable, or writing fails with NotSerializableException. The
 * default serial version is computed from the class structure and changes when any field changes.
 */
public class NewModifyAttributesListBean implements Serializable {
    /**
     * abstractObjectUkid and unitUkid are long here, whereas AttributeListEntity keeps its own
     * unitUkid as a String, so copying between them needs an explicit conversion such as
     * Long.parseLong, which throws on non-numeric text.
     */
    private long abstractObjectUkid;
    private String unitName;
    private String name;
    private long unitUkid;
    /**
     * A single nested object rather than a list; it stays null until setCategory is called, so
     * callers reading its fields must check for null first.
     */
    private CategoryEntity category;
    /**
     * unitCharacter and introduction are typed Object, so the bean accepts any value and imposes
     * no shape; readers need a cast or an instanceof check.
     */
    private Object unitCharacter;
    private String type;
    private Object introduction;
    /**
     * The three lists are held by reference: whatever list a setter receives is the one later
     * returned, so adding to or removing from it outside the bean changes the bean's contents too.
     */
    private List<MediaListEntity> mediaList;
    private List<AttributeListEntity> attributeList;
    private List<IdentifyListEntity> identifyList;

    public void setAbstractObjectUkid(long abstractObjectUkid) {
        this.abstractObjectUkid = abstractObjectUkid;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnitUkid(long unitUkid) {
        this.unitUkid = unitUkid;
    }

    public void setCategory(CategoryEntity category) {
        this.category = category;
    }

    public void setUnitCharacter(Object unitCharacter) {
        this.unitCharacter = unitCharacter;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIntroduction(Object introduction) {
        this.introduction = introduction;
    }

    /**
     * Stores the reference without copying or null-checking, so passing null clears the list and
     * passing a shared list shares later mutations.
     */
    public void setMediaList(List<MediaListEntity> mediaList) {
        this.mediaList = mediaList;
    }

    public void setAttributeList(List<AttributeListEntity> attributeList) {
        this.attributeList = attributeList;
    }

    public void setIdentifyList(List<IdentifyListEntity> identifyList) {
        this.identifyList = identifyList;
    }

    /**
     * Returns 0 when the value was never set, which is indistinguishable from an explicit 0.
     */
    public long getAbstractObjectUkid() {
        return abstractObjectUkid;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getName() {
        return name;
    }

    public long getUnitUkid() {
        return unitUkid;
    }

    public CategoryEntity getCategory() {
        return category;
    }

    public Object getUnitCharacter() {
        return unitCharacter;
    }

    public String getType() {
        return type;
    }

    public Object getIntroduction() {
        return introduction;
    }

    /**
     * Returns the stored reference itself, possibly null; iterating it without a null check throws
     * NullPointerException when no list was set.
     */
    public List<MediaListEntity> getMediaList() {
        return mediaList;
    }

    public List<AttributeListEntity> getAttributeList() {
        return attributeList;
    }

    public List<IdentifyListEntity> getIdentifyList() {
        return identifyList;
    }

    /**
     * Non-static inner class, so creating one outside the outer class needs an enclosing instance,
     * as in outer.new CategoryEntity(). Each instance keeps a hidden reference to that outer bean,
     * and serializing the category writes the outer bean as well.
     */
    public class CategoryEntity implements Serializable {
        /**
         * relationUkid is Object here but long in MediaListEntity and ConstraintConditionsEntity
         * and a String in AttributeListEntity, so the same-named field cannot be copied across
         * types without a conversion.
         */
        private Object relationUkid;
        private String source;
        private long categoryUkid;
        /**
         * level and childNodeCount are plain ints with no range check; a negative count or level
         * is stored as given.
         */
        private int level;
        private String code;
        private int updateUserId;
        /**
         * metaCategoryUkid, categoryUkid, categoryTreeUkid and parentMetaCategoryUkid are long and
         * read 0 until set, while parentUkid below is Object and reads null, so "unset" looks
         * different depending on the field.
         */
        private long metaCategoryUkid;
        /**
         * orderValue is Object here, int in ConstraintConditionsEntity and a String in
         * AttributeListEntity; any comparison or sorting must convert it first.
         */
        private Object orderValue;
        private Object firstCharacter;
        private String createTime;
        private int createUserId;
        private String updateTime;
        private Object parentUkid;
        private int childNodeCount;
        private long parentMetaCategoryUkid;
        private long categoryTreeUkid;
        private Object metaCategoryName;
        private String name;
        /**
         * leafNode is a String, not a boolean, so any text is accepted and callers must decide
         * which strings mean a leaf.
         */
        private String leafNode;

        /**
         * No check ties childNodeCount to leafNode; the two can be set to contradict each other.
         */
        public void setChildNodeCount(int childNodeCount) {
            this.childNodeCount = childNodeCount;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setCategoryUkid(long categoryUkid) {
            this.categoryUkid = categoryUkid;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setCategoryTreeUkid(long categoryTreeUkid) {
            this.categoryTreeUkid = categoryTreeUkid;
        }

        public void setOrderValue(Object orderValue) {
            this.orderValue = orderValue;
        }

        public void setParentMetaCategoryUkid(long parentMetaCategoryUkid) {
            this.parentMetaCategoryUkid = parentMetaCategoryUkid;
        }

        public void setMetaCategoryName(Object metaCategoryName) {
            this.metaCategoryName = metaCategoryName;
        }

        public void setMetaCategoryUkid(long metaCategoryUkid) {
            this.metaCategoryUkid = metaCategoryUkid;
        }

        public void setFirstCharacter(Object firstCharacter) {
            this.firstCharacter = firstCharacter;
        }

        public void setParentUkid(Object parentUkid) {
            this.parentUkid = parentUkid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRelationUkid(Object relationUkid) {
            this.relationUkid = relationUkid;
        }

        public void setLeafNode(String leafNode) {
            this.leafNode = leafNode;
        }

        public int getChildNodeCount() {
            return childNodeCount;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public String getCode() {
            return code;
        }

        public int getLevel() {
            return level;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public long getCategoryUkid() {
            return categoryUkid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getSource() {
            return source;
        }

        public long getCategoryTreeUkid() {
            return categoryTreeUkid;
        }

        public Object getOrderValue() {
            return orderValue;
        }

        public long getParentMetaCategoryUkid() {
            return parentMetaCategoryUkid;
        }

        public Object getMetaCategoryName() {
            return metaCategoryName;
        }

        public long getMetaCategoryUkid() {
            return metaCategoryUkid;
        }

        public Object getFirstCharacter() {
            return firstCharacter;
        }

        public Object getParentUkid() {
            return parentUkid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getName() {
            return name;
        }

        public Object getRelationUkid() {
            return relationUkid;
        }

        public String getLeafNode() {
            return leafNode;
        }
    }

    /**
     * Non-static inner class with the same enclosing-instance rule as CategoryEntity: construct it
     * through a NewModifyAttributesListBean instance, and serializing it also writes that
     * instance.
     */
    public class MediaListEntity implements Serializable {
        private Object primaryValue;
        private long mediaUkid;
        private int createUserId;
        /**
         * subMedias and subList are typed Object, so nested media are not typed as MediaListEntity
         * and need casting before use.
         */
        private Object subMedias;
        private Object subList;
        private String storeType;
        /**
         * updateUserId is Object here although createUserId just above is int, so an unset update
         * user reads null while an unset create user reads 0.
         */
        private Object updateUserId;
        private String mediaStatus;
        private String updateTime;
        private String mediaType;
        private String fileExt;
        private Object orderValue;
        /**
         * isSku, mediaSize and mediaPlayLength are typed Object, so numeric or flag values arrive
         * as whatever type the caller stored and must be checked before arithmetic or boolean
         * tests.
         */
        private Object isSku;
        private Object mediaSize;
        private String createTime;
        private Object mediaPlayLength;
        private long mediaGroupUkid;
        private long relationUkid;
        /**
         * relatedUrl is stored as text with no parsing, so an empty or malformed value is kept
         * unchanged until something builds a URI from it.
         */
        private String relatedUrl;
        private String mediaName;

        public void setPrimaryValue(Object primaryValue) {
            this.primaryValue = primaryValue;
        }

        public void setMediaUkid(long mediaUkid) {
            this.mediaUkid = mediaUkid;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public void setSubMedias(Object subMedias) {
            this.subMedias = subMedias;
        }

        public void setSubList(Object subList) {
            this.subList = subList;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setMediaStatus(String mediaStatus) {
            this.mediaStatus = mediaStatus;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }

        public void setOrderValue(Object orderValue) {
            this.orderValue = orderValue;
        }

        public void setIsSku(Object isSku) {
            this.isSku = isSku;
        }

        public void setMediaSize(Object mediaSize) {
            this.mediaSize = mediaSize;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setMediaPlayLength(Object mediaPlayLength) {
            this.mediaPlayLength = mediaPlayLength;
        }

        public void setMediaGroupUkid(long mediaGroupUkid) {
            this.mediaGroupUkid = mediaGroupUkid;
        }

        public void setRelationUkid(long relationUkid) {
            this.relationUkid = relationUkid;
        }

        public void setRelatedUrl(String relatedUrl) {
            this.relatedUrl = relatedUrl;
        }

        public void setMediaName(String mediaName) {
            this.mediaName = mediaName;
        }

        public Object getPrimaryValue() {
            return primaryValue;
        }

        public long getMediaUkid() {
            return mediaUkid;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public Object getSubMedias() {
            return subMedias;
        }

        public Object getSubList() {
            return subList;
        }

        public String getStoreType() {
            return storeType;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public String getMediaStatus() {
            return mediaStatus;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getFileExt() {
            return fileExt;
        }

        public Object getOrderValue() {
            return orderValue;
        }

        public Object getIsSku() {
            return isSku;
        }

        public Object getMediaSize() {
            return mediaSize;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getMediaPlayLength() {
            return mediaPlayLength;
        }

        public long getMediaGroupUkid() {
            return mediaGroupUkid;
        }

        public long getRelationUkid() {
            return relationUkid;
        }

        public String getRelatedUrl() {
            return relatedUrl;
        }

        public String getMediaName() {
            return mediaName;
        }
    }

    /**
     * Non-static inner class of the outer bean; it in turn encloses ValidateEntity and
     * ConstraintConditionsEntity, so building those requires an AttributeListEntity instance, as
     * in attr.new ValidateEntity().
     */
    public class AttributeListEntity implements Serializable {
        private String attributeValueAlias;
        private String unitName;
        /**
         * orderValue is a String here, so sorting by it compares text: "10" sorts before "9"
         * unless the values are parsed to numbers first.
         */
        private String orderValue;
        private int createUserId;
        private Object classify;
        private String updateTime;
        private long attributeUkid;
        /**
         * relationUkid, attributeRelationUkid and unitUkid are Strings in this type while
         * attributeUkid is long, so only attributeUkid reads 0 when unset; the others read null.
         */
        private String relationUkid;
        private String attributeRelationUkid;
        /**
         * children and leaf are typed Object, so child attributes are not typed as
         * AttributeListEntity and readers must cast.
         */
        private Object children;
        private Object leaf;
        private Object ownerUkid;
        private String unitUkid;
        /**
         * validateRules and constraintConditions are the only typed lists in this class; both are
         * held by reference and read null until set.
         */
        private List<ValidateEntity> validateRules;
        private Object message;
        private String attributeCode;
        private String attributeValue;
        private int updateUserId;
        private Object parentUkid;
        private Object relationType;
        private Object unitCharacter;
        private String createTime;
        /**
         * specialValues is typed Object, so a list of special values arrives untyped and must be
         * cast before use.
         */
        private Object specialValues;
        private Object parentName;
        private List<ConstraintConditionsEntity> constraintConditions;
        private Object self;
        private Object attributeValueType;
        private Object specialType;
        private Object attributeType;
        private Object level;
        private String attributeName;

        public void setRelationType(Object relationType) {
            this.relationType = relationType;
        }

        public void setClassify(Object classify) {
            this.classify = classify;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        /**
         * Keeps the given list itself; later changes to that list show up in this attribute, and
         * null is stored as given.
         */
        public void setValidateRules(List<ValidateEntity> validateRules) {
            this.validateRules = validateRules;
        }

        public void setAttributeValueType(Object attributeValueType) {
            this.attributeValueType = attributeValueType;
        }

        public void setOwnerUkid(Object ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public void setAttributeUkid(long attributeUkid) {
            this.attributeUkid = attributeUkid;
        }

        public void setOrderValue(String orderValue) {
            this.orderValue = orderValue;
        }

        public void setParentUkid(Object parentUkid) {
            this.parentUkid = parentUkid;
        }

        public void setAttributeValueAlias(String attributeValueAlias) {
            this.attributeValueAlias = attributeValueAlias;
        }

        public void setSpecialType(Object specialType) {
            this.specialType = specialType;
        }

        public void setChildren(Object children) {
            this.children = children;
        }

        public void setAttributeType(Object attributeType) {
            this.attributeType = attributeType;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public void setRelationUkid(String relationUkid) {
            this.relationUkid = relationUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public void setAttributeRelationUkid(String attributeRelationUkid) {
            this.attributeRelationUkid = attributeRelationUkid;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public void setLevel(Object level) {
            this.level = level;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setLeaf(Object leaf) {
            this.leaf = leaf;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public void setAttributeCode(String attributeCode) {
            this.attributeCode = attributeCode;
        }

        public void setParentName(Object parentName) {
            this.parentName = parentName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setSelf(Object self) {
            this.self = self;
        }

        public void setUnitCharacter(Object unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public void setSpecialValues(Object specialValues) {
            this.specialValues = specialValues;
        }

        /**
         * Same reference rule as setValidateRules: the caller's list becomes this attribute's
         * list.
         */
        public void setConstraintConditions(List<ConstraintConditionsEntity> constraintConditions) {
            this.constraintConditions = constraintConditions;
        }


        public Object getRelationType() {
            return relationType;
        }

        public Object getClassify() {
            return classify;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        /**
         * Returns the stored list or null; callers iterating the rules must handle the null case.
         */
        public List<ValidateEntity> getValidateRules() {
            return validateRules;
        }

        public Object getAttributeValueType() {
            return attributeValueType;
        }

        public Object getOwnerUkid() {
            return ownerUkid;
        }

        public long getAttributeUkid() {
            return attributeUkid;
        }

        public String getOrderValue() {
            return orderValue;
        }

        public Object getParentUkid() {
            return parentUkid;
        }

        public String getAttributeValueAlias() {
            return attributeValueAlias;
        }

        public Object getSpecialType() {
            return specialType;
        }

        public Object getChildren() {
            return children;
        }

        public Object getAttributeType() {
            return attributeType;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public String getRelationUkid() {
            return relationUkid;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public String getAttributeRelationUkid() {
            return attributeRelationUkid;
        }

        public String getUnitName() {
            return unitName;
        }

        public Object getLevel() {
            return level;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Object getLeaf() {
            return leaf;
        }

        public Object getMessage() {
            return message;
        }

        public String getAttributeCode() {
            return attributeCode;
        }

        public Object getParentName() {
            return parentName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getSelf() {
            return self;
        }

        public Object getUnitCharacter() {
            return unitCharacter;
        }

        public Object getSpecialValues() {
            return specialValues;
        }

        public List<ConstraintConditionsEntity> getConstraintConditions() {
            return constraintConditions;
        }

        /**
         * Doubly nested inner class: each rule holds a reference to its AttributeListEntity, which
         * holds one to the outer bean, so serializing a single rule writes both enclosing objects.
         */
        public class ValidateEntity implements Serializable {
            /**
             * ruleFormula is kept as text and nothing in this class evaluates it; the two hint
             * strings are stored alongside it with no link enforced between them.
             */
            private String ruleFormula;
            private String successfulHints;
            private String failedHints;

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
         * Inner class of AttributeListEntity, constructed through an attribute instance; here
         * relationUkid is long and orderValue is int, unlike the same-named fields in its
         * enclosing class.
         */
        public class ConstraintConditionsEntity implements Serializable {
            private long constraintConditionUkid;
            private String relationType;
            private int updateUserId;
            /**
             * constraintType and constraintValue are free text with no check that they match each
             * other or any fixed set.
             */
            private String constraintType;
            private String updateTime;
            private long relationUkid;
            /**
             * Reads 0 when unset, so an explicit 0 and a missing value cannot be told apart by the
             * getter.
             */
            private int orderValue;
            private int createUserId;
            private String constraintValue;
            private String createTime;

            public void setRelationType(String relationType) {
                this.relationType = relationType;
            }

            public void setConstraintType(String constraintType) {
                this.constraintType = constraintType;
            }

            public void setConstraintValue(String constraintValue) {
                this.constraintValue = constraintValue;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public void setUpdateUserId(int updateUserId) {
                this.updateUserId = updateUserId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setConstraintConditionUkid(long constraintConditionUkid) {
                this.constraintConditionUkid = constraintConditionUkid;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setRelationUkid(long relationUkid) {
                this.relationUkid = relationUkid;
            }

            public void setOrderValue(int orderValue) {
                this.orderValue = orderValue;
            }

            public String getRelationType() {
                return relationType;
            }

            public String getConstraintType() {
                return constraintType;
            }

            public String getConstraintValue() {
                return constraintValue;
            }

            public int getCreateUserId() {
                return createUserId;
            }

            public int getUpdateUserId() {
                return updateUserId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public long getConstraintConditionUkid() {
                return constraintConditionUkid;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public long getRelationUkid() {
                return relationUkid;
            }

            public int getOrderValue() {
                return orderValue;
            }
        }

    }

    /**
     * Static nested class, so it can be created as new
     * NewModifyAttributesListBean.IdentifyListEntity() without an outer instance, and serializing
     * it writes no enclosing bean.
     */
    public static class IdentifyListEntity implements Serializable {
        private long identifyUkid;
        private Object relationUkid;
        private Object updateUserId;
        private Object ownerUkid;
        private String updateTime;
        private Object relationType;
        private String identifyCode;
        private int createUserId;
        private String identifyType;
        /**
         * issueParty is an int with no range check; unset it reads 0.
         */
        private int issueParty;
        private String createTime;
        /**
         * identifyName is typed Object while identifyCode and identifyType are Strings, so only
         * the name needs a cast or toString when read.
         */
        private Object identifyName;

        public void setRelationType(Object relationType) {
            this.relationType = relationType;
        }

        public void setIssueParty(int issueParty) {
            this.issueParty = issueParty;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setOwnerUkid(Object ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setIdentifyType(String identifyType) {
            this.identifyType = identifyType;
        }

        public void setIdentifyName(Object identifyName) {
            this.identifyName = identifyName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIdentifyUkid(long identifyUkid) {
            this.identifyUkid = identifyUkid;
        }

        public void setRelationUkid(Object relationUkid) {
            this.relationUkid = relationUkid;
        }

        /**
         * Stores the code as given; empty or null codes are accepted.
         */
        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public Object getRelationType() {
            return relationType;
        }

        public int getIssueParty() {
            return issueParty;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public Object getOwnerUkid() {
            return ownerUkid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getIdentifyType() {
            return identifyType;
        }

        public Object getIdentifyName() {
            return identifyName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public long getIdentifyUkid() {
            return identifyUkid;
        }

        public Object getRelationUkid() {
            return relationUkid;
        }

        /**
         * Returns the stored code, or null if setIdentifyCode was never called.
         */
        public String getIdentifyCode() {
            return identifyCode;
        }
    }
}
