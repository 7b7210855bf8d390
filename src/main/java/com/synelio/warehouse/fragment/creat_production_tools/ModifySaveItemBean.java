/*
 * Carries an item's id, name, owner, stock, type, unit, attribute and category lists, media list
 * and card type, so the item can be put in a Bundle or Intent. Each class writes its fields in
 * writeToParcel and reads them back in a protected constructor, which its CREATOR calls. The
 * nested AttributeBean and CategoryBean follow the same pattern, so the outer class can write them
 * as typed lists. Reads must mirror writes field by field and in the same order; a field added to
 * one side but not the other shifts every later read.
 */
package com.synelio.warehouse.fragment.creat_production_tools;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @Description SaveItemBean
 */

class ModifySaveItemBean implements Parcelable {

    /**
     * Item data handed between pages as a Parcelable. The parcel carries the scalar fields, the
     * attribute and category lists, the media list and the card type, in the order written by
     * writeToParcel.
     */
    private long abstractObjectUkid;

    private String name;

    private String ownerUkid;

    private String stockId;

    private String type;

    private long unitUkid;

    /**
     * Written as a typed list: a null list comes back as null and an empty one as empty.
     */
    private ArrayList<AttributeBean> attributeList;

    private ArrayList<CategoryBean> categoryList;

    private ArrayList<ModifyRequestBean> mediaList;

    /**
     * Written last, after the media list, and read last in the constructor.
     */
    private String cardType;

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Category entry parcelled as a long followed by a string.
     */
    public static class CategoryBean implements Parcelable {

        private long categoryUkid;
        private String code;


        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public long getCategoryUkid() {
            return categoryUkid;
        }

        public void setCategoryUkid(long categoryUkid) {
            this.categoryUkid = categoryUkid;
        }

        /**
         * No file descriptors are written, so 0 is returned.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.categoryUkid);
            dest.writeString(this.code);
        }

        public CategoryBean() {
        }

        /**
         * Reads the long, then the string, matching writeToParcel.
         */
        protected CategoryBean(Parcel in) {
            this.categoryUkid = in.readLong();
            this.code = in.readString();
        }

        /**
         * The outer constructor passes this CREATOR to createTypedArrayList to rebuild
         * categoryList.
         */
        public static final Parcelable.Creator<CategoryBean> CREATOR = new Parcelable.Creator<CategoryBean>() {
            @Override
            public CategoryBean createFromParcel(Parcel source) {
                return new CategoryBean(source);
            }

            @Override
            public CategoryBean[] newArray(int size) {
                return new CategoryBean[size];
            }
        };

    }


    /**
     * Attribute entry parcelled as one long followed by six strings; its unitUkid is a String,
     * while the outer bean's unitUkid is a long.
     */
    public static class AttributeBean implements Parcelable {

        /**
         * 属性ukid
         */
        private long attributeUkid;

        /**
         * 属性值
         */
        private String attributeValue;

        /**
         * 属性英文code
         */
        private String attributeCode;

        /**
         * 关系ukid
         */
        private String relationUkid;

        private String attributeValueAlias;

        private String unitName;

        private String unitUkid;

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(String unitUkid) {
            this.unitUkid = unitUkid;
        }

        public String getAttributeValueAlias() {
            return attributeValueAlias;
        }

        public void setAttributeValueAlias(String attributeValueAlias) {
            this.attributeValueAlias = attributeValueAlias;
        }

        public String getRelationUkid() {
            return relationUkid;
        }

        public void setRelationUkid(String relationUkid) {
            this.relationUkid = relationUkid;
        }

        public String getAttributeCode() {
            return attributeCode;
        }

        public void setAttributeCode(String attributeCode) {
            this.attributeCode = attributeCode;
        }

        public long getAttributeUkid() {
            return attributeUkid;
        }

        public void setAttributeUkid(long attributeUkid) {
            this.attributeUkid = attributeUkid;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order: the id, value, code, relation id, alias, unit name, then unit id; the
            // Parcel constructor reads them in this order.
            dest.writeLong(this.attributeUkid);
            dest.writeString(this.attributeValue);
            dest.writeString(this.attributeCode);
            dest.writeString(this.relationUkid);
            dest.writeString(this.attributeValueAlias);
            dest.writeString(this.unitName);
            dest.writeString(this.unitUkid);
        }

        public AttributeBean() {
        }

