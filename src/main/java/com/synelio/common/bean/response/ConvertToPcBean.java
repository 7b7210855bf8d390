/*
 * Carries a page, operation, template and business unit identity together with a url, a task
 * status and a time cost, as seven string fields with matching getters and setters that store and
 * return values unchanged.
 */
package com.synelio.common.bean.response;

import java.io.Serializable;

public class ConvertToPcBean implements Serializable {

    /**
     * pageType :
     * operationUkid :
     * templateType :
     * businessUnitId :
     * url :
     * taskStatus :
     * timeCost :
     */

    private String pageType;
    private String operationUkid;
    private String templateType;
    private String businessUnitId;
    /**
     * url and taskStatus get no format check, so an empty or malformed url passes through
     * untouched.
     */
    private String url;
    private String taskStatus;

    /**
     * Unlike PushMsg, the accessors here share the field's name, getTimeCost and setTimeCost.
     */
    private String timeCost;

    public String getBusinessUnitId() {
        return businessUnitId;
    }

    public void setBusinessUnitId(String businessUnitId) {
        this.businessUnitId = businessUnitId;
    }

    public String getOperationUkid() {
        return operationUkid;
    }

    public void setOperationUkid(String operationUkid) {
        this.operationUkid = operationUkid;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(String timeCost) {
        this.timeCost = timeCost;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
