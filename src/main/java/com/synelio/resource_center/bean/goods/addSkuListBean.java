/*
 * Plain holder pairing a category name and an SPU name with a SKU count, a list of SKU ID strings
 * and a list of identify-code entries, each with a message. It has no logic beyond getters and
 * setters, and it is neither Serializable nor Parcelable.
 */
package com.synelio.resource_center.bean.goods;

import java.util.List;

public class addSkuListBean {


    /**
     * skuSize : 1
     * skuUkids : ["skuUkid"]
     */

    private String categoryName;
    private String spuName;
    /**
     * A separate int that nothing here keeps equal to skuUkids.size(); setting one never updates
     * the other, so the two can disagree.
     */
    private int skuSize;

    public List<IdentifyCodeExceptionBean> getIdentifyCodeException() {
        return identifyCodeException;
    }

    public void setIdentifyCodeException(List<IdentifyCodeExceptionBean> identifyCodeException) {
        this.identifyCodeException = identifyCodeException;
    }

    /**
     * Null until set; each entry pairs an identify code with a message string.
     */
    private List<IdentifyCodeExceptionBean> identifyCodeException;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    /**
     * Null until set; holds the SKU IDs as raw strings, possibly empty.
     */
    private List<String> skuUkids;

    public int getSkuSize() {
        return skuSize;
    }

    public void setSkuSize(int skuSize) {
        this.skuSize = skuSize;
    }

    public List<String> getSkuUkids() {
        return skuUkids;
    }

    public void setSkuUkids(List<String> skuUkids) {
        this.skuUkids = skuUkids;
    }

    /**
     * Two strings only; nothing here links an entry to one of the IDs in skuUkids.
     */
    public static class IdentifyCodeExceptionBean {
        /**
         * exceptionMsg : exceptionMsg
         * identifyCode : identifyCode
         */

        private String exceptionMsg;
        private String identifyCode;

        public String getExceptionMsg() {
            return exceptionMsg;
        }

        public void setExceptionMsg(String exceptionMsg) {
            this.exceptionMsg = exceptionMsg;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }
    }
}
