/*
 * Holds a message made of a type string and a nested MsgBean of String fields, read and written
 * through fastjson. Three MsgBean fields carry JSONField annotations, so their JSON keys are the
 * names given there rather than the Java field names. Every field is a String and starts as null,
 * and no setter checks its input.
 */
package com.synelio.contract.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ImoprtRealthingBean {

    private MsgBean msg;
    private String type;

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public static class MsgBean {

        /**
         * fastjson uses this annotation's name as the JSON key, so renaming the Java field keeps
         * the key, but editing the annotation changes which key is read and written.
         */
        @JSONField(name = "数据")
        private String data;

        private String pageType;

        private String businessUnitId;

        private String operationUkid;

        @JSONField(name = "产品")
        private String product;

        private String SKU;

        @JSONField(name = "相关的资源增加")
        private String addresources;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getOperationUkid() {
            return operationUkid;
        }

        public void setOperationUkid(String operationUkid) {
            this.operationUkid = operationUkid;
        }

        public String getSKU() {
            return SKU;
        }

        public void setSKU(String SKU) {
            this.SKU = SKU;
        }

        public String getAddresources() {
            return addresources;
        }

        public void setAddresources(String addresources) {
            this.addresources = addresources;
        }

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }
    }
}
