/*
 * Carries an inventory definition, made of the DefineOkBean fields plus defaultInventory, and
 * implements Android's Parcelable so it can be flattened into a Parcel and rebuilt. writeToParcel
 * writes the ten fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order. The two sequences must stay in lockstep, because a Parcel
 * carries no field names: adding or reordering a field on one side shifts every later read. The
 * getters and setters are plain field access with no checks.
 */
package com.synelio.resource_center.bean.defindeobjectstore;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DefinedDetailBean implements Parcelable {
    private String countUnknowInventory;
    private String defaultInventory;
    private String inTheStock;
    private long inventoryDefinitionUkid;
    private String name;
    private String outsideTheStock;
    private long ownerUkid;
    private List<String> inventoryPropertyRight;
    private List<String> inventoryProxy;
    private List<String> quality;

    public String getCountUnknowInventory() {
        return countUnknowInventory;
    }

    public void setCountUnknowInventory(String countUnknowInventory) {
        this.countUnknowInventory = countUnknowInventory;
    }

    public String getDefaultInventory() {
        return defaultInventory;
    }

    public void setDefaultInventory(String defaultInventory) {
        this.defaultInventory = defaultInventory;
    }

    public String getInTheStock() {
        return inTheStock;
    }

    public void setInTheStock(String inTheStock) {
        this.inTheStock = inTheStock;
    }

    public long getInventoryDefinitionUkid() {
        return inventoryDefinitionUkid;
    }

    public void setInventoryDefinitionUkid(long inventoryDefinitionUkid) {
        this.inventoryDefinitionUkid = inventoryDefinitionUkid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutsideTheStock() {
        return outsideTheStock;
    }

    public void setOutsideTheStock(String outsideTheStock) {
        this.outsideTheStock = outsideTheStock;
    }

    public long getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(long ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public List<String> getInventoryPropertyRight() {
        return inventoryPropertyRight;
    }

    public void setInventoryPropertyRight(List<String> inventoryPropertyRight) {
        this.inventoryPropertyRight = inventoryPropertyRight;
    }

    public List<String> getInventoryProxy() {
        return inventoryProxy;
    }

    public void setInventoryProxy(List<String> inventoryProxy) {
        this.inventoryProxy = inventoryProxy;
    }

    public List<String> getQuality() {
        return quality;
    }

    public void setQuality(List<String> quality) {
        this.quality = quality;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors; only strings,
        // longs and string lists are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field's position in this sequence is its identity on the reading side; swapping two
        // writeString calls would silently swap those two values after unparceling.
        dest.writeString(this.countUnknowInventory);
        dest.writeString(this.defaultInventory);
        dest.writeString(this.inTheStock);
        dest.writeLong(this.inventoryDefinitionUkid);
        dest.writeString(this.name);
        dest.writeString(this.outsideTheStock);
        dest.writeLong(this.ownerUkid);
        // A null list is written with a null marker, so createStringArrayList in the Parcel
        // constructor returns null rather than an empty list.
        dest.writeStringList(this.inventoryPropertyRight);
        dest.writeStringList(this.inventoryProxy);
        dest.writeStringList(this.quality);
    }

    /**
     * No-arg constructor for building an instance field by field; references start null and both
     * longs start at 0.
     */
    public DefinedDetailBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the Parcel's read position
     * advances with each call, so any mismatch misreads every later field.
     */
    protected DefinedDetailBean(Parcel in) {
        this.countUnknowInventory = in.readString();
        this.defaultInventory = in.readString();
        this.inTheStock = in.readString();
        this.inventoryDefinitionUkid = in.readLong();
        this.name = in.readString();
        this.outsideTheStock = in.readString();
        this.ownerUkid = in.readLong();
        // Lists come back as newly created ArrayList instances, so a list of another List type
        // that was written is rebuilt as an ArrayList holding the same strings.
        this.inventoryPropertyRight = in.createStringArrayList();
        this.inventoryProxy = in.createStringArrayList();
        this.quality = in.createStringArrayList();
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild instances, so
     * its name and modifiers cannot change.
     */
    public static final Parcelable.Creator<DefinedDetailBean> CREATOR = new Parcelable.Creator<DefinedDetailBean>() {
        @Override
        public DefinedDetailBean createFromParcel(Parcel source) {
            return new DefinedDetailBean(source);
        }

        @Override
        public DefinedDetailBean[] newArray(int size) {
            // Allocates an array of the requested size whose elements all start null.
            return new DefinedDetailBean[size];
        }
    };
}
