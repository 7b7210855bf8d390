/*
 * Plain holder for two counts, productNum and productSkuNum, each 0 until set; its methods only
 * read and write fields, with no checks.
 */
package com.synelio.contract.bean;

public class GoodsCountBean {

    private int productNum;
    private int productSkuNum;

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public int getProductSkuNum() {
        return productSkuNum;
    }

    public void setProductSkuNum(int productSkuNum) {
        this.productSkuNum = productSkuNum;
    }
}
