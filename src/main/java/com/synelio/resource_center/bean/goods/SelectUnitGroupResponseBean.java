/*
 * Holds one page of unit group results: the page number, page size and total count, and the list
 * of unit groups on that page. Each unit group names its basic unit and carries its conversion
 * relations to other units, plus an isCheck flag for selection. The whole object tree is
 * Serializable, so a page can be passed as one object.
 */
package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.List;

public class SelectUnitGroupResponseBean implements Serializable {

    /**
     * page, size and total are ints that default to 0 when the source does not set them; nothing
     * here checks that list length matches size or total.
     */
    private int page;
    private int size;
    private int total;
    private List<UnitGroupDetailsBean> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the live list or null; it is not replaced with an empty list.
     */
    public List<UnitGroupDetailsBean> getList() {
        return list;
    }

    public void setList(List<UnitGroupDetailsBean> list) {
        this.list = list;
    }

    /**
     * One unit group: its name and identifier, its basic unit, and the list of conversion
     * relations for the other units in the group.
     */
    public static class UnitGroupDetailsBean implements Serializable{

        private String basicUnitName;
        private String basicUnitUkid;
        private String unitGroupName;
        private String unitGroupUkid;
        /**
         * Defaults to false; it is kept beside the data fields and is serialized with them.
         */
        private boolean isCheck;
        private List<CmUnitConversionRelationsBean> cmUnitConversionRelations;

        public String getBasicUnitName() {
            return basicUnitName;
        }

        public void setBasicUnitName(String basicUnitName) {
            this.basicUnitName = basicUnitName;
        }

        public String getBasicUnitUkid() {
            return basicUnitUkid;
        }

        public void setBasicUnitUkid(String basicUnitUkid) {
            this.basicUnitUkid = basicUnitUkid;
        }

        public String getUnitGroupName() {
            return unitGroupName;
        }

        public void setUnitGroupName(String unitGroupName) {
            this.unitGroupName = unitGroupName;
        }

        public String getUnitGroupUkid() {
            return unitGroupUkid;
        }

        public void setUnitGroupUkid(String unitGroupUkid) {
            this.unitGroupUkid = unitGroupUkid;
        }

        public List<CmUnitConversionRelationsBean> getCmUnitConversionRelations() {
            return cmUnitConversionRelations;
        }

        public void setCmUnitConversionRelations(List<CmUnitConversionRelationsBean> cmUnitConversionRelations) {
            this.cmUnitConversionRelations = cmUnitConversionRelations;
        }

        public boolean isCheck() {
            return isCheck;
        }

        /**
         * Uses the field name isCheck, so the JavaBean property seen through isCheck/setCheck is
         * named check.
         */
        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * One conversion relation inside a unit group. Here identifiers and the creating user are
         * longs, while the outer bean keeps unitGroupUkid as a String, so matching the two needs a
         * conversion.
         */
        public static class CmUnitConversionRelationsBean implements Serializable{

            /**
             * The rate against the basic unit is kept as text, so any unit arithmetic must parse
             * it first and deal with a null or non-numeric value.
             */
            private String basicUnitConversionRate;
            private String createTime;
            /**
             * These long fields default to 0 when never set, so 0 cannot be told apart from a
             * missing value.
             */
            private long createUserId;
            private String status;
            private long unitConversionRelationUkid;
            private long unitGroupUkid;
            private String unitName;
            private long unitUkid;
            private String updateTime;

            public String getBasicUnitConversionRate() {
                return basicUnitConversionRate;
            }

            public void setBasicUnitConversionRate(String basicUnitConversionRate) {
                this.basicUnitConversionRate = basicUnitConversionRate;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public long getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(long createUserId) {
                this.createUserId = createUserId;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public long getUnitConversionRelationUkid() {
                return unitConversionRelationUkid;
            }

            public void setUnitConversionRelationUkid(long unitConversionRelationUkid) {
                this.unitConversionRelationUkid = unitConversionRelationUkid;
            }

            public long getUnitGroupUkid() {
                return unitGroupUkid;
            }

            public void setUnitGroupUkid(long unitGroupUkid) {
                this.unitGroupUkid = unitGroupUkid;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public long getUnitUkid() {
                return unitUkid;
            }

            public void setUnitUkid(long unitUkid) {
                this.unitUkid = unitUkid;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
