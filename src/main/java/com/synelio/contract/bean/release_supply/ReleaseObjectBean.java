/*
 * Serializable page of customers. Each BusinessListBean carries id, name, icon URL, other salesmen
 * and a select flag. Entries compare and hash by buId alone, so list lookups and hashed
 * collections treat two entries with the same buId as one, whatever their name or select state.
 */
package com.synelio.contract.bean.release_supply;

import java.io.Serializable;
import java.util.List;

/**
 * businessRelation.getRelationBusinessUnitListByPublish 的返回：可发布对象（客户）分页。
 */
public class ReleaseObjectBean implements Serializable {
    private int page;
    private int total;
    private List<BusinessListBean> businessList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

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
        private String buIconUrl;
        private List<OtherSalesMansBean> otherSalesMans;
        /**
         * Not part of equals or hashCode, so flipping it does not change how the entry is found in
         * a list or set.
         */
        private boolean select;

        /** Two entries are the same customer when their buId matches. */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BusinessListBean)) return false;
            // A null buId makes this false, so an entry without an id equals only itself through
            // the reference check above. For example, two new entries with no buId are unequal.
            return buId != null && buId.equals(((BusinessListBean) o).buId);
        }
        
        @Override
        public int hashCode() {
            // Agrees with equals: a null buId hashes to 0 and otherwise the string's hash is used,
            // so equal entries always share a hash.
            return buId == null ? 0 : buId.hashCode();
        }

        public String getBuId() {
            return buId;
        }

        /**
         * buId drives hashCode, so changing it while the entry sits in a hashed set changes its
         * hash, and the set may no longer find it.
         */
        public void setBuId(String buId) {
            this.buId = buId;
        }

        public String getBuName() {
            return buName;
        }

        public void setBuName(String buName) {
            this.buName = buName;
        }

        public String getBuIconUrl() {
            return buIconUrl;
        }

        public void setBuIconUrl(String buIconUrl) {
            this.buIconUrl = buIconUrl;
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
