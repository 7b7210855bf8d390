package com.synelio.resource_center.bean.pastetag;

import java.io.Serializable;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class BrandAndTagBean implements Serializable {
    private List brands;
    private List tags;

    public List getBrands() {
        return brands;
    }

    public void setBrands(List brands) {
        this.brands = brands;
    }

    public List getTags() {
        return tags;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }
}
