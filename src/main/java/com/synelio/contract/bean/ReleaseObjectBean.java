/*
 * Holds the release objects saved on a card as a list of business units. Each unit has a selection
 * flag and a list of other salespeople, and each salesperson carries only a name. Every nested
 * class also implements Serializable, so the whole tree can go through Java serialization as long
 * as the lists it holds are serializable.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布卡上已存的发布对象。
 */
public class ReleaseObjectBean implements Serializable {
    /**
     * Stays null until set, so callers must check before iterating.
     */
    private List<BusinessListBean> businessList;

    public List<BusinessListBean> getBusinessList() {
        return businessList;
    }

    public void setBusinessList(List<BusinessListBean> businessList) {
        this.businessList = businessList;
    }

    public static class BusinessListBean implements Serializable {
        /**
         * buId is a String here but an int in SelectReleaseObjectBean.BusinessListBean, so
         * matching units across the two beans needs a conversion first.
         */
        private String buId;
        private String buName;
        private List<OtherSalesMansBean> otherSalesMans;
        /**
         * select defaults to false, so a newly built unit starts out unselected.
         */
        private boolean select;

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Holds only a name string and defines no equals, so two entries with the same name are
         * still distinct objects in a list.
         */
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
