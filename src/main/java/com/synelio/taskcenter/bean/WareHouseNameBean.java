/*
 * Models one page of results: total, size and page counters plus a list of ListBean entries, each
 * a flat record of names, times, identifiers and status. Both levels implement Serializable, so a
 * whole page can be written with Java serialization as long as the chosen List and whatever sits
 * in the Object fields are serializable too. No method computes or checks anything, and the
 * counters are stored as given rather than tied to the list length.
 */
package com.synelio.taskcenter.bean;

import java.io.Serializable;
import java.util.List;

public  class WareHouseNameBean implements Serializable {

    /**
     * Nothing links these counters to list: size could read 20 while list holds 3 entries or is
     * null, so iterate over list itself rather than trusting size.
     */
    private int total;
    private int size;
    private int page;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns the stored list reference, not a copy, so changes to it alter this page.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        /**
         * createUserId and ownerUkid are int while abstractObjectUkid is long, so the first two
         * hold at most 2147483647 and must be widened before comparing them with long identifiers
         * such as UnitBean's unitUkid.
         */
        private int createUserId;
        /**
         * Fields typed Object, such as attributeList, accept any value, so code reading them must
         * test the runtime type with instanceof before casting; a wrong cast throws
         * ClassCastException.
         */
        private Object attributeList;
        private int ownerUkid;
        private String type;
        private Object cmAddress;
        private Object parentAbstractObjectUkid;
        private Object categoryList;
        /**
         * unitUkid and unitName are Object here, unlike long and String in UnitBean, so building a
         * UnitBean from a ListBean needs an explicit conversion of each value.
         */
        private Object unitUkid;
        private Object gsMapPoint;
        private String introduction;
        private Object thumbnail;
        private Object unitName;
        private Object updateUserId;
        private Object query;
        private Object imSubItem;
        /**
         * updateTime and createTime are kept as raw strings with no format parsed or checked, so
         * sorting them as text matches time order only if every value shares one fixed-width
         * format.
         */
        private String updateTime;
        private Object identifyList;
        private Object labelList;
        private Object mediaList;
        /**
         * Defaults to 0 when never set, which cannot be told apart from a real value of 0.
         */
        private long abstractObjectUkid;
        private String createTime;
        private String name;
        private Object unitCharacter;
        /**
         * status and type are free text, and this class defines no set of allowed values for them.
         */
        private String status;

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public Object getAttributeList() {
            return attributeList;
        }

        public void setAttributeList(Object attributeList) {
            this.attributeList = attributeList;
        }

        public int getOwnerUkid() {
            return ownerUkid;
        }

        public void setOwnerUkid(int ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getCmAddress() {
            return cmAddress;
        }

        public void setCmAddress(Object cmAddress) {
            this.cmAddress = cmAddress;
        }

        public Object getParentAbstractObjectUkid() {
            return parentAbstractObjectUkid;
        }

        public void setParentAbstractObjectUkid(Object parentAbstractObjectUkid) {
            this.parentAbstractObjectUkid = parentAbstractObjectUkid;
        }

        public Object getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(Object categoryList) {
            this.categoryList = categoryList;
        }

        /**
         * Returns whatever was stored, possibly null, so callers must check and cast it
         * themselves.
         */
        public Object getUnitUkid() {
            return unitUkid;
        }

        public void setUnitUkid(Object unitUkid) {
            this.unitUkid = unitUkid;
        }

        public Object getGsMapPoint() {
            return gsMapPoint;
        }

        public void setGsMapPoint(Object gsMapPoint) {
            this.gsMapPoint = gsMapPoint;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public Object getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(Object thumbnail) {
            this.thumbnail = thumbnail;
        }

        public Object getUnitName() {
            return unitName;
        }

        public void setUnitName(Object unitName) {
            this.unitName = unitName;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public Object getQuery() {
            return query;
        }

        public void setQuery(Object query) {
            this.query = query;
        }

        public Object getImSubItem() {
            return imSubItem;
        }

        public void setImSubItem(Object imSubItem) {
            this.imSubItem = imSubItem;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public Object getIdentifyList() {
            return identifyList;
        }

        public void setIdentifyList(Object identifyList) {
            this.identifyList = identifyList;
        }

        public Object getLabelList() {
            return labelList;
        }

        public void setLabelList(Object labelList) {
            this.labelList = labelList;
        }

        public Object getMediaList() {
            return mediaList;
        }

        public void setMediaList(Object mediaList) {
            this.mediaList = mediaList;
        }

        public long getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public void setAbstractObjectUkid(long abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getUnitCharacter() {
            return unitCharacter;
        }

        public void setUnitCharacter(Object unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
