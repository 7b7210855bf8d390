/*
 * Holds three integer counters (total, size, page) and a list of item beans. Each item carries its
 * own attribute, label and media lists, and each media entry carries its own sub-media list. Every
 * level implements Parcelable, so the whole tree can be flattened into an Android Parcel and
 * rebuilt from it. Flattening starts at the outer writeToParcel and descends through each nested
 * writeToParcel; rebuilding runs the matching protected Parcel constructors through the CREATOR
 * fields. In every class the Parcel constructor reads values in exactly the order and with the
 * same types that writeToParcel wrote them, and that order is not always the declaration order.
 */
package com.synelio.contract.bean.build_storage_bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BuildStorageServiceContentBean implements Parcelable {

    /**
     * The three counters are stored and parcelled as given. Nothing here checks them against each
     * other or against the length of list.
     */
    private int total;
    private int size;
    private int page;
    /**
     * ArrayList rather than List because the Parcel constructor fills it with
     * createTypedArrayList, which returns an ArrayList. It can be null, both before parcelling and
     * after a round trip.
     */
    private ArrayList<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this bean directly.
     */
    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of the outer list. Its scalar fields are all Strings except the boolean selection
     * flag, and its three child lists each use their own nested Parcelable type. Its parcelling
     * methods sit after the nested classes.
     */
    public static class ListBean implements Parcelable {

        /**
         * The only non-String scalar in this class. It is parcelled as a single byte, so it
         * survives the round trip like the other fields.
         */
        private boolean isSelect;
        private String createUserId;
        private String thumbnail;
        private String createTime;
        private String unitCharacter;
        private String rsCurrentQty;
        private String introduction;
        private String updateUserId;
        private String unitName;
        private String unitUkid;
        private String updateTime;
        private String definedUkid;
        private String relatedUrl;
        private String status;
        private String definedName;
        private String definerId;
        private String identifyList;
        private String definedType;
        /**
         * The three child lists are parcelled with writeList and refilled with readList. A list
         * that was null when written therefore comes back as an empty ArrayList, never null.
         */
        private List<AttributeListBean> attributeList;
        private List<LabelListBean> labelList;
        private List<MediaListBean> mediaList;

        /**
         * Boolean getter named isSelect, with a setter named setSelect. Both read and write the
         * same flag that writeToParcel encodes as one byte.
         */
        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(String createUserId) {
            this.createUserId = createUserId;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUnitCharacter() {
            return unitCharacter;
        }

        public void setUnitCharacter(String unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public String getRsCurrentQty() {
            return rsCurrentQty;
        }

        public void setRsCurrentQty(String rsCurrentQty) {
            this.rsCurrentQty = rsCurrentQty;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(String updateUserId) {
            this.updateUserId = updateUserId;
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

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getDefinedUkid() {
            return definedUkid;
        }

        public void setDefinedUkid(String definedUkid) {
            this.definedUkid = definedUkid;
        }

        public String getRelatedUrl() {
            return relatedUrl;
        }

        public void setRelatedUrl(String relatedUrl) {
            this.relatedUrl = relatedUrl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDefinedName() {
            return definedName;
        }

        public void setDefinedName(String definedName) {
            this.definedName = definedName;
        }

        public String getDefinerId() {
            return definerId;
        }

        public void setDefinerId(String definerId) {
            this.definerId = definerId;
        }

        public String getIdentifyList() {
            return identifyList;
        }

        public void setIdentifyList(String identifyList) {
            this.identifyList = identifyList;
        }

        public String getDefinedType() {
            return definedType;
        }

        public void setDefinedType(String definedType) {
            this.definedType = definedType;
        }

        /**
         * Like the other list getters, this returns the live list reference. Edits through it
         * change this bean and whatever is parcelled from it later.
         */
        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        public void setAttributeList(List<AttributeListBean> attributeList) {
            this.attributeList = attributeList;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        public List<MediaListBean> getMediaList() {
            return mediaList;
        }

        public void setMediaList(List<MediaListBean> mediaList) {
            this.mediaList = mediaList;
        }



        /**
         * Public no-argument constructor for building an item by hand and filling it through the
         * setters. Unparcelling never uses it; it goes through the protected Parcel constructor.
         */
        public ListBean() {
        }


        /**
         * Media entry attached to an item. It mixes long identifiers, an int, Strings and three
         * Object-typed fields, and it holds its own list of sub-media entries. Both that list and
         * the Object fields need special handling in the parcel methods.
         */
        public static class MediaListBean implements Parcelable {

            /**
             * The long and int identifiers are primitives, so they default to 0 when never set and
             * are always written. Unlike the String fields, they cannot be null.
             */
            private long mediaUkid;
            private int createUserId;
            private String storeType;
            /**
             * Declared as Object, so it can hold whatever value it is given. It is written with
             * writeValue, which only accepts types Parcel can tag, such as String, Integer, Long
             * or null. Any other value makes writeToParcel throw.
             */
            private Object updateUserId;
            private String mediaStatus;
            private String mediaType;
            private String updateTime;
            private String fileExt;
            private Object mediaSize;
            private String createTime;
            private Object mediaPlayLength;
            private long mediaGroupUkid;
            private String relatedUrl;
            private long relationUkid;
            private String mediaName;
            /**
             * Parcelled with writeList and read back into a fresh ArrayList. A null list before
             * parcelling therefore becomes an empty list afterwards.
             */
            private List<SubMediasBean> subMedias;

            public long getMediaUkid() {
                return mediaUkid;
            }

            public void setMediaUkid(long mediaUkid) {
                this.mediaUkid = mediaUkid;
            }

            public int getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public String getStoreType() {
                return storeType;
            }

            public void setStoreType(String storeType) {
                this.storeType = storeType;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public String getMediaStatus() {
                return mediaStatus;
            }

            public void setMediaStatus(String mediaStatus) {
                this.mediaStatus = mediaStatus;
            }

            public String getMediaType() {
                return mediaType;
            }

            public void setMediaType(String mediaType) {
                this.mediaType = mediaType;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getFileExt() {
                return fileExt;
            }

            public void setFileExt(String fileExt) {
                this.fileExt = fileExt;
            }

            public Object getMediaSize() {
                return mediaSize;
            }

            public void setMediaSize(Object mediaSize) {
                this.mediaSize = mediaSize;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getMediaPlayLength() {
                return mediaPlayLength;
            }

            public void setMediaPlayLength(Object mediaPlayLength) {
                this.mediaPlayLength = mediaPlayLength;
            }

            public long getMediaGroupUkid() {
                return mediaGroupUkid;
            }

            public void setMediaGroupUkid(long mediaGroupUkid) {
                this.mediaGroupUkid = mediaGroupUkid;
            }

            public String getRelatedUrl() {
                return relatedUrl;
            }

            public void setRelatedUrl(String relatedUrl) {
                this.relatedUrl = relatedUrl;
            }

            public long getRelationUkid() {
                return relationUkid;
            }

            public void setRelationUkid(long relationUkid) {
                this.relationUkid = relationUkid;
            }

            public String getMediaName() {
                return mediaName;
            }

            public void setMediaName(String mediaName) {
                this.mediaName = mediaName;
            }

            /**
             * Returns the stored list reference, so changes a caller makes to it are visible in
             * this media entry.
             */
            public List<SubMediasBean> getSubMedias() {
                return subMedias;
            }

            public void setSubMedias(List<SubMediasBean> subMedias) {
                this.subMedias = subMedias;
            }

            /**
             * Returns 0 because none of the parcelled fields are file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Write order here is the wire format. The Parcel constructor below must consume the
             * same sequence: long, int, String, value, four Strings, value, String, value, long,
             * String, long, String, list. Adding a field means inserting it at the same position
             * in both methods.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.mediaUkid);
                dest.writeInt(this.createUserId);
                dest.writeString(this.storeType);
                // writeValue writes a type tag before the value, so null and non-String values
                // round-trip. The reading side must use readValue at the same position, not
                // readString.
                dest.writeValue(this.updateUserId);
                dest.writeString(this.mediaStatus);
                dest.writeString(this.mediaType);
                dest.writeString(this.updateTime);
                dest.writeString(this.fileExt);
                // Same tagged encoding as updateUserId. If mediaSize held a Long, readValue at the
                // matching slot returns a Long, not an Integer.
                dest.writeValue(this.mediaSize);
                dest.writeString(this.createTime);
                dest.writeValue(this.mediaPlayLength);
                dest.writeLong(this.mediaGroupUkid);
                dest.writeString(this.relatedUrl);
                dest.writeLong(this.relationUkid);
                dest.writeString(this.mediaName);
                // writeList writes each element through writeValue. For the Parcelable sub-media
                // entries this records the class name before the element's own fields, so the
                // reader needs a class loader that can find SubMediasBean.
                dest.writeList(this.subMedias);
            }

            /**
             * No-argument constructor for building an entry by hand. Its list field stays null
             * until set.
             */
            public MediaListBean() {
            }

            /**
             * Reads fields strictly in the order writeToParcel wrote them. Reading one slot out of
             * order shifts every later value and can corrupt the whole parcel, or make it throw
             * while unparcelling.
             */
            protected MediaListBean(Parcel in) {
                this.mediaUkid = in.readLong();
                this.createUserId = in.readInt();
                this.storeType = in.readString();
                // readValue decodes the tag written by writeValue. The class loader passed here is
                // only used when the tagged value is a Parcelable or similar class-named type, not
                // for Strings or boxed numbers.
                this.updateUserId = in.readValue(Object.class.getClassLoader());
                this.mediaStatus = in.readString();
                this.mediaType = in.readString();
                this.updateTime = in.readString();
                this.fileExt = in.readString();
                this.mediaSize = in.readValue(Object.class.getClassLoader());
                this.createTime = in.readString();
                this.mediaPlayLength = in.readValue(Object.class.getClassLoader());
                this.mediaGroupUkid = in.readLong();
                this.relatedUrl = in.readString();
                this.relationUkid = in.readLong();
                this.mediaName = in.readString();
                // A fresh list is created first because readList appends into an existing list
                // rather than returning one.
                this.subMedias = new ArrayList<SubMediasBean>();
                // Passing the SubMediasBean class loader lets readList resolve the class name that
                // writeList stored for each element, and reach that class's CREATOR.
                in.readList(this.subMedias, SubMediasBean.class.getClassLoader());
            }

            /**
             * Parcel locates this field by reflection when it meets a MediaListBean class name in
             * a parcel, so it must stay public, static, final and named CREATOR.
             */
            public static final Creator<MediaListBean> CREATOR = new Creator<MediaListBean>() {
                @Override
                public MediaListBean createFromParcel(Parcel source) {
                    return new MediaListBean(source);
                }

                @Override
                public MediaListBean[] newArray(int size) {
                    return new MediaListBean[size];
                }
            };


            /**
             * Sub-media record owned by a media entry. It holds only primitives and Strings, so
             * its parcel format is a fixed sequence with no tags or nested lists.
             */
            public static class SubMediasBean implements Parcelable {

                private long mediaUkid;
                private long subMediaUkid;
                private String subMediaUrl;
                private int createUserId;
                private String createTime;
                private int updateUserId;
                private String subMediaType;
                private String updateTime;

                public long getMediaUkid() {
                    return mediaUkid;
                }

                public void setMediaUkid(long mediaUkid) {
                    this.mediaUkid = mediaUkid;
                }

                public long getSubMediaUkid() {
                    return subMediaUkid;
                }

                public void setSubMediaUkid(long subMediaUkid) {
                    this.subMediaUkid = subMediaUkid;
                }

                public String getSubMediaUrl() {
                    return subMediaUrl;
                }

                public void setSubMediaUrl(String subMediaUrl) {
                    this.subMediaUrl = subMediaUrl;
                }

                public int getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(int createUserId) {
                    this.createUserId = createUserId;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public int getUpdateUserId() {
                    return updateUserId;
                }

                public void setUpdateUserId(int updateUserId) {
                    this.updateUserId = updateUserId;
                }

                public String getSubMediaType() {
                    return subMediaType;
                }

                public void setSubMediaType(String subMediaType) {
                    this.subMediaType = subMediaType;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * The sequence is long, long, String, int, String, int, String, String. The Parcel
                 * constructor relies on exactly this order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeLong(this.mediaUkid);
                    dest.writeLong(this.subMediaUkid);
                    dest.writeString(this.subMediaUrl);
                    dest.writeInt(this.createUserId);
                    dest.writeString(this.createTime);
                    dest.writeInt(this.updateUserId);
                    dest.writeString(this.subMediaType);
                    dest.writeString(this.updateTime);
                }

                /**
                 * No-argument constructor for building a sub-media record by hand. Numeric fields
                 * start at 0 and Strings at null.
                 */
                public SubMediasBean() {
                }

                /**
                 * Mirrors writeToParcel slot for slot. A String left null was written as null, so
                 * readString returns null here as well.
                 */
                protected SubMediasBean(Parcel in) {
                    this.mediaUkid = in.readLong();
                    this.subMediaUkid = in.readLong();
                    this.subMediaUrl = in.readString();
                    this.createUserId = in.readInt();
                    this.createTime = in.readString();
                    this.updateUserId = in.readInt();
                    this.subMediaType = in.readString();
                    this.updateTime = in.readString();
                }

                /**
                 * Found by reflection when MediaListBean's readList meets a SubMediasBean element,
                 * so the name and modifiers must stay as they are.
                 */
                public static final Creator<SubMediasBean> CREATOR = new Creator<SubMediasBean>() {
                    @Override
                    public SubMediasBean createFromParcel(Parcel source) {
                        return new SubMediasBean(source);
                    }

                    @Override
                    public SubMediasBean[] newArray(int size) {
                        return new SubMediasBean[size];
                    }
                };
            }
        }


        /**
         * Label attached to an item. Its fields are a mix of Strings, ints and longs, with no
         * nested lists.
         */
        public static class LabelListBean implements Parcelable {

            private String labelType;
            /**
             * An int, while the other identifiers in this class, labelUkid and relationUkid, are
             * longs. A value outside the int range cannot be stored here.
             */
            private int ownerUkid;
            private int createUserId;
            private String updateTime;
            private long labelUkid;
            private String labelName;
            private String createTime;
            private long relationUkid;
            private int updateUserId;

            public String getLabelType() {
                return labelType;
            }

            public void setLabelType(String labelType) {
                this.labelType = labelType;
            }

            public int getOwnerUkid() {
                return ownerUkid;
            }

            public void setOwnerUkid(int ownerUkid) {
                this.ownerUkid = ownerUkid;
            }

            public int getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public long getLabelUkid() {
                return labelUkid;
            }

            public void setLabelUkid(long labelUkid) {
                this.labelUkid = labelUkid;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public long getRelationUkid() {
                return relationUkid;
            }

            public void setRelationUkid(long relationUkid) {
                this.relationUkid = relationUkid;
            }

            public int getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(int updateUserId) {
                this.updateUserId = updateUserId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Write order differs from declaration order and begins with createUserId, then
             * labelUkid. The Parcel constructor follows this write order, so reordering fields
             * here without changing the constructor breaks unparcelling.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.createUserId);
                dest.writeLong(this.labelUkid);
                dest.writeString(this.createTime);
                dest.writeInt(this.updateUserId);
                dest.writeString(this.labelType);
                dest.writeInt(this.ownerUkid);
                dest.writeString(this.updateTime);
                dest.writeLong(this.relationUkid);
                dest.writeString(this.labelName);
            }

            public LabelListBean() {
            }

            /**
             * Reads in the write order above (int, long, String, int, String, int, String, long,
             * String), not in field declaration order.
             */
            protected LabelListBean(Parcel in) {
                this.createUserId = in.readInt();
                this.labelUkid = in.readLong();
                this.createTime = in.readString();
                this.updateUserId = in.readInt();
                this.labelType = in.readString();
                this.ownerUkid = in.readInt();
                this.updateTime = in.readString();
                this.relationUkid = in.readLong();
                this.labelName = in.readString();
            }

            /**
             * Must remain the public static final CREATOR so that readList in ListBean can rebuild
             * each label from its stored class name.
             */
            public static final Parcelable.Creator<LabelListBean> CREATOR = new Parcelable.Creator<LabelListBean>() {
                @Override
                public LabelListBean createFromParcel(Parcel source) {
                    return new LabelListBean(source);
                }

                @Override
                public LabelListBean[] newArray(int size) {
                    return new LabelListBean[size];
                }
            };
        }


        /**
         * Attribute attached to an item. Four of its fields are Object-typed, so their parcelled
         * form depends on the runtime type of whatever value they hold.
         */
        public static class AttributeListBean implements Parcelable {

            /**
             * Object fields are written with writeValue. For example, a Long attributeCode comes
             * back from readValue as a Long. An unsupported type makes writeToParcel throw.
             */
            private Object attributeCode;
            private Object createUserId;
            private Object labelUkid;
            private String attributeValue;
            private String createTime;
            private Object updateUserId;
            private String attributeName;
            private String updateTime;
            /**
             * The three long identifiers are primitives, so an unset value is written and read
             * back as 0 rather than null.
             */
            private long relationUkid;
            private long attributeUkid;
            private long metaAttributeUkid;

            public Object getAttributeCode() {
                return attributeCode;
            }

            public void setAttributeCode(Object attributeCode) {
                this.attributeCode = attributeCode;
            }

            public Object getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(Object createUserId) {
                this.createUserId = createUserId;
            }

            public Object getLabelUkid() {
                return labelUkid;
            }

            public void setLabelUkid(Object labelUkid) {
                this.labelUkid = labelUkid;
            }

            public String getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public String getAttributeName() {
                return attributeName;
            }

            public void setAttributeName(String attributeName) {
                this.attributeName = attributeName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public long getRelationUkid() {
                return relationUkid;
            }

            public void setRelationUkid(long relationUkid) {
                this.relationUkid = relationUkid;
            }

            public long getAttributeUkid() {
                return attributeUkid;
            }

            public void setAttributeUkid(long attributeUkid) {
                this.attributeUkid = attributeUkid;
            }

            public long getMetaAttributeUkid() {
                return metaAttributeUkid;
            }

            public void setMetaAttributeUkid(long metaAttributeUkid) {
                this.metaAttributeUkid = metaAttributeUkid;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Sequence: three tagged values, two Strings, a tagged value, two Strings, three
             * longs. The Parcel constructor must use readValue exactly where this method uses
             * writeValue.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeValue(this.attributeCode);
                dest.writeValue(this.createUserId);
                dest.writeValue(this.labelUkid);
                dest.writeString(this.attributeValue);
                dest.writeString(this.createTime);
                dest.writeValue(this.updateUserId);
                dest.writeString(this.attributeName);
                dest.writeString(this.updateTime);
                dest.writeLong(this.relationUkid);
                dest.writeLong(this.attributeUkid);
                dest.writeLong(this.metaAttributeUkid);
            }

            /**
             * No-argument constructor for manual construction. Object fields start null, which
             * writeValue encodes and readValue restores as null.
             */
            public AttributeListBean() {
            }

            /**
             * Slot-by-slot mirror of writeToParcel. Using readString where writeValue was used
             * would misread the type tag and shift all later reads.
             */
            protected AttributeListBean(Parcel in) {
                this.attributeCode = in.readValue(Object.class.getClassLoader());
                this.createUserId = in.readValue(Object.class.getClassLoader());
                this.labelUkid = in.readValue(Object.class.getClassLoader());
                this.attributeValue = in.readString();
                this.createTime = in.readString();
                this.updateUserId = in.readValue(Object.class.getClassLoader());
                this.attributeName = in.readString();
                this.updateTime = in.readString();
                this.relationUkid = in.readLong();
                this.attributeUkid = in.readLong();
                this.metaAttributeUkid = in.readLong();
            }

            /**
             * Public static final CREATOR that readList uses to rebuild each attribute from its
             * stored class name.
             */
            public static final Parcelable.Creator<AttributeListBean> CREATOR = new Parcelable.Creator<AttributeListBean>() {
                @Override
                public AttributeListBean createFromParcel(Parcel source) {
                    return new AttributeListBean(source);
                }

                @Override
                public AttributeListBean[] newArray(int size) {
                    return new AttributeListBean[size];
                }
            };
        }


        /**
         * Returns 0 because the item carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the flag, the seventeen Strings and then the three child lists. The String order
         * here is not the field declaration order, and the Parcel constructor repeats it exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel has no boolean writer in this form, so the flag is packed into one byte. For
            // example, true becomes 1, and the reader turns 1 back into true by testing for
            // non-zero.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            dest.writeString(this.createUserId);
            dest.writeString(this.thumbnail);
            dest.writeString(this.unitName);
            dest.writeString(this.definedUkid);
            dest.writeString(this.updateUserId);
            dest.writeString(this.definedName);
            dest.writeString(this.definerId);
            dest.writeString(this.updateTime);
            dest.writeString(this.identifyList);
            dest.writeString(this.createTime);
            dest.writeString(this.unitUkid);
            dest.writeString(this.relatedUrl);
            dest.writeString(this.definedType);
            dest.writeString(this.unitCharacter);
            dest.writeString(this.introduction);
            dest.writeString(this.status);
            dest.writeString(this.rsCurrentQty);
            // The lists go out in the order attributes, labels, media. Each element carries its
            // class name, so the reader must also pass class loaders that can resolve
            // AttributeListBean, LabelListBean and MediaListBean.
            dest.writeList(this.attributeList);
            dest.writeList(this.labelList);
            dest.writeList(this.mediaList);
        }

        /**
         * Reads back in the exact order writeToParcel wrote. Any byte other than 0 restores
         * isSelect as true.
         */
        protected ListBean(Parcel in) {
            this.isSelect = in.readByte() != 0;
            this.createUserId = in.readString();
            this.thumbnail = in.readString();
            this.unitName = in.readString();
            this.definedUkid = in.readString();
            this.updateUserId = in.readString();
            this.definedName = in.readString();
            this.definerId = in.readString();
            this.updateTime = in.readString();
            this.identifyList = in.readString();
            this.createTime = in.readString();
            this.unitUkid = in.readString();
            this.relatedUrl = in.readString();
            this.definedType = in.readString();
            this.unitCharacter = in.readString();
            this.introduction = in.readString();
            this.status = in.readString();
            this.rsCurrentQty = in.readString();
            // Each list is allocated before readList fills it. After unparcelling, all three child
            // lists are therefore non-null, even when an empty or null list was written.
            this.attributeList = new ArrayList<AttributeListBean>();
            in.readList(this.attributeList, AttributeListBean.class.getClassLoader());
            this.labelList = new ArrayList<LabelListBean>();
            in.readList(this.labelList, LabelListBean.class.getClassLoader());
            this.mediaList = new ArrayList<MediaListBean>();
            in.readList(this.mediaList, MediaListBean.class.getClassLoader());
        }

        /**
         * ListBean.CREATOR is passed directly to createTypedArrayList in the outer constructor,
         * and Parcel can also find it by reflection. It must stay public, static and final.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    /**
     * No-argument constructor for filling the bean through setters. The counters start at 0 and
     * list at null.
     */
    public BuildStorageServiceContentBean() {
    }

    /**
     * Returns 0 because no file descriptors are parcelled at any level of this tree.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three counters and then the item list. The order total, size, page must match the
     * Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.size);
        dest.writeInt(this.page);
        // writeTypedList writes the element count and each item's fields without class names,
        // since the reader supplies ListBean.CREATOR itself. A null list is written as a count of
        // -1.
        dest.writeTypedList(this.list);
    }

    /**
     * Restores the counters in write order, then the items through the typed reader.
     */
    protected BuildStorageServiceContentBean(Parcel in) {
        this.total = in.readInt();
        this.size = in.readInt();
        this.page = in.readInt();
        // createTypedArrayList returns null when the stored count is -1. So, unlike the nested
        // child lists, a null outer list stays null after the round trip, and callers must still
        // check it.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    /**
     * Entry point Parcel uses to rebuild the whole tree. createFromParcel delegates to the
     * protected constructor, which in turn rebuilds every item through ListBean.CREATOR.
     */
    public static final Parcelable.Creator<BuildStorageServiceContentBean> CREATOR = new Parcelable.Creator<BuildStorageServiceContentBean>() {
        @Override
        public BuildStorageServiceContentBean createFromParcel(Parcel source) {
            return new BuildStorageServiceContentBean(source);
        }

        @Override
        public BuildStorageServiceContentBean[] newArray(int size) {
            return new BuildStorageServiceContentBean[size];
        }
    };
}
