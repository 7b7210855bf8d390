/*
 * Holds a page of suppliers or customers as ListBean rows, each with an id, name, icon and waExist
 * flag, all Strings; no total count travels with the page.
 */
package com.synelio.contract.bean.documents;

import java.io.Serializable;
import java.util.List;

/**
 * manualOrderService.getSupplierList 的返回：供应商/客户分页；waExist 为 "1" 表示已有生效的仓储合同。
 */
public class SupplierBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String businessUnitId;
        private String businessUnitName;
        private String businessUnitIcon;
        /**
         * Kept as a String, so a check for "1" must compare text, for example "1".equals(waExist),
         * which returns false instead of throwing when the field is null.
         */
        private String waExist;

        public String getBusinessUnitId() {
            return businessUnitId;
        }

        public void setBusinessUnitId(String businessUnitId) {
            this.businessUnitId = businessUnitId;
        }

        public String getBusinessUnitName() {
            return businessUnitName;
        }

        public void setBusinessUnitName(String businessUnitName) {
            this.businessUnitName = businessUnitName;
        }

        public String getBusinessUnitIcon() {
            return businessUnitIcon;
        }

        public void setBusinessUnitIcon(String businessUnitIcon) {
            this.businessUnitIcon = businessUnitIcon;
        }

        public String getWaExist() {
            return waExist;
        }

        public void setWaExist(String waExist) {
            this.waExist = waExist;
        }
    }
}
