/*
 * Carries the import tool's entry data as plain fields, numbers as long and the rest as strings.
 */
package com.synelio.common.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Entry data of the PC import tool: page type (1 tool, 2 time), url, time cost, template types and
 * the operation ukid.
 */
public class GetImportToolIndexBean implements Serializable {
    /**
     * Defaults to 0 when never set, which matches neither documented page type, so a caller
     * branching on it needs a case for an unset value.
     */
    private long pageType;
    private String url;
    /**
     * Also defaults to 0; this class fixes no unit for it.
     */
    private long timeCost;
    private List<String> templateTypeList;
    private String operationUkid;

    public long getPageType() {
        return pageType;
    }

    public void setPageType(long pageType) {
        this.pageType = pageType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }

    public List<String> getTemplateTypeList() {
        return templateTypeList;
    }

    public void setTemplateTypeList(List<String> templateTypeList) {
        this.templateTypeList = templateTypeList;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }
}
