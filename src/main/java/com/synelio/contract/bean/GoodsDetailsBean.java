/*
 * Carries the details of one product: image URLs, tags, publish time, supplier name and logo, and
 * an int status. Every field is stored as given; no method converts or validates anything.
 */
package com.synelio.contract.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ddHandOrder.getProductDetail 的返回：商品详情（图片、标签、供应商、发布时间、是否下架）。
 */
public class GoodsDetailsBean implements Serializable {
    /**
     * imgList is typed as ArrayList, while tags may be any List. Both getters return the stored
     * lists themselves, so edits made through them change this bean.
     */
    private ArrayList<String> imgList;
    private List<String> tags;
    private String publishTime;
    private String supplierName;
    private String supplierLogo;
    /**
     * Stored as an int with no range check.
     */
    private int status;

    public ArrayList<String> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierLogo() {
        return supplierLogo;
    }

    public void setSupplierLogo(String supplierLogo) {
        this.supplierLogo = supplierLogo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
