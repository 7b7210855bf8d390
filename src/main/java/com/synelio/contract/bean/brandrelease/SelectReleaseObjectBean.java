/*
 * Lists business units that can be picked, each with an int id, a name and a select flag that
 * starts out false.
 */
package com.synelio.contract.bean.brandrelease;

import java.io.Serializable;
import java.util.List;

/**
 * 批量修改发布对象时可选的客户。
 */
public class SelectReleaseObjectBean implements Serializable {
    private List<BusinessListBean> businessList;

    public List<BusinessListBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessListBean> businessList) {
        this.businessList = businessList;
    }

    /**
     * No equals is defined, so finding a unit in the list means comparing buId values.
     */
    public static class BusinessListBean implements Serializable {
        /**
         * An int here, while ReleaseObjectBean.BusinessListBean stores buId as a String, so
         * matching the two needs a conversion such as String.valueOf(buId).
         */
        private int buId;
        private String buName;
        private boolean select;

        public int getBuId() {
            return buId;
        }

        public void setBuId(int buId) {
            this.buId = buId;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
