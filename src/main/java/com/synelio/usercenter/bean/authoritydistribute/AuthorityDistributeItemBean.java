/*
 * Represents one card authority entry plus a local check flag. The entry holds the card name and
 * id, validity dates in raw and string form, tag data, business and user ids, and validity and
 * always-open ints. It crosses Android component boundaries as a Parcelable. equals and hashCode
 * look only at cardName and cardId, so lists and hash sets treat two entries for the same card as
 * one item even when their dates or ids differ.
 */
package com.synelio.usercenter.bean.authoritydistribute;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class AuthorityDistributeItemBean implements Parcelable {
    public long beUserId;
    public long userCardAuthorityUkid;
    public String cardName;
    public String validDate;
    public String cardId;
    public int isValid;
    public String tagUkid;
    public long businessId;
    public String tagName;
    public String invalidDate;
    /**
     * These string dates are stored beside validDate and invalidDate, and the bean does no
     * conversion between the two forms.
     */
    public String validDateStr;
    public String invalidDateStr;
    public int alwaysOpen;

    /**
     * This holds selection state only. It is never written to the Parcel, so a parceled copy
     * always comes back unchecked, and it plays no part in equals or hashCode.
     */
    private boolean isCheck;

    public AuthorityDistributeItemBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor. Longs and ints are mixed in
        // among the strings, so reading one type where another was written would shift every later
        // field.
        dest.writeLong(this.beUserId);
        dest.writeLong(this.userCardAuthorityUkid);
        dest.writeString(this.cardName);
        dest.writeString(this.validDate);
        dest.writeString(this.cardId);
        dest.writeInt(this.isValid);
        dest.writeString(this.tagUkid);
        dest.writeLong(this.businessId);
        dest.writeString(this.tagName);
        dest.writeString(this.invalidDate);
        dest.writeString(this.validDateStr);
        dest.writeString(this.invalidDateStr);
        dest.writeInt(this.alwaysOpen);
    }

    /**
     * Mirrors writeToParcel, reading the same thirteen fields with the same types in the same
     * order.
     */
    protected AuthorityDistributeItemBean(Parcel in) {
        this.beUserId = in.readLong();
        this.userCardAuthorityUkid = in.readLong();
        this.cardName = in.readString();
        this.validDate = in.readString();
        this.cardId = in.readString();
        this.isValid = in.readInt();
        this.tagUkid = in.readString();
        this.businessId = in.readLong();
        this.tagName = in.readString();
        this.invalidDate = in.readString();
        this.validDateStr = in.readString();
        this.invalidDateStr = in.readString();
        this.alwaysOpen = in.readInt();
    }

    /**
     * BatchAuthBean rebuilds whole lists through this CREATOR with createTypedArrayList.
     * AuthorityWrapItemBean reaches it through readParcelable.
     */
    public static final Parcelable.Creator<AuthorityDistributeItemBean> CREATOR = new Parcelable.Creator<AuthorityDistributeItemBean>() {
        @Override
        public AuthorityDistributeItemBean createFromParcel(Parcel source) {
            return new AuthorityDistributeItemBean(source);
        }

        @Override
        public AuthorityDistributeItemBean[] newArray(int size) {
            return new AuthorityDistributeItemBean[size];
        }
    };

    public long getBeUserId() {
        return beUserId;
    }

    public void setBeUserId(long beUserId) {
        this.beUserId = beUserId;
    }

    public long getUserCardAuthorityUkid() {
        return userCardAuthorityUkid;
    }

    public void setUserCardAuthorityUkid(long userCardAuthorityUkid) {
        this.userCardAuthorityUkid = userCardAuthorityUkid;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public String getTagUkid() {
        return tagUkid;
    }

    public void setTagUkid(String tagUkid) {
        this.tagUkid = tagUkid;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getValidDateStr() {
        return validDateStr;
    }

    public void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }

    public String getInvalidDateStr() {
        return invalidDateStr;
    }

    public void setInvalidDateStr(String invalidDateStr) {
        this.invalidDateStr = invalidDateStr;
    }

    public int getAlwaysOpen() {
        return alwaysOpen;
    }

    public void setAlwaysOpen(int alwaysOpen) {
        this.alwaysOpen = alwaysOpen;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Two entries are equal when both cardName and cardId match, and Objects.equals lets null
     * match null. For example, name A with id 1 equals another A/1 that has a different validDate,
     * but it does not equal A/2.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass is never
        // equal to an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        AuthorityDistributeItemBean that = (AuthorityDistributeItemBean) o;
        return Objects.equals(cardName, that.cardName) && Objects.equals(cardId, that.cardId);
    }

    /**
     * Hashes the same two fields that equals compares, so equal entries fall into the same bucket.
     * A change to equals must be matched here.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cardName, cardId);
    }
}
