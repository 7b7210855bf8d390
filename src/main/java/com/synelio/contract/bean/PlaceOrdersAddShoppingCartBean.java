/*
 * Parcels a cart item identifier and an item count as a long followed by an int, and CREATOR
 * recreates the bean by reading them back in the same order.
 */
package com.synelio.contract.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceOrdersAddShoppingCartBean implements Parcelable {
    // 购物车条目UKID
    private long cartItemUkid;
    /**
     * Primitive, so it is 0 until setItemCount is called; no bounds are enforced.
     */
    private int itemCount;

    public long getCartItemUkid() {
        return cartItemUkid;
    }

    public void setCartItemUkid(long cartItemUkid) {
        this.cartItemUkid = cartItemUkid;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long goes first and the int second; the Parcel constructor must keep this order, or
        // the identifier and count would be read from the wrong bytes.
        dest.writeLong(this.cartItemUkid);
        dest.writeInt(this.itemCount);
    }

    public PlaceOrdersAddShoppingCartBean() {
    }

    protected PlaceOrdersAddShoppingCartBean(Parcel in) {
        this.cartItemUkid = in.readLong();
        this.itemCount = in.readInt();
    }

    public static final Parcelable.Creator<PlaceOrdersAddShoppingCartBean> CREATOR = new Parcelable.Creator<PlaceOrdersAddShoppingCartBean>() {
        @Override
        public PlaceOrdersAddShoppingCartBean createFromParcel(Parcel source) {
            return new PlaceOrdersAddShoppingCartBean(source);
        }

        @Override
        public PlaceOrdersAddShoppingCartBean[] newArray(int size) {
            return new PlaceOrdersAddShoppingCartBean[size];
        }
    };
}
