/*
 * Serializable list of candidate counterparties: a total plus entries holding a business id, name
 * and other salesmen's names. These entries keep Object's identity equals and hashCode, so two
 * entries with the same buId count as different in lists and sets.
 */
package com.synelio.contract.bean.storage_contract_bean;

import java.io.Serializable;
import java.util.List;

/**
 * businessRelation.getRelationBusinessUnitList 的返回：可选的合同乙方。
 */
public class DesignContractParterBean implements Serializable {
    /**
     * Primitive, so it reads 0 when absent; nothing ties it to businessList's size.
     */
    private int total;
    private List<BusinessListBean> businessList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<BusinessListBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessListBean> businessList) {
        this.businessList = businessList;
    }

    public static class BusinessListBean implements Serializable {
        private String buId;
        private String buName;
        /**
         * Null until set; each element holds one salesman name.
         */
        private List<OtherSalesMansBean> otherSalesMans;

        public String getBuId() {
            return buId;
        }

        public void setBuId(String buId) {
            this.buId = buId;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }

        public List<OtherSalesMansBean> getOtherSalesMans() {
            return otherSalesMans;
        }

        public void setOtherSalesMans(List<OtherSalesMansBean> otherSalesMans) {
            this.otherSalesMans = otherSalesMans;
        }

        public static class OtherSalesMansBean implements Serializable {
            private String salesManName;

            public String getSalesManName() {
                return salesManName;
            }

            public void setSalesManName(String salesManName) {
                this.salesManName = salesManName;
            }
        }
    }
}
