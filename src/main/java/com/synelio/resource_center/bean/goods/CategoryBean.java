/*
 * Wraps a list of category entries so that it can travel between Android components as a
 * Parcelable. The outer bean writes the list with Parcel.writeList, which writes each element
 * through its own Parcelable code. EmptyIdentifierBean then reads its fields back in exactly the
 * order it wrote them. Each class exposes a CREATOR, which Android uses to rebuild instances on
 * the receiving side. Apart from parcelling, both classes hold only plain fields behind getters
 * and setters.
 */
package com.synelio.resource_center.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CategoryBean implements Parcelable {

    private List<EmptyIdentifierBean> emptyIdentifier;

    public List<EmptyIdentifierBean> getEmptyIdentifier() {
        return emptyIdentifier;
    }

    public void setEmptyIdentifier(List<EmptyIdentifierBean> emptyIdentifier) {
        this.emptyIdentifier = emptyIdentifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records each element, and each EmptyIdentifierBean element writes itself
        // through its own writeToParcel.
        dest.writeList(this.emptyIdentifier);
    }

    public CategoryBean() {
    }

    /**
     * The list is created fresh before readList fills it, so the unparcelled bean always holds a
     * new ArrayList and not the list object the sender had; the class loader lets the parcel find
     * EmptyIdentifierBean and its CREATOR.
     */
    protected CategoryBean(Parcel in) {
        this.emptyIdentifier = new ArrayList<EmptyIdentifierBean>();
        in.readList(this.emptyIdentifier, EmptyIdentifierBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name when it rebuilds a CategoryBean from a parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel source) {
            return new CategoryBean(source);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };

    /**
     * One category node: tree, category and meta-category identifiers, parent link, level, name,
     * code, child count, leaf flag, source, and a selection flag that is parcelled along with the
     * rest.
     */
    public static class EmptyIdentifierBean implements Parcelable {
        private String categoryTreeUkid;
        private String categoryUkid;
        private String childNodeCount;
        private String leafNode;
        private String level;
        private String metaCategoryUkid;
        private String parentMetaCategoryUkid;
        private String source;
        private String name;
        private String levelName;
        private String code;
        /**
         * A boolean that defaults to false and travels through the parcel as a single byte.
         */
        private boolean isSeled;

        /**
         * The reads must follow the same order as writeToParcel, which is not the order the fields
         * are declared in: name and levelName come before parentMetaCategoryUkid. If one side
         * changes and the other does not, values land in the wrong fields.
         */
        protected EmptyIdentifierBean(Parcel in) {
            this.categoryTreeUkid = in.readString();
            this.categoryUkid = in.readString();
            this.childNodeCount = in.readString();
            this.leafNode = in.readString();
            this.level = in.readString();
            this.metaCategoryUkid = in.readString();
            this.name = in.readString();
            this.levelName = in.readString();
            this.parentMetaCategoryUkid = in.readString();
            this.source = in.readString();
            this.code = in.readString();
            // Any non-zero byte reads back as true, which matches the 1 or 0 that writeToParcel
            // writes.
            this.isSeled = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.categoryTreeUkid);
            dest.writeString(this.categoryUkid);
            dest.writeString(this.childNodeCount);
            dest.writeString(this.leafNode);
            dest.writeString(this.level);
            dest.writeString(this.metaCategoryUkid);
            dest.writeString(this.name);
            dest.writeString(this.levelName);
            dest.writeString(this.parentMetaCategoryUkid);
            dest.writeString(this.source);
            dest.writeString(this.code);
            // A parcel has no boolean slot here, so true becomes 1 and false becomes 0.
            dest.writeByte((byte) (this.isSeled ? 1 : 0));
        }

        public boolean isSeled() {
            return isSeled;
        }

        public void setSeled(boolean seled) {
            isSeled = seled;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCategoryTreeUkid() {
            return categoryTreeUkid;
        }

        public void setCategoryTreeUkid(String categoryTreeUkid) {
            this.categoryTreeUkid = categoryTreeUkid;
        }

        public String getCategoryUkid() {
            return categoryUkid;
        }

        public void setCategoryUkid(String categoryUkid) {
            this.categoryUkid = categoryUkid;
        }

        public String getChildNodeCount() {
            return childNodeCount;
        }

        public void setChildNodeCount(String childNodeCount) {
            this.childNodeCount = childNodeCount;
        }

        public String getLeafNode() {
            return leafNode;
        }

        public void setLeafNode(String leafNode) {
            this.leafNode = leafNode;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMetaCategoryUkid() {
            return metaCategoryUkid;
        }

        public void setMetaCategoryUkid(String metaCategoryUkid) {
            this.metaCategoryUkid = metaCategoryUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParentMetaCategoryUkid() {
            return parentMetaCategoryUkid;
        }

        public void setParentMetaCategoryUkid(String parentMetaCategoryUkid) {
            this.parentMetaCategoryUkid = parentMetaCategoryUkid;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * This public no-arg constructor is for building beans in code; the protected Parcel
         * constructor is only reached through CREATOR.
         */
        public EmptyIdentifierBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this when it reads EmptyIdentifierBean elements out of the outer list,
         * which is why readList needs this class's loader.
         */
        public static final Creator<EmptyIdentifierBean> CREATOR = new Creator<EmptyIdentifierBean>() {
            @Override
            public EmptyIdentifierBean createFromParcel(Parcel in) {
                return new EmptyIdentifierBean(in);
            }

            @Override
            public EmptyIdentifierBean[] newArray(int size) {
                return new EmptyIdentifierBean[size];
            }
        };
    }
}
