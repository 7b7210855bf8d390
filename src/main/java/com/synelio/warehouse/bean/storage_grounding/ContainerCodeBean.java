/*
 * Holds three string values for one container: its containerCode, its containerUkid and the
 * subTaskUkid it is tied to. Each getter returns whatever its setter last stored, or null until it
 * is set, and Serializable lets instances pass through Java serialization.
 */
package com.synelio.warehouse.bean.storage_grounding;

import java.io.Serializable;

/**
 * @Description:容器编码的基础实体类
 */
public class ContainerCodeBean implements Serializable {
    private String containerCode;
    private String containerUkid;
    private String subTaskUkid;

    public String getContainerCode() {
        return containerCode;
    }

    public void setContainerCode(String containerCode) {
        this.containerCode = containerCode;
    }

    public String getContainerUkid() {
        return containerUkid;
    }

    public void setContainerUkid(String containerUkid) {
        this.containerUkid = containerUkid;
    }

    public String getSubTaskUkid() {
        return subTaskUkid;
    }

    public void setSubTaskUkid(String subTaskUkid) {
        this.subTaskUkid = subTaskUkid;
    }
}
