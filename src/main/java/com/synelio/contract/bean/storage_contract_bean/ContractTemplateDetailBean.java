/*
 * Holds one template's detail record with two child lists, and lets the whole tree travel between
 * Android components as a Parcelable. The outer writeToParcel writes its scalar fields, then
 * passes each list to writeTypedList, which calls the nested types' own writeToParcel for every
 * element. The Parcel constructor reads the same fields in the same order and rebuilds the lists
 * through the nested CREATOR objects. Parcel stores values by position with no field names, so
 * each type's write and read sequences must stay in lockstep. Adding, removing or reordering a
 * field means editing both methods of that type together.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContractTemplateDetailBean implements Parcelable {

    /**
     * Int and long fields default to 0 when never set and round-trip through the parcel with that
     * value; String and List fields default to null.
     */
    private int accountPeriod;
    private String buId;
    private String calls;
    private String createTime;
    private String createUserId;
    private String name;
    private int paymentDeadline;
    private String updateTime;
    private String updateUserId;
    /**
     * Each child record carries its own whTemplateUkid; nothing here keeps those copies equal to
     * this one, and setting this value does not update the children.
     */
    private long whTemplateUkid;
    /**
     * Either list may be null; writeTypedList and createTypedArrayList carry a null list back as
     * null, and an empty list comes back empty.
     */
    private List<PbWhKpisBean> pbWhKpis;
    private List<PbWhRsdetailsBean> pbWhRsdetails;

    public int getAccountPeriod() {
        return accountPeriod;
    }

    public void setAccountPeriod(int accountPeriod) {
        this.accountPeriod = accountPeriod;
    }

    public String getBuId() {
        return buId;
    }

    public void setBuId(String buId) {
        this.buId = buId;
    }

    public String getCalls() {
        return calls;
    }

    public void setCalls(String calls) {
        this.calls = calls;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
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

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public long getWhTemplateUkid() {
        return whTemplateUkid;
    }

    public void setWhTemplateUkid(long whTemplateUkid) {
        this.whTemplateUkid = whTemplateUkid;
    }

    /**
     * One entry of pbWhKpis: seven Strings and two long ids, parcelled field by field in
     * declaration order.
     */
    public static class PbWhKpisBean implements Parcelable {

        private String createTime;
        private String createUserId;
        private String description;
        private String kpiId;
        private String name;
        private String updateTime;
        private String updateUserId;
        private long whKpiUkid;
        private long whTemplateUkid;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
        }

        public long getWhKpiUkid() {
            return whKpiUkid;
        }

        public void setWhKpiUkid(long whKpiUkid) {
            this.whKpiUkid = whKpiUkid;
        }

        public long getWhTemplateUkid() {
            return whTemplateUkid;
        }

        public void setWhTemplateUkid(long whTemplateUkid) {
            this.whTemplateUkid = whTemplateUkid;
        }

        /**
         * Returns 0 because the parcel form holds only strings and numbers, with no file
         * descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the seven Strings first, then the two longs; the Parcel constructor must read
         * exactly this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeString(this.createUserId);
            dest.writeString(this.description);
            dest.writeString(this.kpiId);
            dest.writeString(this.name);
            dest.writeString(this.updateTime);
            dest.writeString(this.updateUserId);
            dest.writeLong(this.whKpiUkid);
            dest.writeLong(this.whTemplateUkid);
        }

        /**
         * Lets callers build an empty entry and fill it through the setters; the Parcel
         * constructor is only for rebuilding.
         */
        public PbWhKpisBean() {
        }

        /**
         * If, say, kpiId and name were read in swapped order here, each would silently receive the
         * other's value, because both are Strings and nothing in the stream labels them.
         */
        protected PbWhKpisBean(Parcel in) {
            this.createTime = in.readString();
            this.createUserId = in.readString();
            this.description = in.readString();
            this.kpiId = in.readString();
            this.name = in.readString();
            this.updateTime = in.readString();
            this.updateUserId = in.readString();
            this.whKpiUkid = in.readLong();
            this.whTemplateUkid = in.readLong();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each list
         * element; newArray only allocates an array of nulls of the requested size.
         */
        public static final Parcelable.Creator<PbWhKpisBean> CREATOR = new Parcelable.Creator<PbWhKpisBean>() {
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
     * One entry of pbWhRsdetails; besides its record fields it carries selectFlag, finalPrice and
     * isCanClick, which the other two types lack.
     */
    public static class PbWhRsdetailsBean implements Parcelable {

        private String createTime;
        /**
         * An int here, unlike the String createUserId on the parent and KPI types, so it goes
         * through writeInt and readInt; updateUserId is the same.
         */
        private int createUserId;
        private String rsDefinedUkid;
        private String rsName;
        private String rsUnit;
        private String rsUnitUkid;
        private String updateTime;
        private int updateUserId;
        private long whRsdetailUkid;
        private long whTemplateUkid;
        /**
         * Stored in the parcel as a single byte, 1 for true and 0 for false.
         */
        private boolean selectFlag;
        private String finalPrice;
        /**
         * Neither written by writeToParcel nor read by the Parcel constructor, so an entry rebuilt
         * from a parcel has it false whatever it held before.
         */
        private boolean isCanClick;

        public boolean isCanClick() {
            return isCanClick;
        }

        public void setCanClick(boolean canClick) {
            isCanClick = canClick;
        }

        public boolean isSelectFlag() {
            return selectFlag;
        }

        public void setSelectFlag(boolean selectFlag) {
            this.selectFlag = selectFlag;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getRsDefinedUkid() {
            return rsDefinedUkid;
        }

        public void setRsDefinedUkid(String rsDefinedUkid) {
            this.rsDefinedUkid = rsDefinedUkid;
        }

        public String getRsName() {
            return rsName;
        }

        public void setRsName(String rsName) {
            this.rsName = rsName;
        }

        public String getRsUnit() {
            return rsUnit;
        }

        public void setRsUnit(String rsUnit) {
            this.rsUnit = rsUnit;
        }

        public String getRsUnitUkid() {
            return rsUnitUkid;
        }

        public void setRsUnitUkid(String rsUnitUkid) {
            this.rsUnitUkid = rsUnitUkid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public long getWhRsdetailUkid() {
            return whRsdetailUkid;
        }

        public void setWhRsdetailUkid(long whRsdetailUkid) {
            this.whRsdetailUkid = whRsdetailUkid;
        }

        public long getWhTemplateUkid() {
            return whTemplateUkid;
        }

        public void setWhTemplateUkid(long whTemplateUkid) {
            this.whTemplateUkid = whTemplateUkid;
        }


        public PbWhRsdetailsBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is createTime, the int createUserId, four Strings, updateTime, the int
         * updateUserId, two longs, selectFlag as a byte and finalPrice last; the Parcel
         * constructor mirrors it step for step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeInt(this.createUserId);
            dest.writeString(this.rsDefinedUkid);
            dest.writeString(this.rsName);
            dest.writeString(this.rsUnit);
            dest.writeString(this.rsUnitUkid);
            dest.writeString(this.updateTime);
            dest.writeInt(this.updateUserId);
            dest.writeLong(this.whRsdetailUkid);
            dest.writeLong(this.whTemplateUkid);
            // Encodes the flag as a byte: true writes 1, false writes 0.
            dest.writeByte(this.selectFlag ? (byte) 1 : (byte) 0);
            dest.writeString(this.finalPrice);
        }

        protected PbWhRsdetailsBean(Parcel in) {
            this.createTime = in.readString();
            this.createUserId = in.readInt();
            this.rsDefinedUkid = in.readString();
            this.rsName = in.readString();
            this.rsUnit = in.readString();
            this.rsUnitUkid = in.readString();
            this.updateTime = in.readString();
            this.updateUserId = in.readInt();
            this.whRsdetailUkid = in.readLong();
            this.whTemplateUkid = in.readLong();
            // Any nonzero byte reads as true, so the 1 written for true comes back true and 0
            // comes back false.
            this.selectFlag = in.readByte() != 0;
            this.finalPrice = in.readString();
        }

        /**
         * Rebuilds entries of pbWhRsdetails for createTypedArrayList; newArray allocates an array
         * of nulls.
         */
        public static final Parcelable.Creator<PbWhRsdetailsBean> CREATOR = new Parcelable.Creator<PbWhRsdetailsBean>() {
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

    /**
     * Returns the stored list itself, so changes made through it show in this bean and in any
     * later parcel written from it.
     */
    public List<PbWhKpisBean> getPbWhKpis() {
        return pbWhKpis;
    }

    /**
     * Keeps the caller's list reference without copying; null is accepted.
     */
    public void setPbWhKpis(List<PbWhKpisBean> pbWhKpis) {
        this.pbWhKpis = pbWhKpis;
    }

    public List<PbWhRsdetailsBean> getPbWhRsdetails() {
        return pbWhRsdetails;
    }

    public void setPbWhRsdetails(List<PbWhRsdetailsBean> pbWhRsdetails) {
        this.pbWhRsdetails = pbWhRsdetails;
    }


    /**
     * No-arg constructor for building a bean through setters; rebuilding from a Parcel goes
     * through CREATOR to the protected constructor.
     */
    public ContractTemplateDetailBean() {
    }


    /**
     * Android calls this to rebuild the bean when reading it from a Parcel, for example from an
     * Intent extra or a Bundle; it delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<ContractTemplateDetailBean> CREATOR = new Parcelable.Creator<ContractTemplateDetailBean>() {
        @Override
        public ContractTemplateDetailBean createFromParcel(Parcel source) {
            return new ContractTemplateDetailBean(source);
        }

        @Override
        public ContractTemplateDetailBean[] newArray(int size) {
            return new ContractTemplateDetailBean[size];
        }
    };

    /**
     * Returns 0 since neither this bean nor its child entries write file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten scalar fields, then the KPI list, then the RS list; with two KPI entries and an
     * empty RS list, the stream ends with a count of 2, the two KPI records, then a count of 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.accountPeriod);
        dest.writeString(this.buId);
        dest.writeString(this.calls);
        dest.writeString(this.createTime);
        dest.writeString(this.createUserId);
        dest.writeString(this.name);
        dest.writeInt(this.paymentDeadline);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUserId);
        dest.writeLong(this.whTemplateUkid);
        // writeTypedList writes no class names, only a count and each element's data, so the
        // reader must supply the matching CREATOR; a null list is recorded as -1.
        dest.writeTypedList(this.pbWhKpis);
        dest.writeTypedList(this.pbWhRsdetails);
    }

    /**
     * Must read in exactly writeToParcel's order: ten scalars, then the KPI list, then the RS
     * list; reading the lists the other way round would feed KPI bytes to the RS CREATOR and
     * corrupt everything after it.
     */
    protected ContractTemplateDetailBean(Parcel in) {
        this.accountPeriod = in.readInt();
        this.buId = in.readString();
        this.calls = in.readString();
        this.createTime = in.readString();
        this.createUserId = in.readString();
        this.name = in.readString();
        this.paymentDeadline = in.readInt();
        this.updateTime = in.readString();
        this.updateUserId = in.readString();
        this.whTemplateUkid = in.readLong();
        // createTypedArrayList returns a new ArrayList, or null when the writer stored a null
        // list.
        this.pbWhKpis = in.createTypedArrayList(PbWhKpisBean.CREATOR);
        this.pbWhRsdetails = in.createTypedArrayList(PbWhRsdetailsBean.CREATOR);
    }
}
