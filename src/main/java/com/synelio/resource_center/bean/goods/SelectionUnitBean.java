/*
 * Holds a list of unit records and lets Android carry it between components inside a Parcel. The
 * outer bean writes its list with writeList. Its Parcel constructor refills a new ArrayList with
 * readList, passing the nested class's loader so each element is rebuilt through
 * EmptyIdentifierBean.CREATOR. Each nested record writes its six strings in a fixed order and
 * reads them back in that same order, so its writer and its Parcel constructor must always change
 * together.
 */
package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SelectionUnitBean implements Parcelable {


    /**
     * Null until setEmptyIdentifier is called; a bean built from a Parcel always starts with a new
     * ArrayList here instead.
     */
    private List<EmptyIdentifierBean> emptyIdentifier;

    /**
     * Returns the stored list itself, so a caller that edits it changes what writeToParcel will
     * later write.
     */
    public List<EmptyIdentifierBean> getEmptyIdentifier() {
        return emptyIdentifier;
    }

    public void setEmptyIdentifier(List<EmptyIdentifierBean> emptyIdentifier) {
        this.emptyIdentifier = emptyIdentifier;
    }

    /**
     * One unit entry of six strings, any of which may be null; Parcel writeString and readString
     * carry null through as null.
     */
    public static class EmptyIdentifierBean implements Parcelable {
        /**
         * comment : comment
         * ownerUkid : ownerUkid
         * unitCharacter : unitCharacter
         * unitCode : unitCode
         * unitName : unitName
         * unitUkid : unitUkid
         */

        private String comment;
        private String ownerUkid;
        private String unitCharacter;
        private String unitCode;
        private String unitName;
        private String unitUkid;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(String ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public String getUnitCharacter() {
            return unitCharacter;
        }

        public void setUnitCharacter(String unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public String getUnitCode() {
            return unitCode;
        }

        public void setUnitCode(String unitCode) {
            this.unitCode = unitCode;
        }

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

        /**
         * Leaves all six fields null; the protected Parcel constructor is the other way to build
         * one.
         */
        public EmptyIdentifierBean() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.comment);
            dest.writeString(this.ownerUkid);
            dest.writeString(this.unitCharacter);
            dest.writeString(this.unitCode);
            dest.writeString(this.unitName);
            dest.writeString(this.unitUkid);
        }

        /**
         * Must read exactly six strings in the order writeToParcel wrote them; reading fewer or
         * more shifts every later value in the Parcel.
         */
        protected EmptyIdentifierBean(Parcel in) {
            this.comment = in.readString();
            this.ownerUkid = in.readString();
            this.unitCharacter = in.readString();
            this.unitCode = in.readString();
            this.unitName = in.readString();
            this.unitUkid = in.readString();
        }

        /**
         * Used when a Parcel rebuilds an entry, including each element restored by the outer
         * bean's readList; newArray lets typed arrays of entries be created.
         */
        public static final Creator<EmptyIdentifierBean> CREATOR = new Creator<EmptyIdentifierBean>() {
            @Override
            public EmptyIdentifierBean createFromParcel(Parcel source) {
                return new EmptyIdentifierBean(source);
            }

            @Override
            public EmptyIdentifierBean[] newArray(int size) {
                return new EmptyIdentifierBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element's type along with it, so every entry is written through
        // EmptyIdentifierBean.writeToParcel.
        dest.writeList(this.emptyIdentifier);
    }

    public SelectionUnitBean() {
    }

    protected SelectionUnitBean(Parcel in) {
        // readList appends into the list it is given rather than returning one, so a fresh list is
        // needed first.
        this.emptyIdentifier = new ArrayList<EmptyIdentifierBean>();
        // The class loader lets the Parcel locate EmptyIdentifierBean.CREATOR for each stored
        // element.
        in.readList(this.emptyIdentifier, EmptyIdentifierBean.class.getClassLoader());
    }

    /**
     * Rebuilds a whole SelectionUnitBean when one is read back from a Parcel, such as from an
     * Intent extra or a Bundle.
     */
    public static final Parcelable.Creator<SelectionUnitBean> CREATOR = new Parcelable.Creator<SelectionUnitBean>() {
        @Override
        public SelectionUnitBean createFromParcel(Parcel source) {
            return new SelectionUnitBean(source);
        }

        @Override
        public SelectionUnitBean[] newArray(int size) {
            return new SelectionUnitBean[size];
        }
    };
}
