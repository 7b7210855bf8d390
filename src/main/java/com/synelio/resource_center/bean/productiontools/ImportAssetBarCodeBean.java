/*
 * Holds two counts and a list of ErrorDetailBean code and message pairs, all filled by fastjson
 * from one reply.
 */
package com.synelio.resource_center.bean.productiontools;

import java.io.Serializable;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class ImportAssetBarCodeBean implements Serializable {
    /**
     * Counts are kept as strings, so any arithmetic or comparison needs a parse first; for example
     * "3" and "10" compare as strings with "10" first, not by value.
     */
    private String allCount;
    private String errorCount;
    /**
     * Null when the reply has no such key, and this code does not tie its size to errorCount.
     */
    private List<ImportAssetBarCodeBean.ErrorDetailBean> errorDetail;

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(String errorCount) {
        this.errorCount = errorCount;
    }

    public List<ImportAssetBarCodeBean.ErrorDetailBean> getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(List<ImportAssetBarCodeBean.ErrorDetailBean> errorDetail) {
        this.errorDetail = errorDetail;
    }

    public static class ErrorDetailBean implements Serializable {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

    }
}
