package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class WebDataBean implements Serializable {
    private String url;
    private String index;
    private List<String> categoryUkid;
    private ArrayList<String> itemUkid;
    private ArrayList<String> businessId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public List<String> getCategoryUkid() {
        return categoryUkid;
    }

    public void setCategoryUkid(List<String> categoryUkid) {
        this.categoryUkid = categoryUkid;
    }

    public ArrayList<String> getItemUkid() {
        return itemUkid;
    }

    public void setItemUkid(ArrayList<String> itemUkid) {
        this.itemUkid = itemUkid;
    }

    public ArrayList<String> getBusinessId() {
        return businessId;
    }

    public void setBusinessId(ArrayList<String> businessId) {
        this.businessId = businessId;
    }
}
