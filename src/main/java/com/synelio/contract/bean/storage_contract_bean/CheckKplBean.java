/*
 * Moves four lists of records between Android components by flattening them into a Parcel and
 * rebuilding them on the other side. CheckKplBean owns the four lists. Each list holds one of four
 * nested record types, and each record owns one nested value object through propValue. Writing
 * runs top-down: the container writes each list, each record writes its eleven plain fields and
 * then its value object, and the value object writes its nine fields. Each Parcel constructor must
 * read in exactly the order its writeToParcel wrote, because a Parcel stores values by position,
 * not by name.
 */
package com.synelio.contract.bean.storage_contract_bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Container whose only state is the four list fields. It has no logic beyond accessors and the
 * Parcelable contract. Callers build it with the no-arg constructor and setters, or receive it
 * rebuilt from a Parcel through CREATOR.
 */
public class CheckKplBean implements Parcelable {

    /**
     * Declared first but written and read last by the Parcel methods. The Parcel order, not this
     * declaration order, is what the constructor must match.
     */
    private ArrayList<RewardExtrasBean> rewardExtras;

    /**
     * Any of the four lists may be null. writeTypedList and createTypedArrayList carry a null list
     * across as null rather than as an empty list, so readers of a rebuilt bean must check for
     * null.
     */
    private ArrayList<ExamineValuesBean> examineValues;

    /**
     * First list in the Parcel layout, ahead of examineValues, rewardScores and rewardExtras.
     */
    private ArrayList<RewardMoneysBean> rewardMoneys;

    /**
     * Third list in the Parcel layout, after rewardMoneys and examineValues.
     */
    private ArrayList<RewardScoresBean> rewardScores;

