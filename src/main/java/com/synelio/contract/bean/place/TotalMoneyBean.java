/*
 * Holds the running summary of the cart's selected items: whether the action can be taken, the
 * item count, the total amount as text, and the ids for contract lines, supplier and an immediate
 * purchase.
 */
package com.synelio.contract.bean.place;

import java.io.Serializable;

/**
 * 总价   /购物车已经选中的 item总金额
 */
public class TotalMoneyBean implements Serializable {

    //是否可以点击
    private boolean canClilck = false;

    private int count;

    /**
     * Starts as the text "0.00" so a summary built before any selection still shows a zero amount
     * instead of null. setTotalMoney replaces it without any formatting.
     */
    private String totalMoney = "0.00";

    //商城订单使用格式：contractUkidId:qty;contractUkidId:qty;contractUkidId:qty
    private String contractUkid;

    //不同卖家 id
    private String mSupplierId;

    //立即购买 id
    private String publishProductUkid;


    public String getPublishProductUkid() {
        return publishProductUkid;
    }

    public void setPublishProductUkid(String publishProductUkid) {
        this.publishProductUkid = publishProductUkid;
    }

    public String getmSupplierId() {
        return mSupplierId;
    }

    public void setmSupplierId(String mSupplierId) {
        this.mSupplierId = mSupplierId;
    }

    public String getContractUkid() {
        return contractUkid;
    }

    public void setContractUkid(String contractUkid) {
        this.contractUkid = contractUkid;
    }

    public boolean isCanClilck() {
        return canClilck;
    }

    public void setCanClilck(boolean canClilck) {
        this.canClilck = canClilck;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
