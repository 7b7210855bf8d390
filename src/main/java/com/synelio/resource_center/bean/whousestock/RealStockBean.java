/*
 * Holds one page of inventory-area records with a status code and paging numbers, and lets Android
 * pass it between components as a Parcelable. writeToParcel flattens the outer fields and the
 * list. The Parcel constructor, reached through CREATOR, reads them back in the same order. Each
 * InventoryBean is flattened and rebuilt the same way through its own CREATOR.
 */
package com.synelio.resource_center.bean.whousestock;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RealStockBean implements Parcelable {
    /**
     * code : 200
     * list : [{"inventoryDefinitionUkid":"624377151d8247d3b0a1f931cfc02689","name":"拣货区","ownerName":"青岛仓","ownerUkid":"67af9926c4d54ad7bde6db09af2197ab"}]
     * page : 1
     * size : 10
     * total : 1
     */

    private int code;
    private int page;
    private int size;
    private int total;
    private ArrayList<InventoryBean> list;

    public RealStockBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: code, list, page, size, total, which
     * differs from the field declaration order. A Parcel carries no field names, so reordering
     * either side without the other shifts every later value.
     */
    protected RealStockBean(Parcel in) {
        code = in.readInt();
        // createTypedArrayList returns null when the list was written as null, so a null list
        // comes back as null rather than empty.
        list = in.createTypedArrayList(InventoryBean.CREATOR);
        page = in.readInt();
        size = in.readInt();
        total = in.readInt();
    }

    /**
     * Android's Parcelable contract looks up this public static final field by the name CREATOR to
     * rebuild instances.
     */
    public static final Creator<RealStockBean> CREATOR = new Creator<RealStockBean>() {
        @Override
        public RealStockBean createFromParcel(Parcel in) {
            return new RealStockBean(in);
        }

        @Override
        public RealStockBean[] newArray(int size) {
            return new RealStockBean[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<InventoryBean> getList() {
        return list;
    }

    public void setList(ArrayList<InventoryBean> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // writeTypedList writes the element count and then each InventoryBean through its own
        // writeToParcel.
        dest.writeTypedList(list);
        dest.writeInt(page);
        dest.writeInt(size);
        dest.writeInt(total);
    }

    public static class InventoryBean implements Parcelable{
        /**
         * inventoryDefinitionUkid : 624377151d8247d3b0a1f931cfc02689
         * name : 拣货区
         * ownerName : 青岛仓
         * ownerUkid : 67af9926c4d54ad7bde6db09af2197ab
         */

        private String inventoryDefinitionUkid;
        private String name;
        private String ownerName;
        private String ownerUkid;

        public InventoryBean() {
        }

        /**
         * Reads the four strings in the same order as writeToParcel below; readString gives back
         * null for a field that was written as null.
         */
        protected InventoryBean(Parcel in) {
            inventoryDefinitionUkid = in.readString();
            name = in.readString();
            ownerName = in.readString();
            ownerUkid = in.readString();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(inventoryDefinitionUkid);
            dest.writeString(name);
            dest.writeString(ownerName);
            dest.writeString(ownerUkid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer bean's createTypedArrayList to rebuild each list element.
         */
        public static final Creator<InventoryBean> CREATOR = new Creator<InventoryBean>() {
            @Override
            public InventoryBean createFromParcel(Parcel in) {
                return new InventoryBean(in);
            }

            @Override
            public InventoryBean[] newArray(int size) {
                return new InventoryBean[size];
            }
        };

        public String getInventoryDefinitionUkid() {
            return inventoryDefinitionUkid;
        }

        public void setInventoryDefinitionUkid(String inventoryDefinitionUkid) {
            this.inventoryDefinitionUkid = inventoryDefinitionUkid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(String ownerUkid) {
            this.ownerUkid = ownerUkid;
        }
    }
}
