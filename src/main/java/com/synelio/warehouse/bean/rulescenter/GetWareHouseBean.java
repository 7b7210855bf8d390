/*
 * Wraps a reply code and an object that holds the list of warehouse entries, so reaching one entry
 * takes getObject().getList().get(i). Each layer is a static Serializable class and each reference
 * starts null, so callers need a null check at both getObject and getList before indexing.
 */
package com.synelio.warehouse.bean.rulescenter;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of stockRule.getStockOrzList: the warehouses whose order cut-off time can be set.
 */
public class GetWareHouseBean implements Serializable {
    /**
     * The reply code is a string; this class does not interpret it.
     */
    private String code;
    private ObjectBeanList object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ObjectBeanList getObject() {
        return object;
    }

    public void setObject(ObjectBeanList object) {
        this.object = object;
    }

    public static class ObjectBeanList implements Serializable {
        private List<GetWareHouseBeanList> list;

        public List<GetWareHouseBeanList> getList() {
            return list;
        }

        public void setList(List<GetWareHouseBeanList> list) {
            this.list = list;
        }

        public static class GetWareHouseBeanList implements Serializable {
            private String orgId;
            private String orgName;
            /**
             * Each entry carries its own org id and also the id of the business unit it is tied
             * to.
             */
            private String businessUnitId;
            /**
             * status is a free string with no values defined here.
             */
            private String status;

            public String getOrgId() {
                return orgId;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public String getBusinessUnitId() {
                return businessUnitId;
            }

            public void setBusinessUnitId(String businessUnitId) {
                this.businessUnitId = businessUnitId;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
