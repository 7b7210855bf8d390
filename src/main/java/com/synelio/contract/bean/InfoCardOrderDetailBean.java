/*
 * Carries a list of item detail records between Android components by implementing Parcelable at
 * two levels. The outer bean writes its ArrayList with Parcel.writeList. The nested ItemDetailBean
 * writes twenty String fields followed by one boolean stored as a byte. Reading goes through each
 * class's CREATOR, which calls the protected Parcel constructor, and those constructors must
 * consume values in exactly the order the matching writeToParcel produced them. Apart from
 * parcelling, both classes are plain getters and setters with no validation.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoCardOrderDetailBean implements Parcelable {

    /**
     * Null after the no-arg constructor until setList is called; after unparcelling it is always a
     * fresh, non-null ArrayList.
     */
    private ArrayList<ItemDetailBean> list;

    public ArrayList<ItemDetailBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * are visible here and are what gets parcelled.
     */
    public void setList(ArrayList<ItemDetailBean> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parcelled contents; neither class writes
        // any.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only value written, so the Parcel constructor reads exactly one list
        // back. Each element goes through Parcel's generic value writing, which handles Parcelable
        // items such as ItemDetailBean.
        dest.writeList(this.list);
    }

    /**
     * Leaves list null; a bean built this way needs setList before its list is read.
     */
    public InfoCardOrderDetailBean() {
    }

    protected InfoCardOrderDetailBean(Parcel in) {
        // Allocated before reading because readList fills an existing list rather than returning a
        // new one.
        this.list = new ArrayList<>();
        // The ItemDetailBean class loader lets the Parcel resolve the nested class when it
        // recreates each element.
        in.readList(this.list, ItemDetailBean.class.getClassLoader());
    }

    /**
     * Android locates this public static field by the name CREATOR when unparcelling, so renaming
     * or removing it breaks reading this type from a Parcel.
     */
    public static final Creator<InfoCardOrderDetailBean> CREATOR = new Creator<InfoCardOrderDetailBean>() {
        @Override
        public InfoCardOrderDetailBean createFromParcel(Parcel source) {
            return new InfoCardOrderDetailBean(source);
        }

        @Override
        public InfoCardOrderDetailBean[] newArray(int size) {
            // Sizes arrays of this type for the framework; every slot starts null.
            return new InfoCardOrderDetailBean[size];
        }
    };

    /**
     * One item row in the list; it parcels itself field by field and can also be parcelled on its
     * own through its own CREATOR.
     */
    public static class ItemDetailBean implements Parcelable {

        /**
         * Every field except hasSetRule is a String, and both parcel methods depend on that by
         * using writeString and readString for each one.
         */
        private String barCode;
        private String canSoldQty;
        private String contractUkid;
        private String definedUkid;
        private String factQty;
        private String img;
        private String itemPublishUkid;
        private String name;
        private String pbQty;
        private String pbQtyUnit;
        private String pbQtyUnitUkid;
        private String price;
        private String priceRuleType;
        private String priceRuleValue;
        private String qty;
        private String qtyRuleType;
        private String qtyRuleValue;
        private String soldNum;
        private String unit;
        private String pbPrice;
        private boolean hasSetRule;  //是否已经设置了梯度规则
        /**
         * Leaves every String field null and hasSetRule false.
         */
        public ItemDetailBean() {
        }

        public boolean isHasSetRule() {
            return hasSetRule;
        }

        public void setHasSetRule(boolean hasSetRule) {
            this.hasSetRule = hasSetRule;
        }

        public String getPbPrice() {
            return pbPrice;
        }

        public void setPbPrice(String pbPrice) {
            this.pbPrice = pbPrice;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getCanSoldQty() {
            return canSoldQty;
        }

        public void setCanSoldQty(String canSoldQty) {
            this.canSoldQty = canSoldQty;
        }

        public String getContractUkid() {
            return contractUkid;
        }

        public void setContractUkid(String contractUkid) {
            this.contractUkid = contractUkid;
        }

        public String getDefinedUkid() {
            return definedUkid;
        }

        public void setDefinedUkid(String definedUkid) {
            this.definedUkid = definedUkid;
        }

        public String getFactQty() {
            return factQty;
        }

        public void setFactQty(String factQty) {
            this.factQty = factQty;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getItemPublishUkid() {
            return itemPublishUkid;
        }

        public void setItemPublishUkid(String itemPublishUkid) {
            this.itemPublishUkid = itemPublishUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPbQty() {
            return pbQty;
        }

        public void setPbQty(String pbQty) {
            this.pbQty = pbQty;
        }

        public String getPbQtyUnit() {
            return pbQtyUnit;
        }

        public void setPbQtyUnit(String pbQtyUnit) {
            this.pbQtyUnit = pbQtyUnit;
        }

        public String getPbQtyUnitUkid() {
            return pbQtyUnitUkid;
        }

        public void setPbQtyUnitUkid(String pbQtyUnitUkid) {
            this.pbQtyUnitUkid = pbQtyUnitUkid;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceRuleType() {
            return priceRuleType;
        }

        public void setPriceRuleType(String priceRuleType) {
            this.priceRuleType = priceRuleType;
        }

        public String getPriceRuleValue() {
            return priceRuleValue;
        }

        public void setPriceRuleValue(String priceRuleValue) {
            this.priceRuleValue = priceRuleValue;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getQtyRuleType() {
            return qtyRuleType;
        }

        public void setQtyRuleType(String qtyRuleType) {
            this.qtyRuleType = qtyRuleType;
        }

        public String getQtyRuleValue() {
            return qtyRuleValue;
        }

        public void setQtyRuleValue(String qtyRuleValue) {
            this.qtyRuleValue = qtyRuleValue;
        }

        public String getSoldNum() {
            return soldNum;
        }

        public void setSoldNum(String soldNum) {
            this.soldNum = soldNum;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the wire format: the Parcel constructor reads values back by
            // position, not by name. Adding, removing or reordering a field here needs the same
            // change in the constructor, or later fields shift into the wrong members.
            dest.writeString(this.barCode);
            dest.writeString(this.canSoldQty);
            dest.writeString(this.contractUkid);
            dest.writeString(this.definedUkid);
            dest.writeString(this.factQty);
            dest.writeString(this.img);
            dest.writeString(this.itemPublishUkid);
            dest.writeString(this.name);
            dest.writeString(this.pbQty);
            dest.writeString(this.pbQtyUnit);
            dest.writeString(this.pbQtyUnitUkid);
            dest.writeString(this.price);
            dest.writeString(this.priceRuleType);
            dest.writeString(this.priceRuleValue);
            dest.writeString(this.qty);
            dest.writeString(this.qtyRuleType);
            dest.writeString(this.qtyRuleValue);
            dest.writeString(this.soldNum);
            dest.writeString(this.unit);
            dest.writeString(this.pbPrice);
            // The boolean is stored as a single byte, 1 for true and 0 for false. For example,
            // hasSetRule true writes 1, which the constructor turns back into true because 1 != 0.
            dest.writeByte(this.hasSetRule ? (byte) 1 : (byte) 0);
        }

        protected ItemDetailBean(Parcel in) {
            // Mirrors writeToParcel position by position; barCode is read first because it was
            // written first.
            this.barCode = in.readString();
            this.canSoldQty = in.readString();
            this.contractUkid = in.readString();
            this.definedUkid = in.readString();
            this.factQty = in.readString();
            this.img = in.readString();
            this.itemPublishUkid = in.readString();
            this.name = in.readString();
            this.pbQty = in.readString();
            this.pbQtyUnit = in.readString();
            this.pbQtyUnitUkid = in.readString();
            this.price = in.readString();
            this.priceRuleType = in.readString();
            this.priceRuleValue = in.readString();
            this.qty = in.readString();
            this.qtyRuleType = in.readString();
            this.qtyRuleValue = in.readString();
            this.soldNum = in.readString();
            this.unit = in.readString();
            this.pbPrice = in.readString();
            // Any nonzero byte reads as true, so only the 0 written for false yields false.
            this.hasSetRule = in.readByte() != 0;
        }

        /**
         * Lets Parcel.readList and other callers recreate ItemDetailBean instances from a Parcel.
         */
        public static final Creator<ItemDetailBean> CREATOR = new Creator<ItemDetailBean>() {
            @Override
            public ItemDetailBean createFromParcel(Parcel source) {
                return new ItemDetailBean(source);
            }

            @Override
            public ItemDetailBean[] newArray(int size) {
                return new ItemDetailBean[size];
            }
        };
    }
}
