/*
 * Holds the reply to a container-code scan: the container's picture URL and the list of qualities
 * it can be reported with. The outer type and the nested QualityDetailsBean both implement
 * Serializable. This lets the whole object, list included, be put into a Bundle or Intent as a
 * Serializable. Fields are plain accessors with no checks, so any of them may be null.
 */
package com.synelio.warehouse.bean.abnormal_report;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of reCheckService.scanErrorContainerCode: the container's picture and the qualities it may be reported with.
 */
public class ScanContainerResponseBean implements Serializable {
    private String containerUrl;
    private List<QualityDetailsBean> qualityList;

    public String getContainerUrl() {
        return containerUrl;
    }

    public void setContainerUrl(String containerUrl) {
        this.containerUrl = containerUrl;
    }

    public List<QualityDetailsBean> getQualityList() {
        return qualityList;
    }

    public void setQualityList(List<QualityDetailsBean> qualityList) {
        this.qualityList = qualityList;
    }

    /**
     * Each entry pairs a quality code with its display name. The list and each entry need to be
     * Serializable for the outer object to serialize.
     */
    public static class QualityDetailsBean implements Serializable {
        private String qualityCode;
        private String qualityName;

        public String getQualityCode() {
            return qualityCode;
        }

        public void setQualityCode(String qualityCode) {
            this.qualityCode = qualityCode;
        }

        public String getQualityName() {
            return qualityName;
        }

        public void setQualityName(String qualityName) {
            this.qualityName = qualityName;
        }
    }
}
