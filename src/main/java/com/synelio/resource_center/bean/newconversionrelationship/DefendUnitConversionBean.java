/*
 * Holds one page of unit groups, all filled by fastjson through setters. Each ListBean names a
 * group and its basic unit and lists the conversion relations in it. A ListBean can be parcelled
 * as its JSON text; the relations are nested inside that text, so CmUnitConversionRelationsBean
 * needs no Parcelable code of its own. Ids here are longs, so an absent id reads as 0.
 */
package com.synelio.resource_center.bean.newconversionrelationship;

import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class DefendUnitConversionBean implements Serializable {
    /**
     * Returned as is by getList, and null when the reply has no list key.
     */
    private ArrayList<DefendUnitConversionBean.ListBean> list;
    /**
     * Primitive, so a missing count reads 0; it is not checked against the list size.
     */
    private int total;

    public ArrayList<DefendUnitConversionBean.ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<DefendUnitConversionBean.ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Parcelable at group level, so one group and all its relations can be handed on as a single
     * Parcel entry.
     */
    public static class ListBean implements Serializable, Parcelable {
        /**
         * Primitive long, so an absent group id reads 0, and ids compare by value rather than as
         * text.
         */
        private long unitGroupUkid;
        private String unitGroupName;
        private String basicUnitName;
        /**
         * basicUnitUkid and basicUnitName are stored as a pair; nothing here checks them against
         * the entries of cmUnitConversionRelations.
         */
        private long basicUnitUkid;
        /**
         * May be null or empty. Its entries are only Serializable, which is enough for Java
         * serialization and for the JSON parcel path.
         */
        private List<DefendUnitConversionBean.ListBean.CmUnitConversionRelationsBean> cmUnitConversionRelations;

        public long getUnitGroupUkid() {
            return unitGroupUkid;
        }

        public void setUnitGroupUkid(long unitGroupUkid) {
            this.unitGroupUkid = unitGroupUkid;
        }

        public String getUnitGroupName() {
            return unitGroupName;
        }

        public void setUnitGroupName(String unitGroupName) {
            this.unitGroupName = unitGroupName;
        }

        public String getBasicUnitName() {
            return basicUnitName;
        }

        public void setBasicUnitName(String basicUnitName) {
            this.basicUnitName = basicUnitName;
        }

        public long getBasicUnitUkid() {
            return basicUnitUkid;
        }

        public void setBasicUnitUkid(long basicUnitUkid) {
            this.basicUnitUkid = basicUnitUkid;
        }

        public List<DefendUnitConversionBean.ListBean.CmUnitConversionRelationsBean> getCmUnitConversionRelations() {
            return cmUnitConversionRelations;
        }

        public void setCmUnitConversionRelations(List<DefendUnitConversionBean.ListBean.CmUnitConversionRelationsBean> cmUnitConversionRelations) {
            this.cmUnitConversionRelations = cmUnitConversionRelations;
        }

        /**
         * One relation row of the group. It is Serializable so the group's Java serialization
         * reaches it, and not Parcelable because it only travels inside its parent's JSON string.
         */
        public static class CmUnitConversionRelationsBean implements Serializable {
            /**
             * The rate is kept as the text sent, so no floating-point rounding happens here, and
             * any arithmetic must parse it first.
             */
            private String basicUnitConversionRate;
            /**
             * Text in whatever form the reply used; it is not parsed into a date here.
             */
            private String createTime;
            /**
             * Primitive long, so an absent creator id reads 0.
             */
            private long createUserId;
            /**
             * A free String; no set of allowed values is checked.
             */
            private String status;
            /**
             * Row id as a long, which defaults to 0 when the reply omits it.
             */
            private long unitConversionRelationUkid;
            /**
             * A second copy of the group id, separate from the parent's unitGroupUkid; nothing
             * keeps the two equal.
             */
            private long unitGroupUkid;
            private String unitName;
            /**
             * unitUkid and unitName identify the unit of this row, and as a long the id reads 0
             * when absent.
             */
            private long unitUkid;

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

        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds only a string and no file descriptors.
            return 0;
        }

        /** Parcelled as its JSON text, read back with fastjson. */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The whole group, relations included, goes out as one JSON string, and
            // createFromParcel must read exactly that one string back.
            dest.writeString(JSON.toJSONString(this));
        }

        /**
         * Android finds this field by name when unparcelling, so it must stay public, static and
         * called CREATOR.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return JSON.parseObject(source.readString(), ListBean.class);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Gives Parcel a null-filled array of the requested size to fill when reading
                // typed arrays.
                return new ListBean[size];
            }
        };

    }
}
