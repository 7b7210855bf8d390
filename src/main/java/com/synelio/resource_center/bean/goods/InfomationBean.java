package com.synelio.resource_center.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * Fastjson bean of the gateway reply; fields as the screens read them.
 */
public class InfomationBean implements Serializable {
    private String name;
    private String introduction;
    private String ukid;
    private List<InfomationBean.LabelListBean> labelList;
    private List<InfomationBean.AttributeListBean> attributeList;
    private InfomationBean.MediaListBean mediaList;
    private String unitCharacter;
    private String unitName;
    private String unitUkid;
    private String categoryUkid;
    private String categoryName;
    private String metaCategoryUkid;
    private String identifyList;
    private String address;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getUkid() {
        return ukid;
    }

    public void setUkid(String ukid) {
        this.ukid = ukid;
    }

    public List<InfomationBean.LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<InfomationBean.LabelListBean> labelList) {
        this.labelList = labelList;
    }

    public List<InfomationBean.AttributeListBean> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<InfomationBean.AttributeListBean> attributeList) {
        this.attributeList = attributeList;
    }

    public InfomationBean.MediaListBean getMediaList() {
        return mediaList;
    }

    public void setMediaList(InfomationBean.MediaListBean mediaList) {
        this.mediaList = mediaList;
    }

    public String getUnitCharacter() {
        return unitCharacter;
    }

    public void setUnitCharacter(String unitCharacter) {
        this.unitCharacter = unitCharacter;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitUkid() {
        return unitUkid;
    }

    public void setUnitUkid(String unitUkid) {
        this.unitUkid = unitUkid;
    }

    public String getCategoryUkid() {
        return categoryUkid;
    }

    public void setCategoryUkid(String categoryUkid) {
        this.categoryUkid = categoryUkid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMetaCategoryUkid() {
        return metaCategoryUkid;
    }

    public void setMetaCategoryUkid(String metaCategoryUkid) {
        this.metaCategoryUkid = metaCategoryUkid;
    }

    public String getIdentifyList() {
        return identifyList;
    }

    public void setIdentifyList(String identifyList) {
        this.identifyList = identifyList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class IdentifyListBean implements Serializable {
        private i type;
        private i value;
        private position name;

        public i getType() {
            return type;
        }

        public void setType(i type) {
            this.type = type;
        }

        public i getValue() {
            return value;
        }

        public void setValue(i value) {
            this.value = value;
        }

        public position getName() {
            return name;
        }

        public void setName(position name) {
            this.name = name;
        }

    }

    public static class AttributeListBean implements Serializable {
        private i attributeUkid;
        private i attributeValue;
        private String unitName;
        private String attributeName;
        private String attributeValueAlias;

        public i getAttributeUkid() {
            return attributeUkid;
        }

        public void setAttributeUkid(i attributeUkid) {
            this.attributeUkid = attributeUkid;
        }

        public i getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(i attributeValue) {
            this.attributeValue = attributeValue;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getAttributeValueAlias() {
            return attributeValueAlias;
        }

        public void setAttributeValueAlias(String attributeValueAlias) {
            this.attributeValueAlias = attributeValueAlias;
        }

    }

    public static class AddressBean implements Serializable {
        private String province;
        private String city;
        private String distinct;
        private String address;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistinct() {
            return distinct;
        }

        public void setDistinct(String distinct) {
            this.distinct = distinct;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

    }

    public static class LabelListBean implements Serializable {
        private i name;
        private i labelUkid;

        public i getName() {
            return name;
        }

        public void setName(i name) {
            this.name = name;
        }

        public i getLabelUkid() {
            return labelUkid;
        }

        public void setLabelUkid(i labelUkid) {
            this.labelUkid = labelUkid;
        }

    }

    public static class MediaListBean implements Serializable {
        private InfomationBean.MediaListBean url;
        private InfomationBean.MediaListBean name;

        public InfomationBean.MediaListBean getUrl() {
            return url;
        }

        public void setUrl(InfomationBean.MediaListBean url) {
            this.url = url;
        }

        public InfomationBean.MediaListBean getName() {
            return name;
        }

        public void setName(InfomationBean.MediaListBean name) {
            this.name = name;
        }

    }
}
