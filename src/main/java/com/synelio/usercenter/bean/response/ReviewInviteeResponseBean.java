/*
 * Holds the details of an invitee under review as eight items: face image, invite date, mobile,
 * name, sex, registration city, registration date and registration URL. Each item is a nested type
 * with the same four strings plus a checked flag. fastjson fills the public fields, maps the JSON
 * key "class" to classX and leaves checked out when serializing. For Parcelable support,
 * writeToParcel writes the eight items in a fixed order and the protected constructor reads them
 * back in that same order, so the whole object survives a trip through a Parcel, checked flags
 * included.
 */
package com.synelio.usercenter.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Class Explain：审核被邀请者的具体信息实体
 */

public class ReviewInviteeResponseBean implements Parcelable {

    public FaceUrl faceUrl;
    public InviteDate inviteDate;
    public Mobile mobile;
    public Name name;
    public PersonSex personSex;
    public RegisterCity registerCity;
    public RegisterDate registerDate;
    public RegisterUrl registerUrl;

    /**
     * Returns 0 because none of the items holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each item is written with writeParcelable, which records the item's class name before its
     * contents and writes a null marker for a null item, so a missing item comes back as null
     * after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.faceUrl, flags);
        dest.writeParcelable(this.inviteDate, flags);
        dest.writeParcelable(this.mobile, flags);
        dest.writeParcelable(this.name, flags);
        dest.writeParcelable(this.personSex, flags);
        dest.writeParcelable(this.registerCity, flags);
        dest.writeParcelable(this.registerDate, flags);
        dest.writeParcelable(this.registerUrl, flags);
    }

    /**
     * All eight items start null until they are assigned.
     */
    public ReviewInviteeResponseBean() {
    }

