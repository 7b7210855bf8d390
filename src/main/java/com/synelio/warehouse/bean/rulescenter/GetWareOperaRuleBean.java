/*
 * Wraps a code string and a list of rule entries. Each entry carries two image URLs, a key and a
 * value, a use count, a state and four is-prefixed fields, all stored as Strings. The outer bean
 * only holds the list and reads nothing from the entries, and both classes implement Serializable
 * so the list travels with the outer object.
 */
package com.synelio.warehouse.bean.rulescenter;

import java.io.Serializable;
import java.util.List;

public class GetWareOperaRuleBean implements Serializable{

    /**
     * The code is kept as text, so compare it with equals; it is null if it was never set.
     */
    private String code;

    /**
     * This list is null until setObject is called and is returned by reference rather than copied.
     */
    private List<ObjectBean> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    public static class ObjectBean implements Serializable{
        private String imageUrl;
        private String inImageUrl;
        /**
         * The is-prefixed fields are Strings rather than booleans, so each getter returns the raw
         * text and leaves it to callers to decide what counts as set; null means the field was
         * never assigned.
         */
        private String isCheckParam;
        private String isConfigRange;
        private String isHasRange;
        private String isOverall;
        private String key;
        private String value;

        /**
         * This count is kept as text, so callers must parse it themselves and handle null or
         * non-numeric values.
         */
        private String useNum;
        private String state;

        /**
         * Because the field is a String rather than a boolean, the accessor is getIsOverall, and
         * bean tools read the property as isOverall.
         */
        public String getIsOverall() {
            return isOverall;
        }

        public void setIsOverall(String isOverall) {
            this.isOverall = isOverall;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getIsHasRange() {
            return isHasRange;
        }

        public void setIsHasRange(String isHasRange) {
            this.isHasRange = isHasRange;
        }

        public String getIsConfigRange() {
            return isConfigRange;
        }

        public void setIsConfigRange(String isConfigRange) {
            this.isConfigRange = isConfigRange;
        }

        public String getIsCheckParam() {
            return isCheckParam;
        }

        public void setIsCheckParam(String isCheckParam) {
            this.isCheckParam = isCheckParam;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getInImageUrl() {
            return inImageUrl;
        }

        public void setInImageUrl(String inImageUrl) {
            this.inImageUrl = inImageUrl;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUseNum() {
            return useNum;
        }

        public void setUseNum(String useNum) {
            this.useNum = useNum;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
