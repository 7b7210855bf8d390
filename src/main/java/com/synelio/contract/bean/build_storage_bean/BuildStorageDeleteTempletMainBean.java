/*
 * Describes a storage template together with its KPI entries and resource detail rows, so the
 * whole tree can be passed between Android components inside a Parcel. The outer bean writes its
 * scalar fields in a fixed order and then both lists through writeTypedList, and its protected
 * Parcel constructor reads the same fields back in the same order, using each nested class's
 * CREATOR to rebuild the list elements. Each nested bean follows the same write-then-read pattern
 * for its own fields. Because a Parcel stores values by position only, the write order and the
 * read order in each class must stay identical.
 */
package com.synelio.contract.bean.build_storage_bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * <p>
 * 功能描述：主页删除模板实体类
 * </p>
 */

public class BuildStorageDeleteTempletMainBean implements Parcelable {

    private int buId;
    private String createUserId;
    private String updateUserId;
    /**
     * Like paymentDeadline, an int that reads 0 when never set, which cannot be told apart from a
     * real value of 0.
     */
    private int accountPeriod;
    private String updateTime;
    private String whTemplateUkid;
    /**
     * A single string kept beside the pbWhKpis list; the bean does not keep the two in step, so
     * updating one leaves the other unchanged.
     */
    private String pbWhKpiIds;
    private String createTime;
    private int calls;
    private String name;
    private int paymentDeadline;
    /**
     * Declared as ArrayList because createTypedArrayList in the Parcel constructor returns an
     * ArrayList that is assigned straight to these fields.
     */
    private ArrayList<PbWhKpisBean> pbWhKpis;
    private ArrayList<PbWhRsdetailsBean> pbWhRsdetails;

    public int getBuId() {
        return buId;
    }

