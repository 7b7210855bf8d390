/*
 * Describes one contract template: scalar fields kept as Strings, plus a list of PbWhKpisBean
 * items and a list of PbWhRsdetailsBean items. All three classes are Parcelable. When the outer
 * object is written, writeToParcel emits its eleven Strings and then each list through
 * writeTypedList, which calls writeToParcel on every element. Reading runs the same path backwards
 * through the nested CREATOR fields. So the outer layout and each inner layout must each stay in
 * step with their own reader.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 选择合同模板Bean
 */
public class ChooseContractTemplateBean implements Parcelable {
    private String buId;
    private String createUserId;
    private String updateUserId;
    /**
     * accountPeriod here, like paymentDeadline, is a String, while CheckContractBean keeps fields
     * of the same names as int. Code moving values between the two has to parse or format them,
     * and must decide what a null or non-numeric text becomes.
     */
    private String accountPeriod;
    private String updateTime;
    /**
     * whTemplateUkid is a String here and in PbWhRsdetailsBean, but a long in PbWhKpisBean and
     * CheckContractBean. Matching items by template id across these classes therefore needs a
     * conversion.
     */
    private String whTemplateUkid;
    /**
     * A single String kept alongside the pbWhKpis list. This class never derives one from the
     * other, so keeping them consistent is left to whoever sets them.
     */
    private String pbWhKpiIds;
    private String createTime;
    private String calls;
    private String name;
    private String paymentDeadline;
    /**
     * May be null. writeTypedList writes an unset list as a null marker, and createTypedArrayList
     * then returns null, so readers should check before iterating. An empty list round-trips as an
     * empty ArrayList.
     */
    private List<PbWhKpisBean> pbWhKpis;
    private List<PbWhRsdetailsBean> pbWhRsdetails;

    public String getBuId() {
        return buId;
    }