        protected AttributeBean(Parcel in) {
            this.attributeUkid = in.readLong();
            this.attributeValue = in.readString();
            this.attributeCode = in.readString();
            this.relationUkid = in.readString();
            this.attributeValueAlias = in.readString();
            this.unitName = in.readString();
            this.unitUkid = in.readString();
        }

        /**
         * The outer constructor passes this CREATOR to createTypedArrayList to rebuild
         * attributeList.
         */
        public static final Parcelable.Creator<AttributeBean> CREATOR = new Parcelable.Creator<AttributeBean>() {
            @Override
            public AttributeBean createFromParcel(Parcel source) {
                return new AttributeBean(source);
            }

            @Override
            public AttributeBean[] newArray(int size) {
                return new AttributeBean[size];
            }
        };
    }


    public long getAbstractObjectUkid() {
        return abstractObjectUkid;
    }

    public void setAbstractObjectUkid(long abstractObjectUkid) {
        this.abstractObjectUkid = abstractObjectUkid;
    }

    public ArrayList<ModifyRequestBean> getMediaList() {
        return mediaList;
    }

    /**
     * Keeps the given list itself, so later changes to that list show up here.
     */
    public void setMediaList(ArrayList<ModifyRequestBean> imagePaths) {
        this.mediaList = imagePaths;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(String ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public String getStockId() {
        return stockId;
    }

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(long unitUkid) {
        this.unitUkid = unitUkid;
    }

    public ArrayList<AttributeBean> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(ArrayList<AttributeBean> attributeList) {
        this.attributeList = attributeList;
    }

    public ArrayList<CategoryBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<CategoryBean> categoryList) {
        this.categoryList = categoryList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes no class names, so reading these two lists needs the matching
        // CREATOR; writeList tags each element with its type, so reading it needs a class loader
        // instead.
        dest.writeLong(this.abstractObjectUkid);
        dest.writeString(this.name);
        dest.writeString(this.ownerUkid);
        dest.writeString(this.stockId);
        dest.writeString(this.type);
        dest.writeLong(this.unitUkid);
        dest.writeTypedList(this.attributeList);
        dest.writeTypedList(this.categoryList);
        // ModifyRequestBean is Serializable, so the media list goes through writeList.
        dest.writeList(this.mediaList);
        dest.writeString(this.cardType);
    }

    /**
     * Empty bean, to be filled through the setters.
     */
    public ModifySaveItemBean() {
    }

    /**
     * Reads the two longs, four strings, two typed lists, the media list and the card type in the
     * same order they were written.
     */
    protected ModifySaveItemBean(Parcel in) {
        this.abstractObjectUkid = in.readLong();
        this.name = in.readString();
        this.ownerUkid = in.readString();
        this.stockId = in.readString();
        this.type = in.readString();
        this.unitUkid = in.readLong();
        this.attributeList = in.createTypedArrayList(AttributeBean.CREATOR);
        this.categoryList = in.createTypedArrayList(CategoryBean.CREATOR);
        // readArrayList returns null for a list written as null, as createTypedArrayList does.
        this.mediaList = in.readArrayList(ModifyRequestBean.class.getClassLoader());
        this.cardType = in.readString();
    }

    @Override
    public String toString() {
        // Leaves out mediaList and cardType, and quotes the numbers too; for example, an id of 12
        // prints as abstractObjectUkid='12'.
        return "SaveItemBean{" +
                "abstractObjectUkid='" + abstractObjectUkid + '\'' +
                ", name='" + name + '\'' +
                ", ownerUkid='" + ownerUkid + '\'' +
                ", stockId='" + stockId + '\'' +
                ", type='" + type + '\'' +
                ", unitUkid='" + unitUkid + '\'' +
                ", attributeList=" + attributeList +
                ", categoryList=" + categoryList +
                '}';
    }

    /**
     * Lets Parcel and Bundle rebuild this bean; newArray only allocates an array of the requested
     * size.
     */
    public static final Parcelable.Creator<ModifySaveItemBean> CREATOR = new Parcelable.Creator<ModifySaveItemBean>() {
        @Override
        public ModifySaveItemBean createFromParcel(Parcel source) {
            return new ModifySaveItemBean(source);
        }

        @Override
        public ModifySaveItemBean[] newArray(int size) {
            return new ModifySaveItemBean[size];
        }
    };
}