    /**
     * Reads the items in the same order writeToParcel wrote them, passing each type's class loader
     * so that readParcelable can find that type's CREATOR. Swapping two lines here would put one
     * item's object into another item's field, and the cast would fail.
     */
    protected ReviewInviteeResponseBean(Parcel in) {
        this.faceUrl = in.readParcelable(FaceUrl.class.getClassLoader());
        this.inviteDate = in.readParcelable(InviteDate.class.getClassLoader());
        this.mobile = in.readParcelable(Mobile.class.getClassLoader());
        this.name = in.readParcelable(Name.class.getClassLoader());
        this.personSex = in.readParcelable(PersonSex.class.getClassLoader());
        this.registerCity = in.readParcelable(RegisterCity.class.getClassLoader());
        this.registerDate = in.readParcelable(RegisterDate.class.getClassLoader());
        this.registerUrl = in.readParcelable(RegisterUrl.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to make typed arrays,
     * whose slots start null.
     */
    public static final Parcelable.Creator<ReviewInviteeResponseBean> CREATOR = new Parcelable.Creator<ReviewInviteeResponseBean>() {
        @Override
        public ReviewInviteeResponseBean createFromParcel(Parcel source) {
            return new ReviewInviteeResponseBean(source);
        }

        @Override
        public ReviewInviteeResponseBean[] newArray(int size) {
            return new ReviewInviteeResponseBean[size];
        }
    };

    /**
     * The face image item; the same layout and Parcel code recur in every item type below.
     */
    public static class FaceUrl implements Parcelable {
        /**
         * Maps the JSON key "class", which is a reserved word in Java, onto this field.
         */
        @JSONField(name = "class")
        public String classX;
        public String type;
        public String unReason;
        public String inviteeInfo;
        /**
         * serialize = false keeps this flag out of fastjson output, yet it is still written to and
         * read from the Parcel. Its value therefore survives a Parcel transfer but is never sent
         * out as JSON.
         */
        @JSONField(serialize = false)
        public boolean checked;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes classX, inviteeInfo, type, unReason and then checked as one byte. This order
         * differs from the declaration order, and all that matters is that it agrees with the
         * Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.classX);
            dest.writeString(this.inviteeInfo);
            dest.writeString(this.type);
            dest.writeString(this.unReason);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public FaceUrl() {
        }

        /**
         * Reads the four strings in write order, then turns the byte back into a boolean: any
         * nonzero byte becomes true and 0 becomes false.
         */
        protected FaceUrl(Parcel in) {
            this.classX = in.readString();
            this.inviteeInfo = in.readString();
            this.type = in.readString();
            this.unReason = in.readString();
            this.checked = in.readByte() != 0;
        }

        /**
         * The outer class's readParcelable call uses this creator to rebuild the item.
         */
        public static final Parcelable.Creator<FaceUrl> CREATOR = new Parcelable.Creator<FaceUrl>() {
            @Override
            public FaceUrl createFromParcel(Parcel source) {
                return new FaceUrl(source);
            }

            @Override
            public FaceUrl[] newArray(int size) {
                return new FaceUrl[size];
            }
        };
    }

    /**
     * The invite date item; its Parcel layout matches FaceUrl's, with four strings followed by
     * checked as a byte.
     */
    public static class InviteDate implements Parcelable {
        @JSONField(name = "class")
        public String classX;
        public String type;
        public String unReason;
        public String inviteeInfo;
        /**
         * As with FaceUrl's flag, fastjson skips it when serializing, but it is carried through
         * the Parcel.
         */
        @JSONField(serialize = false)
        public boolean checked;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order classX, inviteeInfo, type, unReason, checked must stay in step with the
         * Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.classX);
            dest.writeString(this.inviteeInfo);
            dest.writeString(this.type);
            dest.writeString(this.unReason);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public InviteDate() {
        }

        /**
         * Byte 1 becomes true and 0 becomes false, matching the ternary in writeToParcel.
         */
        protected InviteDate(Parcel in) {
            this.classX = in.readString();
            this.inviteeInfo = in.readString();
            this.type = in.readString();
            this.unReason = in.readString();
            this.checked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<InviteDate> CREATOR = new Parcelable.Creator<InviteDate>() {
            @Override
            public InviteDate createFromParcel(Parcel source) {
                return new InviteDate(source);
            }

            @Override
            public InviteDate[] newArray(int size) {
                return new InviteDate[size];
            }
        };
    }

    /**
     * The mobile number item, with the same fields and Parcel layout as the others.
     */
    public static class Mobile implements Parcelable {
        @JSONField(name = "class")
        public String classX;
        public String type;
        public String unReason;
        public String inviteeInfo;
        /**
         * checked is left out of JSON output only; a Parcel transfer keeps it.
         */
        @JSONField(serialize = false)
        public boolean checked;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any new field must be written here and read at the same position in the Parcel
         * constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.classX);
            dest.writeString(this.inviteeInfo);
            dest.writeString(this.type);
            dest.writeString(this.unReason);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public Mobile() {
        }

        /**
         * Reads in write order; a null string written earlier comes back as null.
         */
        protected Mobile(Parcel in) {
            this.classX = in.readString();
            this.inviteeInfo = in.readString();
            this.type = in.readString();
            this.unReason = in.readString();
            this.checked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Mobile> CREATOR = new Parcelable.Creator<Mobile>() {
            @Override
            public Mobile createFromParcel(Parcel source) {
                return new Mobile(source);
            }

            @Override
            public Mobile[] newArray(int size) {
                return new Mobile[size];
            }
        };
    }

    /**
     * The name item, built the same way as the other items.
     */
    public static class Name implements Parcelable {
        @JSONField(name = "class")
        public String classX;
        public String type;
        public String unReason;
        public String inviteeInfo;
        @JSONField(serialize = false)
        public boolean checked;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the same five-value sequence as the other items, with the flag sent as a single
         * byte.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.classX);
            dest.writeString(this.inviteeInfo);
            dest.writeString(this.type);
            dest.writeString(this.unReason);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public Name() {
        }

        /**
         * Mirrors writeToParcel, so the read order must equal the write order.
         */
        protected Name(Parcel in) {
            this.classX = in.readString();
            this.inviteeInfo = in.readString();
            this.type = in.readString();
            this.unReason = in.readString();
            this.checked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Name> CREATOR = new Parcelable.Creator<Name>() {
            @Override
            public Name createFromParcel(Parcel source) {
                return new Name(source);
            }

            @Override
            public Name[] newArray(int size) {
                return new Name[size];
            }
        };
    }

    /**
     * The sex item; inviteeInfo holds whatever string the JSON supplies, and its value is never
     * checked.
     */
    public static class PersonSex implements Parcelable {
        @JSONField(name = "class")
        public String classX;
        public String type;
        public String unReason;
        public String inviteeInfo;
        @JSONField(serialize = false)
        public boolean checked;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.classX);
            dest.writeString(this.inviteeInfo);
            dest.writeString(this.type);
            dest.writeString(this.unReason);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public PersonSex() {
        }

        /**
         * Reads classX, inviteeInfo, type, unReason and then the flag, in that order.
         */
        protected PersonSex(Parcel in) {
            this.classX = in.readString();
            this.inviteeInfo = in.readString();
            this.type = in.readString();
            this.unReason = in.readString();
            this.checked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<PersonSex> CREATOR = new Parcelable.Creator<PersonSex>() {
            @Override
            public PersonSex createFromParcel(Parcel source) {
                return new PersonSex(source);
            }

            @Override
            public PersonSex[] newArray(int size) {
                return new PersonSex[size];
            }
        };
    }

    /**
     * The registration city item, with the same five values as the other items.
     */
    public static class RegisterCity implements Parcelable {
        @JSONField(name = "class")
        public String classX;
        public String type;
        public String unReason;
        public String inviteeInfo;
        @JSONField(serialize = false)
        public boolean checked;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * checked is written even though fastjson skips it, so its value survives a Parcel
         * transfer.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.classX);
            dest.writeString(this.inviteeInfo);
            dest.writeString(this.type);
            dest.writeString(this.unReason);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public RegisterCity() {
        }

        protected RegisterCity(Parcel in) {
            this.classX = in.readString();
            this.inviteeInfo = in.readString();
            this.type = in.readString();
            this.unReason = in.readString();
            this.checked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<RegisterCity> CREATOR = new Parcelable.Creator<RegisterCity>() {
            @Override
            public RegisterCity createFromParcel(Parcel source) {
                return new RegisterCity(source);
            }

            @Override
            public RegisterCity[] newArray(int size) {
                return new RegisterCity[size];
            }
        };
    }

    /**
     * The registration date item; the date stays a string and is never parsed.
     */
    public static class RegisterDate implements Parcelable {
        @JSONField(name = "class")
        public String classX;
        public String type;
        public String unReason;
        public String inviteeInfo;
        @JSONField(serialize = false)
        public boolean checked;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Uses the same write order as the other item types.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.classX);
            dest.writeString(this.inviteeInfo);
            dest.writeString(this.type);
            dest.writeString(this.unReason);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public RegisterDate() {
        }

        /**
         * Any nonzero byte reads back as true.
         */
        protected RegisterDate(Parcel in) {
            this.classX = in.readString();
            this.inviteeInfo = in.readString();
            this.type = in.readString();
            this.unReason = in.readString();
            this.checked = in.readByte() != 0;
        }

        public static final Parcelable.Creator<RegisterDate> CREATOR = new Parcelable.Creator<RegisterDate>() {
            @Override
            public RegisterDate createFromParcel(Parcel source) {
                return new RegisterDate(source);
            }

            @Override
            public RegisterDate[] newArray(int size) {
                return new RegisterDate[size];
            }
        };
    }

    /**
     * The registration URL item, which the outer class writes and reads last.
     */
    public static class RegisterUrl implements Parcelable {
        @JSONField(name = "class")
        public String classX;
        public String type;
        public String unReason;
        public String inviteeInfo;
        @JSONField(serialize = false)
        public boolean checked;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * These values are the last entries of the outer object's Parcel record.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.classX);
            dest.writeString(this.inviteeInfo);
            dest.writeString(this.type);
            dest.writeString(this.unReason);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public RegisterUrl() {
        }

        /**
         * Reads in write order; the outer constructor reads this item after all the others.
         */
        protected RegisterUrl(Parcel in) {
            this.classX = in.readString();
            this.inviteeInfo = in.readString();
            this.type = in.readString();
            this.unReason = in.readString();
            this.checked = in.readByte() != 0;
        }

        /**
         * Lets the outer readParcelable call rebuild this item from its stored class name.
         */
        public static final Parcelable.Creator<RegisterUrl> CREATOR = new Parcelable.Creator<RegisterUrl>() {
            @Override
            public RegisterUrl createFromParcel(Parcel source) {
                return new RegisterUrl(source);
            }

            @Override
            public RegisterUrl[] newArray(int size) {
                return new RegisterUrl[size];
            }
        };
    }
}