    public void setBuId(String buId) {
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

    public String getAccountPeriod() {
        return accountPeriod;
    }

    public void setAccountPeriod(String accountPeriod) {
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

    public String getCalls() {
        return calls;
    }

    public void setCalls(String calls) {
        this.calls = calls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaymentDeadline() {
        return paymentDeadline;
    }

    public void setPaymentDeadline(String paymentDeadline) {
        this.paymentDeadline = paymentDeadline;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the returned
     * reference changes this bean directly.
     */
    public List<PbWhKpisBean> getPbWhKpis() {
        return pbWhKpis;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here too.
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
     * Leaves all fields null, including both lists.
     */
    public ChooseContractTemplateBean() {
    }


    /**
     * Returns 0 because no field or list element holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written first, then the two lists, and the Parcel constructor must read in
        // that order. The eleven String writes carry no names, so swapping two of them would
        // silently exchange their values on the receiving side instead of failing.
        dest.writeString(this.buId);
        dest.writeString(this.createUserId);
        dest.writeString(this.updateUserId);
        dest.writeString(this.accountPeriod);
        dest.writeString(this.updateTime);
        dest.writeString(this.whTemplateUkid);
        dest.writeString(this.pbWhKpiIds);
        dest.writeString(this.createTime);
        dest.writeString(this.calls);
        dest.writeString(this.name);
        dest.writeString(this.paymentDeadline);
        // writeTypedList writes the list size and then calls each element's own writeToParcel, so
        // the nested classes' layouts become part of this class's layout. A null element is
        // written as a marker and read back as null.
        dest.writeTypedList(this.pbWhKpis);
        dest.writeTypedList(this.pbWhRsdetails);
    }

    protected ChooseContractTemplateBean(Parcel in) {
        this.buId = in.readString();
        this.createUserId = in.readString();
        this.updateUserId = in.readString();
        this.accountPeriod = in.readString();
        this.updateTime = in.readString();
        this.whTemplateUkid = in.readString();
        this.pbWhKpiIds = in.readString();
        this.createTime = in.readString();
        this.calls = in.readString();
        this.name = in.readString();
        this.paymentDeadline = in.readString();
        // createTypedArrayList uses the nested CREATOR to build each element. It returns a new
        // ArrayList, or null when the writer stored a null list. pbWhKpis is read before
        // pbWhRsdetails because that is the order they were written.
        this.pbWhKpis = in.createTypedArrayList(PbWhKpisBean.CREATOR);
        this.pbWhRsdetails = in.createTypedArrayList(PbWhRsdetailsBean.CREATOR);
    }

    /**
     * Android looks up this field under the exact name CREATOR when it unparcels this class, for
     * example from an Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<ChooseContractTemplateBean> CREATOR = new Parcelable.Creator<ChooseContractTemplateBean>() {
        @Override
        public ChooseContractTemplateBean createFromParcel(Parcel source) {
            return new ChooseContractTemplateBean(source);
        }

        @Override
        public ChooseContractTemplateBean[] newArray(int size) {
            return new ChooseContractTemplateBean[size];
        }
    };

    /**
     * One item of the template's pbWhKpis list. Its two user ids are ints and its two identifiers
     * are longs, so its parcel layout mixes writeInt, writeString and writeLong in a fixed
     * sequence that its Parcel constructor mirrors.
     */
    public static class PbWhKpisBean implements Parcelable {
        private int createUserId;
        private String func;
        private int updateUserId;
        private String createTime;
        private String kpiId;
        private String name;
        private String description;
        private String updateTime;
        private long whTemplateUkid;
        private long whKpiUkid;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getFunc() {
            return func;
        }

        public void setFunc(String func) {
            this.func = func;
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

        public long getWhTemplateUkid() {
            return whTemplateUkid;
        }

        public void setWhTemplateUkid(long whTemplateUkid) {
            this.whTemplateUkid = whTemplateUkid;
        }

        public long getWhKpiUkid() {
            return whKpiUkid;
        }

        public void setWhKpiUkid(long whKpiUkid) {
            this.whKpiUkid = whKpiUkid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of writes defines the layout read by the Parcel constructor below. The
            // ints and longs are 0 when never set, and 0 is what gets written.
            dest.writeInt(this.createUserId);
            dest.writeString(this.func);
            dest.writeInt(this.updateUserId);
            dest.writeString(this.createTime);
            dest.writeString(this.kpiId);
            dest.writeString(this.name);
            dest.writeString(this.description);
            dest.writeString(this.updateTime);
            dest.writeLong(this.whTemplateUkid);
            dest.writeLong(this.whKpiUkid);
        }

        public PbWhKpisBean() {
        }

        protected PbWhKpisBean(Parcel in) {
            this.createUserId = in.readInt();
            this.func = in.readString();
            this.updateUserId = in.readInt();
            this.createTime = in.readString();
            this.kpiId = in.readString();
            this.name = in.readString();
            this.description = in.readString();
            this.updateTime = in.readString();
            this.whTemplateUkid = in.readLong();
            this.whKpiUkid = in.readLong();
        }

        /**
         * Passed to createTypedArrayList in the outer class's Parcel constructor to rebuild each
         * pbWhKpis element.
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
     * One item of the template's pbWhRsdetails list. Its eleven String fields are parceled by
     * matching writeString and readString calls in the same order.
     */
    public static class PbWhRsdetailsBean implements Parcelable {
        /**
         * Flag read by isSelected() and changed by setSelected(); a new instance starts with it
         * false.
         */
        private boolean isSelected;
        private String rsUnit;
        private String createUserId;
        private String updateUserId;
        private String createTime;
        private String rsDefinedUkid;
        private String whRsdetailUkid;
        private String rsImg;
        private String updateTime;
        private String rsName;
        private String rsUnitUkid;
        private String whTemplateUkid;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getRsUnit() {
            return rsUnit;
        }

        public void setRsUnit(String rsUnit) {
            this.rsUnit = rsUnit;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write sequence here must stay identical to the read sequence in the Parcel
            // constructor. Adding a String means adding a writeString and a readString at the same
            // position in both.
            dest.writeString(this.rsUnit);
            dest.writeString(this.createUserId);
            dest.writeString(this.updateUserId);
            dest.writeString(this.createTime);
            dest.writeString(this.rsDefinedUkid);
            dest.writeString(this.whRsdetailUkid);
            dest.writeString(this.rsImg);
            dest.writeString(this.updateTime);
            dest.writeString(this.rsName);
            dest.writeString(this.rsUnitUkid);
            dest.writeString(this.whTemplateUkid);
        }

        public PbWhRsdetailsBean() {
        }

        protected PbWhRsdetailsBean(Parcel in) {
            this.rsUnit = in.readString();
            this.createUserId = in.readString();
            this.updateUserId = in.readString();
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
         * Passed to createTypedArrayList when the outer template bean is read, producing one
         * instance per written element.
         */
        public static final Parcelable.Creator<PbWhRsdetailsBean> CREATOR = new Parcelable.Creator<PbWhRsdetailsBean>() {
            @Override
            public PbWhRsdetailsBean createFromParcel(Parcel source) {
                return new PbWhRsdetailsBean(source);
            }

            @Override
            public PbWhRsdetailsBean[] newArray(int size) {
                // Returns an array of nulls of the given size for the framework to fill.
                return new PbWhRsdetailsBean[size];
            }
        };
    }
}
