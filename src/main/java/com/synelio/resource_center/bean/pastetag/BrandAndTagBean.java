package com.synelio.resource_center.bean.pastetag;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class BrandAndTagBean implements Serializable {
    private List<String> brands;
    private List<Map<String, Object>> tags;

    public List<String> getBrands() {
        return brands;
    }

    public void setBrands(List<String> brands) {
        this.brands = brands;
    }

    public List<Map<String, Object>> getTags() {
        return tags;
    }

    public void setTags(List<Map<String, Object>> tags) {
        this.tags = tags;
    }
}