    public void setBuId(int buId) {
        this.buId = buId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public int getAccountPeriod() {
        return accountPeriod;
    }

    public void setAccountPeriod(int accountPeriod) {
        this.accountPeriod = accountPeriod;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWhTemplateUkid() {
        return whTemplateUkid;
    }

    public void setWhTemplateUkid(String whTemplateUkid) {
        this.whTemplateUkid = whTemplateUkid;
    }

    public String getPbWhKpiIds() {
        return pbWhKpiIds;
    }

    public void setPbWhKpiIds(String pbWhKpiIds) {
        this.pbWhKpiIds = pbWhKpiIds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCalls() {
        return calls;
    }

    public void setCalls(int calls) {
        this.calls = calls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPaymentDeadline() {
        return paymentDeadline;
    }

    public void setPaymentDeadline(int paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in the bean and in any
     * later parcel write.
     */
    public ArrayList<PbWhKpisBean> getPbWhKpis() {
        return pbWhKpis;
    }

    public void setPbWhKpis(ArrayList<PbWhKpisBean> pbWhKpis) {
        this.pbWhKpis = pbWhKpis;
    }

    public ArrayList<PbWhRsdetailsBean> getPbWhRsdetails() {
        return pbWhRsdetails;
    }

    public void setPbWhRsdetails(ArrayList<PbWhRsdetailsBean> pbWhRsdetails) {
        this.pbWhRsdetails = pbWhRsdetails;
    }

    /**
     * Builds an empty bean to be filled through setters; the protected Parcel constructor is the
     * only other way in.
     */
    public BuildStorageDeleteTempletMainBean() {

    }

    /**
     * Returns 0 because no field holds a file descriptor, the only kind of content this value
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not consulted. Every write here is matched by a read in the Parcel
     * constructor at the same position. For example, swapping the writes of updateTime and
     * whTemplateUkid would make each value land in the other's field with no error, since both are
     * strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.buId);
        dest.writeString(this.createUserId);
        dest.writeString(this.updateUserId);
        dest.writeInt(this.accountPeriod);
        dest.writeString(this.updateTime);
        dest.writeString(this.whTemplateUkid);
        dest.writeString(this.pbWhKpiIds);
        dest.writeString(this.createTime);
        dest.writeInt(this.calls);
        dest.writeString(this.name);
        dest.writeInt(this.paymentDeadline);
        // writeTypedList writes a length and then each element through its own writeToParcel. A
        // null list is written as length -1 and comes back null, while an empty list comes back as
        // a new empty ArrayList.
        dest.writeTypedList(this.pbWhKpis);
        dest.writeTypedList(this.pbWhRsdetails);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; an int read where a string was
     * written would misalign every field after it.
     */
    protected BuildStorageDeleteTempletMainBean(Parcel in) {
        this.buId = in.readInt();
        this.createUserId = in.readString();
        this.updateUserId = in.readString();
        this.accountPeriod = in.readInt();
        this.updateTime = in.readString();
        this.whTemplateUkid = in.readString();
        this.pbWhKpiIds = in.readString();
        this.createTime = in.readString();
        this.calls = in.readInt();
        this.name = in.readString();
        this.paymentDeadline = in.readInt();
        // Uses the nested CREATOR to turn each entry back into a PbWhKpisBean, so the element
        // classes must keep their own write and read orders matched, or the rest of this parcel is
        // read from the wrong position.
        this.pbWhKpis = in.createTypedArrayList(PbWhKpisBean.CREATOR);
        this.pbWhRsdetails = in.createTypedArrayList(PbWhRsdetailsBean.CREATOR);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild the bean from a Parcel,
     * so renaming or removing it breaks unparcelling.
     */
    public static final Parcelable.Creator<BuildStorageDeleteTempletMainBean> CREATOR = new Parcelable.Creator<BuildStorageDeleteTempletMainBean>() {
        @Override
        public BuildStorageDeleteTempletMainBean createFromParcel(Parcel source) {
            return new BuildStorageDeleteTempletMainBean(source);
        }

        @Override
        public BuildStorageDeleteTempletMainBean[] newArray(int size) {
            return new BuildStorageDeleteTempletMainBean[size];
        }
    };

    /**
     * One KPI entry of the template, with the same ten string fields as the standalone KPI bean
     * but without its selection flag.
     */
    public static class PbWhKpisBean implements Parcelable {

        private String func;
        private String updateUserId;
        private String createUserId;
        private String createTime;
        private String kpiId;
        private String name;
        private String description;
        private String updateTime;
        /**
         * Repeats the parent template key; nothing here checks that it matches the outer bean's
         * whTemplateUkid.
         */
        private String whTemplateUkid;
        private String whKpiUkid;

        public String getFunc() {
            return func;
        }

        public void setFunc(String func) {
            this.func = func;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getKpiId() {
            return kpiId;
        }

        public void setKpiId(String kpiId) {
            this.kpiId = kpiId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getWhTemplateUkid() {
            return whTemplateUkid;
        }

        public void setWhTemplateUkid(String whTemplateUkid) {
            this.whTemplateUkid = whTemplateUkid;
        }

        public String getWhKpiUkid() {
            return whKpiUkid;
        }

        public void setWhKpiUkid(String whKpiUkid) {
            this.whKpiUkid = whKpiUkid;
        }

        public PbWhKpisBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes createUserId before func, which differs from the declaration order; the
            // constructor follows this written order, so it is the order that must be preserved,
            // not the order of the field list.
            dest.writeString(this.createUserId);
            dest.writeString(this.func);
            dest.writeString(this.updateUserId);
            dest.writeString(this.createTime);
            dest.writeString(this.kpiId);
            dest.writeString(this.name);
            dest.writeString(this.description);
            dest.writeString(this.updateTime);
            dest.writeString(this.whTemplateUkid);
            dest.writeString(this.whKpiUkid);
        }

        protected PbWhKpisBean(Parcel in) {
            this.createUserId = in.readString();
            this.func = in.readString();
            this.updateUserId = in.readString();
            this.createTime = in.readString();
            this.kpiId = in.readString();
            this.name = in.readString();
            this.description = in.readString();
            this.updateTime = in.readString();
            this.whTemplateUkid = in.readString();
            this.whKpiUkid = in.readString();
        }

        /**
         * The outer bean passes this to createTypedArrayList to rebuild each KPI entry of its
         * list.
         */
        public static final Creator<PbWhKpisBean> CREATOR = new Creator<PbWhKpisBean>() {
            @Override
            public PbWhKpisBean createFromParcel(Parcel source) {
                return new PbWhKpisBean(source);
            }

            @Override
            public PbWhKpisBean[] newArray(int size) {
                return new PbWhKpisBean[size];
            }
        };
    }

    /**
     * One resource detail row of the template, holding the resource name, image, unit and keys.
     */
    public static class PbWhRsdetailsBean implements Parcelable {

        private String rsUnit;
        /**
         * User ids are ints in this row but strings in the outer bean and in the KPI entries, so
         * comparing them across levels needs a conversion; as ints they read 0 when unset and can
         * never be null.
         */
        private int createUserId;
        private int updateUserId;
        private String createTime;
        private String rsDefinedUkid;
        private String whRsdetailUkid;
        private String rsImg;
        private String updateTime;
        private String rsName;
        private String rsUnitUkid;
        private String whTemplateUkid;

        public String getRsUnit() {
            return rsUnit;
        }

        public void setRsUnit(String rsUnit) {
            this.rsUnit = rsUnit;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRsDefinedUkid() {
            return rsDefinedUkid;
        }

        public void setRsDefinedUkid(String rsDefinedUkid) {
            this.rsDefinedUkid = rsDefinedUkid;
        }

        public String getWhRsdetailUkid() {
            return whRsdetailUkid;
        }

        public void setWhRsdetailUkid(String whRsdetailUkid) {
            this.whRsdetailUkid = whRsdetailUkid;
        }

        public String getRsImg() {
            return rsImg;
        }

        public void setRsImg(String rsImg) {
            this.rsImg = rsImg;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getRsName() {
            return rsName;
        }

        public void setRsName(String rsName) {
            this.rsName = rsName;
        }

        public String getRsUnitUkid() {
            return rsUnitUkid;
        }

        public void setRsUnitUkid(String rsUnitUkid) {
            this.rsUnitUkid = rsUnitUkid;
        }

        public String getWhTemplateUkid() {
            return whTemplateUkid;
        }

        public void setWhTemplateUkid(String whTemplateUkid) {
            this.whTemplateUkid = whTemplateUkid;
        }

        public PbWhRsdetailsBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The two ints sit second and third in the stream, between strings; the reader must
            // call readInt at exactly those positions, or every later string is read from the
            // wrong offset.
            dest.writeString(this.rsUnit);
            dest.writeInt(this.createUserId);
            dest.writeInt(this.updateUserId);
            dest.writeString(this.createTime);
            dest.writeString(this.rsDefinedUkid);
            dest.writeString(this.whRsdetailUkid);
            dest.writeString(this.rsImg);
            dest.writeString(this.updateTime);
            dest.writeString(this.rsName);
            dest.writeString(this.rsUnitUkid);
            dest.writeString(this.whTemplateUkid);
        }

        protected PbWhRsdetailsBean(Parcel in) {
            this.rsUnit = in.readString();
            this.createUserId = in.readInt();
            this.updateUserId = in.readInt();
            this.createTime = in.readString();
            this.rsDefinedUkid = in.readString();
            this.whRsdetailUkid = in.readString();
            this.rsImg = in.readString();
            this.updateTime = in.readString();
            this.rsName = in.readString();
            this.rsUnitUkid = in.readString();
            this.whTemplateUkid = in.readString();
        }

        /**
         * The outer bean passes this to createTypedArrayList to rebuild each detail row.
         */
        public static final Creator<PbWhRsdetailsBean> CREATOR = new Creator<PbWhRsdetailsBean>() {
            @Override
            public PbWhRsdetailsBean createFromParcel(Parcel source) {
                return new PbWhRsdetailsBean(source);
            }

            @Override
            public PbWhRsdetailsBean[] newArray(int size) {
                return new PbWhRsdetailsBean[size];
            }
        };
    }
}