    /**
     * Hands back the stored list itself, not a copy. Adding to or removing from the result changes
     * this bean and what a later writeToParcel emits.
     */
    public ArrayList<RewardMoneysBean> getRewardMoneys() {

        return rewardMoneys;

    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up here.
     * Null is accepted and is written as an absent list.
     */
    public void setRewardMoneys(ArrayList<RewardMoneysBean> rewardMoneys) {

        this.rewardMoneys = rewardMoneys;

    }

    /**
     * Returns the live examineValues list or null if none was set or parceled.
     */
    public ArrayList<ExamineValuesBean> getExamineValues() {

        return examineValues;

    }

    /**
     * Stores the reference as given; no copy or null check is made.
     */
    public void setExamineValues(ArrayList<ExamineValuesBean> examineValues) {

        this.examineValues = examineValues;

    }

    /**
     * Returns the live rewardScores list, which may be null.
     */
    public ArrayList<RewardScoresBean> getRewardScores() {

        return rewardScores;

    }

    /**
     * Stores the reference as given, so the caller and this bean share one list.
     */
    public void setRewardScores(ArrayList<RewardScoresBean> rewardScores) {

        this.rewardScores = rewardScores;

    }

    /**
     * Returns the live rewardExtras list, which may be null.
     */
    public ArrayList<RewardExtrasBean> getRewardExtras() {

        return rewardExtras;

    }

    /**
     * Stores the reference as given; a null list round-trips through the Parcel as null.
     */
    public void setRewardExtras(ArrayList<RewardExtrasBean> rewardExtras) {

        this.rewardExtras = rewardExtras;

    }

    /**
     * Record type held in rewardMoneys. Its three id fields are longs, the rest are Strings, plus
     * one nested PropValueBean. The Parcel order differs from the declaration order below; the
     * write method and the Parcel constructor agree on that order.
     */
    public static class RewardMoneysBean implements Parcelable {

        private String createUserId;
        private String updateUserId;
        /**
         * Primitive long, so an unset value is 0 rather than null, and it is parceled with
         * writeLong and readLong.
         */
        private long contractUkid;
        private String updateTime;
        private long obligationUkid;
        private long obligationWhUkid;
        private String propData;
        /**
         * Nested object that is parceled last, after all eleven plain fields. It may be null;
         * writeParcelable and readParcelable carry null across as null.
         */
        private PropValueBean propValue;
        private String createTime;
        private String typeSecond;
        private String typeFirst;
        /**
         * A String here, unlike the int field of the same name inside PropValueBean. The two are
         * separate values and are parceled separately.
         */
        private String rewandType;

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

        public long getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(long contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public long getObligationUkid() {
            return obligationUkid;
        }

        public void setObligationUkid(long obligationUkid) {
            this.obligationUkid = obligationUkid;
        }

        public long getObligationWhUkid() {
            return obligationWhUkid;
        }

        public void setObligationWhUkid(long obligationWhUkid) {
            this.obligationWhUkid = obligationWhUkid;
        }

        public String getPropData() {
            return propData;
        }

        public void setPropData(String propData) {
            this.propData = propData;
        }

        public PropValueBean getPropValue() {
            return propValue;
        }

        public void setPropValue(PropValueBean propValue) {
            this.propValue = propValue;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTypeSecond() {
            return typeSecond;
        }

        public void setTypeSecond(String typeSecond) {
            this.typeSecond = typeSecond;
        }

        public String getTypeFirst() {
            return typeFirst;
        }

        public void setTypeFirst(String typeFirst) {
            this.typeFirst = typeFirst;
        }

        public String getRewandType() {
            return rewandType;
        }

        public void setRewandType(String rewandType) {
            this.rewandType = rewandType;
        }

        /**
         * Nine-field value object attached to a RewardMoneysBean. Eight fields are Strings and
         * rewandType is an int, so the fourth Parcel slot uses writeInt and readInt while the
         * other slots use writeString and readString.
         */
        public static class PropValueBean implements Parcelable {

            /**
             * An int, so an unset value parcels as 0 and can never come back as null.
             */
            private int rewandType;

            /**
             * Declared first, but written and read last in this class's Parcel layout.
             */
            private String continueMonth;

            private String score;

            private String challengeValue;

            private String minScore;

            private String standardValue;

            private String servicePercent;

            private String maxScore;

            private String warnValue;

            /**
             * Score and limit values are kept as raw Strings. This class does no parsing or range
             * checks, so number format handling is left to whoever reads them.
             */
            public String getScore() {

                return score;

            }

            public void setScore(String score) {

                this.score = score;

            }

            public String getChallengeValue() {

                return challengeValue;

            }

            public void setChallengeValue(String challengeValue) {

                this.challengeValue = challengeValue;

            }

            public String getMinScore() {

                return minScore;

            }

            public void setMinScore(String minScore) {

                this.minScore = minScore;

            }

            public int getRewandType() {
                return rewandType;
            }

            public void setRewandType(int rewandType) {
                this.rewandType = rewandType;
            }

            public String getContinueMonth() {

                return continueMonth;

            }

            public void setContinueMonth(String continueMonth) {

                this.continueMonth = continueMonth;

            }

            public String getStandardValue() {

                return standardValue;

            }

            public void setStandardValue(String standardValue) {

                this.standardValue = standardValue;

            }

            public String getServicePercent() {

                return servicePercent;

            }

            public void setServicePercent(String servicePercent) {

                this.servicePercent = servicePercent;

            }

            public String getMaxScore() {

                return maxScore;

            }

            public void setMaxScore(String maxScore) {

                this.maxScore = maxScore;

            }

            public String getWarnValue() {

                return warnValue;

            }

            public void setWarnValue(String warnValue) {

                this.warnValue = warnValue;

            }

            /**
             * Returns 0 because no field holds a file descriptor, the same as every other
             * describeContents in this file.
             */
            @Override
            public int describeContents() {

                return 0;

            }

            /**
             * Writes the nine fields by position: score, challengeValue, minScore, rewandType,
             * standardValue, servicePercent, maxScore, warnValue, continueMonth. The Parcel
             * constructor below reads this exact sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {

                dest.writeString(this.score);

                dest.writeString(this.challengeValue);

                dest.writeString(this.minScore);

                // The only non-String slot in this layout. This writeInt must pair with a readInt
                // at the same position, or every later string is read from the wrong offset.
                dest.writeInt(this.rewandType);

                dest.writeString(this.standardValue);

                dest.writeString(this.servicePercent);

                dest.writeString(this.maxScore);

                dest.writeString(this.warnValue);

                // continueMonth goes last even though it is declared first. Moving it on one side
                // only would shift the values on the other side.
                dest.writeString(this.continueMonth);

            }

            /**
             * Leaves the eight String fields null and rewandType at 0. Used when building the
             * object in code rather than from a Parcel.
             */
            public PropValueBean() {

            }

            /**
             * Reads the nine values back in write order. Example: a bean with score "5",
             * rewandType 2 and continueMonth null comes back with score "5", rewandType 2 and
             * continueMonth null, because writeString(null) and readString keep null.
             */
            protected PropValueBean(Parcel in) {

                this.score = in.readString();

                this.challengeValue = in.readString();

                this.minScore = in.readString();

                // Matches the writeInt in writeToParcel. Reading a String at this slot would
                // misread the int and every value after it.
                this.rewandType = in.readInt();

                this.standardValue = in.readString();

                this.servicePercent = in.readString();

                this.maxScore = in.readString();

                this.warnValue = in.readString();

                this.continueMonth = in.readString();

            }

            /**
             * The Android framework looks up this field by the name CREATOR.
             * RewardMoneysBean.readParcelable relies on it to rebuild the nested value.
             */
            public static final Parcelable.Creator<PropValueBean> CREATOR = new Parcelable
                    .Creator<PropValueBean>() {

                @Override
                public PropValueBean createFromParcel(Parcel source) {

                    // Delegates to the Parcel constructor, which consumes exactly the nine values
                    // this class wrote.
                    return new PropValueBean(source);

                }

                @Override
                public PropValueBean[] newArray(int size) {

                    // Only allocates an array of nulls of the requested size; filling it is left
                    // to the caller.
                    return new PropValueBean[size];

                }

            };

        }

        @Override
        public int describeContents() {

            return 0;

        }

        /**
         * Writes createUserId, updateUserId, contractUkid, updateTime, obligationUkid,
         * obligationWhUkid, propData, createTime, typeSecond, rewandType and typeFirst, then
         * propValue last. Compared with the field declarations, propValue moves to the end and
         * rewandType comes before typeFirst.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(this.createUserId);

            dest.writeString(this.updateUserId);

            // contractUkid, obligationUkid and obligationWhUkid go in as longs at the third, fifth
            // and sixth positions. The constructor reads longs at those same positions.
            dest.writeLong(this.contractUkid);

            dest.writeString(this.updateTime);

            dest.writeLong(this.obligationUkid);

            dest.writeLong(this.obligationWhUkid);

            dest.writeString(this.propData);

            dest.writeString(this.createTime);

            dest.writeString(this.typeSecond);

            // rewandType is written before typeFirst, and the constructor reads them in the same
            // order. Changing one side alone would swap the two values.
            dest.writeString(this.rewandType);

            dest.writeString(this.typeFirst);

            // Passes flags on to the nested writeToParcel. writeParcelable records the class name
            // first, so the reading side can find PropValueBean.CREATOR.
            dest.writeParcelable(this.propValue, flags);

        }

        /**
         * Strings start as null and the three long ids as 0.
         */
        public RewardMoneysBean() {

        }

        /**
         * Mirrors writeToParcel step by step. The reads must stay in the same order as the writes.
         */
        protected RewardMoneysBean(Parcel in) {

            this.createUserId = in.readString();

            this.updateUserId = in.readString();

            this.contractUkid = in.readLong();

            this.updateTime = in.readString();

            this.obligationUkid = in.readLong();

            this.obligationWhUkid = in.readLong();

            this.propData = in.readString();

            this.createTime = in.readString();

            this.typeSecond = in.readString();

            // Read before typeFirst to match the write order.
            this.rewandType = in.readString();

            this.typeFirst = in.readString();

            // Uses PropValueBean's class loader so the stored class name resolves to the nested
            // type. A propValue written as null comes back as null.
            this.propValue = in.readParcelable(PropValueBean.class.getClassLoader());

        }

        /**
         * Used by CheckKplBean's Parcel constructor, through createTypedArrayList, to rebuild each
         * rewardMoneys item.
         */
        public static final Parcelable.Creator<RewardMoneysBean> CREATOR = new Parcelable
                .Creator<RewardMoneysBean>() {

            @Override
            public RewardMoneysBean createFromParcel(Parcel source) {

                return new RewardMoneysBean(source);

            }

            @Override
            public RewardMoneysBean[] newArray(int size) {

                return new RewardMoneysBean[size];

            }

        };

    }

    /**
     * Record type held in examineValues. It has the same field names and Parcel order as
     * RewardMoneysBean, but its nested value is PropValueBeanX, whose rewandType is a String.
     */
    public static class ExamineValuesBean implements Parcelable {

        private String createUserId;
        private String updateUserId;
        private long contractUkid;
        private String updateTime;
        private long obligationUkid;
        private long obligationWhUkid;
        private String propData;
        /**
         * Nested value parceled after the eleven plain fields. Null is carried across as null.
         */
        private PropValueBeanX propValue;
        private String createTime;
        private String typeSecond;
        private String typeFirst;
        private String rewandType;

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

        public long getContractUkid() {

            return contractUkid;

        }

        public void setContractUkid(long contractUkid) {

            this.contractUkid = contractUkid;

        }

        public String getUpdateTime() {

            return updateTime;

        }

        public void setUpdateTime(String updateTime) {

            this.updateTime = updateTime;

        }

        public long getObligationUkid() {

            return obligationUkid;

        }

        public void setObligationUkid(long obligationUkid) {

            this.obligationUkid = obligationUkid;

        }

        public long getObligationWhUkid() {

            return obligationWhUkid;

        }

        public void setObligationWhUkid(long obligationWhUkid) {

            this.obligationWhUkid = obligationWhUkid;

        }

        public String getPropData() {

            return propData;

        }

        public void setPropData(String propData) {

            this.propData = propData;

        }

        public PropValueBeanX getPropValue() {

            return propValue;

        }

        public void setPropValue(PropValueBeanX propValue) {

            this.propValue = propValue;

        }

        public String getCreateTime() {

            return createTime;

        }

        public void setCreateTime(String createTime) {

            this.createTime = createTime;

        }

        public String getTypeSecond() {

            return typeSecond;

        }

        public void setTypeSecond(String typeSecond) {

            this.typeSecond = typeSecond;

        }

        public String getTypeFirst() {

            return typeFirst;

        }

        public void setTypeFirst(String typeFirst) {

            this.typeFirst = typeFirst;

        }

        public String getRewandType() {

            return rewandType;

        }

        public void setRewandType(String rewandType) {

            this.rewandType = rewandType;

        }

        /**
         * Returns 0; neither this record nor its nested value holds a file descriptor.
         */
        @Override
        public int describeContents() {

            return 0;

        }

        /**
         * Nested value for ExamineValuesBean. All nine fields are Strings, including rewandType,
         * so its Parcel layout is nine strings in a row. That layout differs from PropValueBean,
         * whose fourth slot is an int.
         */
        public static class PropValueBeanX implements Parcelable {

            private String continueMonth;

            private String score;

            private String challengeValue;

            private String minScore;

            /**
             * String-typed, so unlike the int versions in the other value classes it can be null
             * after a round trip.
             */
            private String rewandType;

            private String standardValue;

            private String servicePercent;

            private String maxScore;

            private String warnValue;

            public String getScore() {

                return score;

            }

            public void setScore(String score) {

                this.score = score;

            }

            public String getChallengeValue() {

                return challengeValue;

            }

            public void setChallengeValue(String challengeValue) {

                this.challengeValue = challengeValue;

            }

            public String getMinScore() {

                return minScore;

            }

            public void setMinScore(String minScore) {

                this.minScore = minScore;

            }

            public String getRewandType() {

                return rewandType;

            }

            public void setRewandType(String rewandType) {

                this.rewandType = rewandType;

            }

            public String getContinueMonth() {

                return continueMonth;

            }

            public void setContinueMonth(String continueMonth) {

                this.continueMonth = continueMonth;

            }

            public String getStandardValue() {

                return standardValue;

            }

            public void setStandardValue(String standardValue) {

                this.standardValue = standardValue;

            }

            public String getServicePercent() {

                return servicePercent;

            }

            public void setServicePercent(String servicePercent) {

                this.servicePercent = servicePercent;

            }

            public String getMaxScore() {

                return maxScore;

            }

            public void setMaxScore(String maxScore) {

                this.maxScore = maxScore;

            }

            public String getWarnValue() {

                return warnValue;

            }

            public void setWarnValue(String warnValue) {

                this.warnValue = warnValue;

            }

            @Override
            public int describeContents() {

                return 0;

            }

            /**
             * Same positional order as PropValueBean: score, challengeValue, minScore, rewandType,
             * standardValue, servicePercent, maxScore, warnValue, continueMonth.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {

                dest.writeString(this.score);

                dest.writeString(this.challengeValue);

                dest.writeString(this.minScore);

                // writeString at the slot where PropValueBean uses writeInt. The constructor below
                // uses readString here to match.
                dest.writeString(this.rewandType);

                dest.writeString(this.standardValue);

                dest.writeString(this.servicePercent);

                dest.writeString(this.maxScore);

                dest.writeString(this.warnValue);

                dest.writeString(this.continueMonth);

            }

            public PropValueBeanX() {

            }

            /**
             * Reads the nine strings back in the order they were written. Each readString returns
             * null wherever null was written.
             */
            protected PropValueBeanX(Parcel in) {

                this.score = in.readString();

                this.challengeValue = in.readString();

                this.minScore = in.readString();

                this.rewandType = in.readString();

                this.standardValue = in.readString();

                this.servicePercent = in.readString();

                this.maxScore = in.readString();

                this.warnValue = in.readString();

                this.continueMonth = in.readString();

            }

            /**
             * Looked up by name when ExamineValuesBean calls readParcelable with this class's
             * loader.
             */
            public static final Parcelable.Creator<PropValueBeanX> CREATOR = new Parcelable
                    .Creator<PropValueBeanX>() {

                @Override
                public PropValueBeanX createFromParcel(Parcel source) {

                    return new PropValueBeanX(source);

                }

                @Override
                public PropValueBeanX[] newArray(int size) {

                    // Only allocates an array of nulls of the requested size.
                    return new PropValueBeanX[size];

                }

            };

        }

        /**
         * Writes the same twelve-value sequence as RewardMoneysBean.writeToParcel, ending with the
         * nested PropValueBeanX.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(this.createUserId);

            dest.writeString(this.updateUserId);

            dest.writeLong(this.contractUkid);

            dest.writeString(this.updateTime);

            dest.writeLong(this.obligationUkid);

            dest.writeLong(this.obligationWhUkid);

            dest.writeString(this.propData);

            dest.writeString(this.createTime);

            dest.writeString(this.typeSecond);

            // rewandType precedes typeFirst, as in the constructor's read order.
            dest.writeString(this.rewandType);

            dest.writeString(this.typeFirst);

            // The nested write puts a String at the fourth value slot, where the other three value
            // classes put an int.
            dest.writeParcelable(this.propValue, flags);

        }

        public ExamineValuesBean() {

        }

        /**
         * Reads the values back in the write order: strings and longs first, then the nested
         * value.
         */
        protected ExamineValuesBean(Parcel in) {

            this.createUserId = in.readString();

            this.updateUserId = in.readString();

            this.contractUkid = in.readLong();

            this.updateTime = in.readString();

            this.obligationUkid = in.readLong();

            this.obligationWhUkid = in.readLong();

            this.propData = in.readString();

            this.createTime = in.readString();

            this.typeSecond = in.readString();

            this.rewandType = in.readString();

            this.typeFirst = in.readString();

            // PropValueBeanX's class loader lets readParcelable resolve the class name that
            // writeParcelable stored.
            this.propValue = in.readParcelable(PropValueBeanX.class.getClassLoader());

        }

        /**
         * Used by CheckKplBean's Parcel constructor to rebuild each examineValues item.
         */
        public static final Parcelable.Creator<ExamineValuesBean> CREATOR = new Parcelable
                .Creator<ExamineValuesBean>() {

            @Override
            public ExamineValuesBean createFromParcel(Parcel source) {

                return new ExamineValuesBean(source);

            }

            @Override
            public ExamineValuesBean[] newArray(int size) {

                return new ExamineValuesBean[size];

            }

        };

    }

    /**
     * Record type held in rewardScores. It has the same field layout and Parcel order as
     * RewardMoneysBean, with PropValueBeanXX as the nested value.
     */
    public static class RewardScoresBean implements Parcelable {

        private String createUserId;

        private String updateUserId;

        private long contractUkid;

        private String updateTime;

        private long obligationUkid;

        private long obligationWhUkid;

        private String propData;

        /**
         * Nested value parceled last. It may be null before and after a round trip.
         */
        private PropValueBeanXX propValue;

        private String createTime;

        private String typeSecond;

        private String typeFirst;

        private String rewandType;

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

        public long getContractUkid() {

            return contractUkid;

        }

        public void setContractUkid(long contractUkid) {

            this.contractUkid = contractUkid;

        }

        public String getUpdateTime() {

            return updateTime;

        }

        public void setUpdateTime(String updateTime) {

            this.updateTime = updateTime;

        }

        public long getObligationUkid() {

            return obligationUkid;

        }

        public void setObligationUkid(long obligationUkid) {

            this.obligationUkid = obligationUkid;

        }

        public long getObligationWhUkid() {

            return obligationWhUkid;

        }

        public void setObligationWhUkid(long obligationWhUkid) {

            this.obligationWhUkid = obligationWhUkid;

        }

        public String getPropData() {

            return propData;

        }

        public void setPropData(String propData) {

            this.propData = propData;

        }

        public PropValueBeanXX getPropValue() {

            return propValue;

        }

        public void setPropValue(PropValueBeanXX propValue) {

            this.propValue = propValue;

        }

        public String getCreateTime() {

            return createTime;

        }

        public void setCreateTime(String createTime) {

            this.createTime = createTime;

        }

        public String getTypeSecond() {

            return typeSecond;

        }

        public void setTypeSecond(String typeSecond) {

            this.typeSecond = typeSecond;

        }

        public String getTypeFirst() {

            return typeFirst;

        }

        public void setTypeFirst(String typeFirst) {

            this.typeFirst = typeFirst;

        }

        public String getRewandType() {

            return rewandType;

        }

        public void setRewandType(String rewandType) {

            this.rewandType = rewandType;

        }

        /**
         * Returns 0; no file descriptors are written.
         */
        @Override
        public int describeContents() {

            return 0;

        }

        /**
         * Nested value for RewardScoresBean. Its nine fields and Parcel layout match
         * PropValueBean, with an int rewandType in the fourth slot.
         */
        public static class PropValueBeanXX implements Parcelable {

            private String continueMonth;

            private String score;

            private String challengeValue;

            private String minScore;

            /**
             * An int, so the default is 0 and the Parcel uses writeInt and readInt at this
             * position.
             */
            private int rewandType;

            private String standardValue;

            private String servicePercent;

            private String maxScore;

            private String warnValue;

            public String getScore() {

                return score;

            }

            public void setScore(String score) {

                this.score = score;

            }

            public String getChallengeValue() {

                return challengeValue;

            }

            public void setChallengeValue(String challengeValue) {

                this.challengeValue = challengeValue;

            }

            public String getMinScore() {

                return minScore;

            }

            public void setMinScore(String minScore) {

                this.minScore = minScore;

            }

            public int getRewandType() {

                return rewandType;

            }

            public void setRewandType(int rewandType) {

                this.rewandType = rewandType;

            }

            public String getContinueMonth() {

                return continueMonth;

            }

            public void setContinueMonth(String continueMonth) {

                this.continueMonth = continueMonth;

            }

            public String getStandardValue() {

                return standardValue;

            }

            public void setStandardValue(String standardValue) {

                this.standardValue = standardValue;

            }

            public String getServicePercent() {

                return servicePercent;

            }

            public void setServicePercent(String servicePercent) {

                this.servicePercent = servicePercent;

            }

            public String getMaxScore() {

                return maxScore;

            }

            public void setMaxScore(String maxScore) {

                this.maxScore = maxScore;

            }

            public String getWarnValue() {

                return warnValue;

            }

            public void setWarnValue(String warnValue) {

                this.warnValue = warnValue;

            }

            @Override
            public int describeContents() {

                return 0;

            }

            /**
             * Writes score, challengeValue, minScore, rewandType, standardValue, servicePercent,
             * maxScore, warnValue, continueMonth in that order. The constructor below relies on
             * this order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {

                dest.writeString(this.score);

                dest.writeString(this.challengeValue);

                dest.writeString(this.minScore);

                // The int slot. It must stay paired with the readInt in the Parcel constructor.
                dest.writeInt(this.rewandType);

                dest.writeString(this.standardValue);

                dest.writeString(this.servicePercent);

                dest.writeString(this.maxScore);

                dest.writeString(this.warnValue);

                dest.writeString(this.continueMonth);

            }

            public PropValueBeanXX() {

            }

            /**
             * Reads in write order. Only the fourth value is an int, so it is the only readInt.
             */
            protected PropValueBeanXX(Parcel in) {

                this.score = in.readString();

                this.challengeValue = in.readString();

                this.minScore = in.readString();

                // Reads the int written by writeInt at the same position.
                this.rewandType = in.readInt();

                this.standardValue = in.readString();

                this.servicePercent = in.readString();

                this.maxScore = in.readString();

                this.warnValue = in.readString();

                this.continueMonth = in.readString();

            }

            /**
             * Looked up by RewardScoresBean's readParcelable to rebuild the nested value.
             */
            public static final Parcelable.Creator<PropValueBeanXX> CREATOR = new Parcelable
                    .Creator<PropValueBeanXX>() {

                @Override
                public PropValueBeanXX createFromParcel(Parcel source) {

                    return new PropValueBeanXX(source);

                }

                @Override
                public PropValueBeanXX[] newArray(int size) {

                    return new PropValueBeanXX[size];

                }

            };

        }

        /**
         * Writes the same twelve-value sequence as the other record types, with propValue last.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(this.createUserId);

            dest.writeString(this.updateUserId);

            dest.writeLong(this.contractUkid);

            dest.writeString(this.updateTime);

            dest.writeLong(this.obligationUkid);

            dest.writeLong(this.obligationWhUkid);

            dest.writeString(this.propData);

            dest.writeString(this.createTime);

            dest.writeString(this.typeSecond);

            // rewandType is written before typeFirst, in the same order the constructor reads
            // them.
            dest.writeString(this.rewandType);

            dest.writeString(this.typeFirst);

            dest.writeParcelable(this.propValue, flags);

        }

        public RewardScoresBean() {

        }

        /**
         * Reads the values back in write order. The three long ids come back as 0 if they were
         * never set before writing.
         */
        protected RewardScoresBean(Parcel in) {

            this.createUserId = in.readString();

            this.updateUserId = in.readString();

            this.contractUkid = in.readLong();

            this.updateTime = in.readString();

            this.obligationUkid = in.readLong();

            this.obligationWhUkid = in.readLong();

            this.propData = in.readString();

            this.createTime = in.readString();

            this.typeSecond = in.readString();

            this.rewandType = in.readString();

            this.typeFirst = in.readString();

            // Resolves the nested type through PropValueBeanXX's class loader. A propValue written
            // as null comes back as null.
            this.propValue = in.readParcelable(PropValueBeanXX.class.getClassLoader());

        }

        /**
         * Used by CheckKplBean's Parcel constructor to rebuild each rewardScores item.
         */
        public static final Parcelable.Creator<RewardScoresBean> CREATOR = new Parcelable
                .Creator<RewardScoresBean>() {

            @Override
            public RewardScoresBean createFromParcel(Parcel source) {

                return new RewardScoresBean(source);

            }

            @Override
            public RewardScoresBean[] newArray(int size) {

                return new RewardScoresBean[size];

            }

        };

    }

    /**
     * Record type held in rewardExtras. Here rewandType is declared before typeFirst, but the
     * Parcel methods still put rewandType before typeFirst like the other three records, so all
     * four share one layout.
     */
    public static class RewardExtrasBean implements Parcelable {

        private String createUserId;

        private String updateUserId;

        private long contractUkid;

        private String updateTime;

        private long obligationUkid;

        private long obligationWhUkid;

        private String propData;

        private PropValueBeanXXX propValue;

        private String createTime;

        private String typeSecond;

        /**
         * Declared before typeFirst. In this class the declaration order and the Parcel order
         * agree for these two fields.
         */
        private String rewandType;

        private String typeFirst;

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

        public long getContractUkid() {

            return contractUkid;

        }

        public void setContractUkid(long contractUkid) {

            this.contractUkid = contractUkid;

        }

        public String getUpdateTime() {

            return updateTime;

        }

        public void setUpdateTime(String updateTime) {

            this.updateTime = updateTime;

        }

        public long getObligationUkid() {

            return obligationUkid;

        }

        public void setObligationUkid(long obligationUkid) {

            this.obligationUkid = obligationUkid;

        }

        public long getObligationWhUkid() {

            return obligationWhUkid;

        }

        public void setObligationWhUkid(long obligationWhUkid) {

            this.obligationWhUkid = obligationWhUkid;

        }

        public String getPropData() {

            return propData;

        }

        public void setPropData(String propData) {

            this.propData = propData;

        }

        public PropValueBeanXXX getPropValue() {

            return propValue;

        }

        public void setPropValue(PropValueBeanXXX propValue) {

            this.propValue = propValue;

        }

        public String getCreateTime() {

            return createTime;

        }

        public void setCreateTime(String createTime) {

            this.createTime = createTime;

        }

        public String getTypeSecond() {

            return typeSecond;

        }

        public void setTypeSecond(String typeSecond) {

            this.typeSecond = typeSecond;

        }

        public String getRewandType() {

            return rewandType;

        }

        public void setRewandType(String rewandType) {

            this.rewandType = rewandType;

        }

        public String getTypeFirst() {

            return typeFirst;

        }

        public void setTypeFirst(String typeFirst) {

            this.typeFirst = typeFirst;

        }

        /**
         * Nested value for RewardExtrasBean. Its layout matches PropValueBean and PropValueBeanXX:
         * eight Strings and an int rewandType in the fourth Parcel slot.
         */
        public static class PropValueBeanXXX implements Parcelable {

            private String continueMonth;

            private String score;

            private String challengeValue;

            private String minScore;

            /**
             * An int, defaulting to 0 and parceled with writeInt and readInt.
             */
            private int rewandType;

            private String standardValue;

            private String servicePercent;

            private String maxScore;

            private String warnValue;

            public String getScore() {

                return score;

            }

            public void setScore(String score) {

                this.score = score;

            }

            public String getChallengeValue() {

                return challengeValue;

            }

            public void setChallengeValue(String challengeValue) {

                this.challengeValue = challengeValue;

            }

            public String getMinScore() {

                return minScore;

            }

            public void setMinScore(String minScore) {

                this.minScore = minScore;

            }

            public int getRewandType() {

                return rewandType;

            }

            public void setRewandType(int rewandType) {

                this.rewandType = rewandType;

            }

            public String getContinueMonth() {

                return continueMonth;

            }

            public void setContinueMonth(String continueMonth) {

                this.continueMonth = continueMonth;

            }

            public String getStandardValue() {

                return standardValue;

            }

            public void setStandardValue(String standardValue) {

                this.standardValue = standardValue;

            }

            public String getServicePercent() {

                return servicePercent;

            }

            public void setServicePercent(String servicePercent) {

                this.servicePercent = servicePercent;

            }

            public String getMaxScore() {

                return maxScore;

            }

            public void setMaxScore(String maxScore) {

                this.maxScore = maxScore;

            }

            public String getWarnValue() {

                return warnValue;

            }

            public void setWarnValue(String warnValue) {

                this.warnValue = warnValue;

            }

            @Override
            public int describeContents() {

                return 0;

            }

            /**
             * Writes the nine fields in the order score, challengeValue, minScore, rewandType,
             * standardValue, servicePercent, maxScore, warnValue, continueMonth.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {

                dest.writeString(this.score);

                dest.writeString(this.challengeValue);

                dest.writeString(this.minScore);

                // The int slot. It must stay paired with readInt at the same position in the
                // constructor.
                dest.writeInt(this.rewandType);

                dest.writeString(this.standardValue);

                dest.writeString(this.servicePercent);

                dest.writeString(this.maxScore);

                dest.writeString(this.warnValue);

                dest.writeString(this.continueMonth);

            }

            public PropValueBeanXXX() {

            }

            /**
             * Reads the values back in the order they were written.
             */
            protected PropValueBeanXXX(Parcel in) {

                this.score = in.readString();

                this.challengeValue = in.readString();

                this.minScore = in.readString();

                // Reads the int written by writeInt at the same position.
                this.rewandType = in.readInt();

                this.standardValue = in.readString();

                this.servicePercent = in.readString();

                this.maxScore = in.readString();

                this.warnValue = in.readString();

                this.continueMonth = in.readString();

            }

            /**
             * Found by name when RewardExtrasBean reads its nested value.
             */
            public static final Parcelable.Creator<PropValueBeanXXX> CREATOR = new Parcelable
                    .Creator<PropValueBeanXXX>() {

                @Override
                public PropValueBeanXXX createFromParcel(Parcel source) {

                    return new PropValueBeanXXX(source);

                }

                @Override
                public PropValueBeanXXX[] newArray(int size) {

                    return new PropValueBeanXXX[size];

                }

            };

        }

        /**
         * Returns 0; nothing in this record or its nested value is a file descriptor.
         */
        @Override
        public int describeContents() {

            return 0;

        }

        /**
         * Writes the same twelve-value sequence as the other records, with propValue last.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeString(this.createUserId);

            dest.writeString(this.updateUserId);

            dest.writeLong(this.contractUkid);

            dest.writeString(this.updateTime);

            dest.writeLong(this.obligationUkid);

            dest.writeLong(this.obligationWhUkid);

            dest.writeString(this.propData);

            dest.writeString(this.createTime);

            dest.writeString(this.typeSecond);

            // Written before typeFirst, in the same order the constructor reads them.
            dest.writeString(this.rewandType);

            dest.writeString(this.typeFirst);

            // Stores the class name, then the PropValueBeanXXX fields. A null propValue is written
            // as a null name and read back as null.
            dest.writeParcelable(this.propValue, flags);

        }

        public RewardExtrasBean() {

        }

        /**
         * Reads the values back in the write order; the three long ids are read at the third,
         * fifth and sixth positions.
         */
        protected RewardExtrasBean(Parcel in) {

            this.createUserId = in.readString();

            this.updateUserId = in.readString();

            this.contractUkid = in.readLong();

            this.updateTime = in.readString();

            this.obligationUkid = in.readLong();

            this.obligationWhUkid = in.readLong();

            this.propData = in.readString();

            this.createTime = in.readString();

            this.typeSecond = in.readString();

            this.rewandType = in.readString();

            this.typeFirst = in.readString();

            // Uses PropValueBeanXXX's class loader so the stored class name resolves.
            this.propValue = in.readParcelable(PropValueBeanXXX.class.getClassLoader());

        }

        /**
         * Used by CheckKplBean's Parcel constructor to rebuild each rewardExtras item.
         */
        public static final Parcelable.Creator<RewardExtrasBean> CREATOR = new Parcelable
                .Creator<RewardExtrasBean>() {

            @Override
            public RewardExtrasBean createFromParcel(Parcel source) {

                return new RewardExtrasBean(source);

            }

            @Override
            public RewardExtrasBean[] newArray(int size) {

                return new RewardExtrasBean[size];

            }

        };

    }

    /**
     * Returns 0 because the lists hold only strings, longs, ints and nested parcelables, with no
     * file descriptors.
     */
    @Override
    public int describeContents() {

        return 0;

    }

    /**
     * Writes the four lists in the order rewardMoneys, examineValues, rewardScores, rewardExtras.
     * writeTypedList writes the size, or -1 for a null list, then for each item a presence marker
     * and that item's own writeToParcel output. Example: two rewardMoneys items and a null
     * examineValues give a count of 2, two records, then -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(this.rewardMoneys);

        dest.writeTypedList(this.examineValues);

        dest.writeTypedList(this.rewardScores);

        // The last list written, even though its field is declared first.
        dest.writeTypedList(this.rewardExtras);

    }

    /**
     * Leaves all four lists null. Parceling without setting them sends four -1 counts and rebuilds
     * four null lists.
     */
    public CheckKplBean() {

    }

    /**
     * Must read the lists in the order writeToParcel wrote them. The Parcel carries no names, so
     * each createTypedArrayList call takes whatever list comes next.
     */
    protected CheckKplBean(Parcel in) {

        // A -1 count yields null here, not an empty list. A null entry inside a list comes back as
        // a null element.
        this.rewardMoneys = in.createTypedArrayList(RewardMoneysBean.CREATOR);

        this.examineValues = in.createTypedArrayList(ExamineValuesBean.CREATOR);

        this.rewardScores = in.createTypedArrayList(RewardScoresBean.CREATOR);

        this.rewardExtras = in.createTypedArrayList(RewardExtrasBean.CREATOR);

    }

    /**
     * Entry point the Android framework uses to rebuild a CheckKplBean from a Parcel, for example
     * when it is read back from an Intent or Bundle.
     */
    public static final Parcelable.Creator<CheckKplBean> CREATOR = new Parcelable
            .Creator<CheckKplBean>() {

        @Override
        public CheckKplBean createFromParcel(Parcel source) {

            // Delegates to the Parcel constructor, which in turn calls the four record CREATORs
            // through createTypedArrayList.
            return new CheckKplBean(source);

        }

        @Override
        public CheckKplBean[] newArray(int size) {

            // Only allocates an array of nulls of the requested size.
            return new CheckKplBean[size];

        }

    };

}
