/*
 * Serializable holder for two String values, businessIds and tasksBeanBuidNames, each kept as a
 * single String and read and written only through its own getter and setter.
 */
package com.synelio.warehouse.fragment.creat_production_tool_information;

import java.io.Serializable;

/**
 * 全称清单企业id集
 */
class TaskBeanBuinessid implements Serializable {

    private String businessIds;
    private String tasksBeanBuidNames;

    public String getBusinessIds() {
        return businessIds;
    }

    public void setBusinessIds(String businessIds) {
        this.businessIds = businessIds;
    }

    public String getTasksBeanBuidNames() {
        return tasksBeanBuidNames;
    }

    public void setTasksBeanBuidNames(String tasksBeanBuidNames) {
        this.tasksBeanBuidNames = tasksBeanBuidNames;
    }
}
