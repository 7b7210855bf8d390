/*
 * Holds the parsed details of one networked item as plain fields, each with a setter and a getter,
 * plus two nested holder types: one StockEntity reached through stock and a list of
 * GateChannelListEntity reached through gateChannelList. No method does more than store or return
 * a field, so there is no validation, no derived value and no required call order, and each field
 * is just whatever was last set. All three classes implement Serializable, so a whole instance,
 * nested objects included, can be serialized as one value. None of them declares serialVersionUID,
 * so the JVM derives one from the class structure, and adding, removing or retyping a field makes
 * earlier serialized forms unreadable.
 */
package com.synelio.warehouse.fragment.entrance_guard;

import java.io.Serializable;
import java.util.List;

/**
 * 详情
 */
public class GetAccessDetailsBean implements Serializable{

    /**
     * Primitive field, so a bean that never had setCreateUserId called reports 0, and 0 cannot be
     * told apart from an absent value; the Object fields below stay null instead.
     */
    private int createUserId;
    /**
     * Declared as Object, so it accepts a value of any type, and the getter hands it back untyped
     * for callers to check or cast; Java serialization also needs the runtime value to be
     * Serializable, or writing the bean throws NotSerializableException, and the same holds for
     * every Object field here.
     */
    private Object snCode;
    private Object ownerUkid;
    private Object itemUkid;
    private Object categoryName;
    private String mac;
    /**
     * Held as a long while ownerUkid and itemUkid are Object, so this id is read as a primitive
     * through getNetworkItemUkid and the others come back untyped.
     */
    private long networkItemUkid;
    /**
     * Stored and returned exactly as given; nothing in this class transforms it.
     */
    private String password;
    private Object runningStatus;
    private Object model;
    private Object firmwareVersion;
    /**
     * Single nested stock record, null until setStock is called, so callers of getStock must
     * handle null.
     */
    private StockEntity stock;
    private Object brand;
    private Object updateUserId;
    private String ip;
    private Object imProductionReality;
    private String updateTime;
    private Object categoryCode;
    private String userName;
    private Object barCode;
    private Object activeStatus;
    private String createTime;
    /**
     * Port is kept as a String, not a number, so any text is accepted and no range is checked
     * here.
     */
    private String port;
    private String networkItemName;
    private Object driverName;
    private Object softwareVersion;
    /**
     * Channels of the item; the bean keeps whatever list reference it is given, so it may be null
     * or empty, and no ordering or uniqueness is enforced.
     */
    private List<GateChannelListEntity> gateChannelList;


    /**
     * Setters only assign: none of them validates, copies or converts its argument, and each can
     * be called any number of times in any order, with the last call winning.
     */
    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setSnCode(Object snCode) {
        this.snCode = snCode;
    }

    public void setOwnerUkid(Object ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public void setItemUkid(Object itemUkid) {
        this.itemUkid = itemUkid;
    }

    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetworkItemUkid(long networkItemUkid) {
        this.networkItemUkid = networkItemUkid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRunningStatus(Object runningStatus) {
        this.runningStatus = runningStatus;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public void setFirmwareVersion(Object firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Stores the reference, so later changes made through the same StockEntity object are visible
     * through getStock.
     */
    public void setStock(StockEntity stock) {
        this.stock = stock;
    }

    public void setBrand(Object brand) {
        this.brand = brand;
    }

    public void setUpdateUserId(Object updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setImProductionReality(Object imProductionReality) {
        this.imProductionReality = imProductionReality;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCategoryCode(Object categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBarCode(Object barCode) {
        this.barCode = barCode;
    }

    public void setActiveStatus(Object activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setNetworkItemName(String networkItemName) {
        this.networkItemName = networkItemName;
    }

    public void setDriverName(Object driverName) {
        this.driverName = driverName;
    }

    public void setSoftwareVersion(Object softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /**
     * No defensive copy is made, so the caller and this bean share one list, and adding to the
     * caller's list after the call also changes what getGateChannelList returns.
     */
    public void setGateChannelList(List<GateChannelListEntity> gateChannelList) {
        this.gateChannelList = gateChannelList;
    }

    /**
     * Getters return the field as stored; on a freshly built bean that is 0 for int and long
     * fields and null for every other field.
     */
    public int getCreateUserId() {
        return createUserId;
    }

    public Object getSnCode() {
        return snCode;
    }

    public Object getOwnerUkid() {
        return ownerUkid;
    }

    public Object getItemUkid() {
        return itemUkid;
    }

    public Object getCategoryName() {
        return categoryName;
    }

    public String getMac() {
        return mac;
    }

    public long getNetworkItemUkid() {
        return networkItemUkid;
    }

    public String getPassword() {
        return password;
    }

    public Object getRunningStatus() {
        return runningStatus;
    }

    public Object getModel() {
        return model;
    }

    public Object getFirmwareVersion() {
        return firmwareVersion;
    }

    public StockEntity getStock() {
        return stock;
    }

    public Object getBrand() {
        return brand;
    }

    public Object getUpdateUserId() {
        return updateUserId;
    }

    public String getIp() {
        return ip;
    }

    public Object getImProductionReality() {
        return imProductionReality;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Object getCategoryCode() {
        return categoryCode;
    }

    public String getUserName() {
        return userName;
    }

    public Object getBarCode() {
        return barCode;
    }

    public Object getActiveStatus() {
        return activeStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPort() {
        return port;
    }

    public String getNetworkItemName() {
        return networkItemName;
    }

    public Object getDriverName() {
        return driverName;
    }

    public Object getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Returns the shared list itself, not a copy or a read-only view, so changes made through the
     * result alter this bean's state.
     */
    public List<GateChannelListEntity> getGateChannelList() {
        return gateChannelList;
    }

    /**
     * Nested record for the stock entry linked to the item; it is static, so it holds no reference
     * to an enclosing GetAccessDetailsBean and can be created and serialized on its own, and like
     * the outer class it only stores and returns fields.
     */
    public static class StockEntity implements Serializable {
        private int createUserId;
        private Object attributeList;
        /**
         * Here ownerUkid is an int, while the outer class holds its ownerUkid as Object, so the
         * two values cannot be compared without a cast or conversion.
         */
        private int ownerUkid;
        private Object metaCategoryCode;
        private String type;
        private Object cmAddress;
        private Object parentAbstractObjectUkid;
        private Object categoryList;
        private Object unitUkid;
        private Object gsMapPoint;
        private Object introduction;
        private Object thumbnail;
        /**
         * Quantity is untyped, so a caller doing arithmetic with it must first check and cast the
         * runtime type.
         */
        private Object quantity;
        private Object unitName;
        private Object updateUserId;
        private Object query;
        private String updateTime;
        private Object imSubItem;
        private Object identifyList;
        private Object labelList;
        private Object mediaList;
        /**
         * Long identifier that defaults to 0 when never set, so 0 and absent look the same.
         */
        private long abstractObjectUkid;
        private String createTime;
        private Object stockId;
        private String name;
        private Object unitCharacter;
        private String status;

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public void setAttributeList(Object attributeList) {
            this.attributeList = attributeList;
        }

        public void setOwnerUkid(int ownerUkid) {
            this.ownerUkid = ownerUkid;
        }

        public void setMetaCategoryCode(Object metaCategoryCode) {
            this.metaCategoryCode = metaCategoryCode;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setCmAddress(Object cmAddress) {
            this.cmAddress = cmAddress;
        }

        public void setParentAbstractObjectUkid(Object parentAbstractObjectUkid) {
            this.parentAbstractObjectUkid = parentAbstractObjectUkid;
        }

        public void setCategoryList(Object categoryList) {
            this.categoryList = categoryList;
        }

        public void setUnitUkid(Object unitUkid) {
            this.unitUkid = unitUkid;
        }

        public void setGsMapPoint(Object gsMapPoint) {
            this.gsMapPoint = gsMapPoint;
        }

        public void setIntroduction(Object introduction) {
            this.introduction = introduction;
        }

        public void setThumbnail(Object thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setQuantity(Object quantity) {
            this.quantity = quantity;
        }

        public void setUnitName(Object unitName) {
            this.unitName = unitName;
        }

        public void setUpdateUserId(Object updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setQuery(Object query) {
            this.query = query;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setImSubItem(Object imSubItem) {
            this.imSubItem = imSubItem;
        }

        public void setIdentifyList(Object identifyList) {
            this.identifyList = identifyList;
        }

        public void setLabelList(Object labelList) {
            this.labelList = labelList;
        }

        public void setMediaList(Object mediaList) {
            this.mediaList = mediaList;
        }

        public void setAbstractObjectUkid(long abstractObjectUkid) {
            this.abstractObjectUkid = abstractObjectUkid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setStockId(Object stockId) {
            this.stockId = stockId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUnitCharacter(Object unitCharacter) {
            this.unitCharacter = unitCharacter;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public Object getAttributeList() {
            return attributeList;
        }

        public int getOwnerUkid() {
            return ownerUkid;
        }

        public Object getMetaCategoryCode() {
            return metaCategoryCode;
        }

        public String getType() {
            return type;
        }

        public Object getCmAddress() {
            return cmAddress;
        }

        public Object getParentAbstractObjectUkid() {
            return parentAbstractObjectUkid;
        }

        public Object getCategoryList() {
            return categoryList;
        }

        public Object getUnitUkid() {
            return unitUkid;
        }

        public Object getGsMapPoint() {
            return gsMapPoint;
        }

        public Object getIntroduction() {
            return introduction;
        }

        public Object getThumbnail() {
            return thumbnail;
        }

        public Object getQuantity() {
            return quantity;
        }

        public Object getUnitName() {
            return unitName;
        }

        public Object getUpdateUserId() {
            return updateUserId;
        }

        public Object getQuery() {
            return query;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Object getImSubItem() {
            return imSubItem;
        }

        public Object getIdentifyList() {
            return identifyList;
        }

        public Object getLabelList() {
            return labelList;
        }

        public Object getMediaList() {
            return mediaList;
        }

        public long getAbstractObjectUkid() {
            return abstractObjectUkid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getStockId() {
            return stockId;
        }

        public String getName() {
            return name;
        }

        public Object getUnitCharacter() {
            return unitCharacter;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Nested record for one entry of gateChannelList; it is static and Serializable, and like
     * StockEntity it has only plain accessors.
     */
    public static class GateChannelListEntity implements Serializable {
        private int createUserId;
        private String gateChannelTypeAlies;
        /**
         * updateUserId is an int here but an Object in the outer class and in StockEntity, so the
         * same-named getter returns a different type depending on the class.
         */
        private int updateUserId;
        private String createTime;
        private String gateChannelType;
        private String gateChannelName;
        /**
         * cameraUkid and gateChannelUkid are longs, so an unset channel reports 0 for both rather
         * than null.
         */
        private long cameraUkid;
        private String updateTime;
        private String identifyCode;
        private long gateChannelUkid;
        private String status;

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public void setGateChannelTypeAlies(String gateChannelTypeAlies) {
            this.gateChannelTypeAlies = gateChannelTypeAlies;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGateChannelType(String gateChannelType) {
            this.gateChannelType = gateChannelType;
        }

        public void setGateChannelName(String gateChannelName) {
            this.gateChannelName = gateChannelName;
        }

        public void setCameraUkid(long cameraUkid) {
            this.cameraUkid = cameraUkid;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setIdentifyCode(String identifyCode) {
            this.identifyCode = identifyCode;
        }

        public void setGateChannelUkid(long gateChannelUkid) {
            this.gateChannelUkid = gateChannelUkid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getCreateUserId() {
            return createUserId;
        }

        public String getGateChannelTypeAlies() {
            return gateChannelTypeAlies;
        }

        public int getUpdateUserId() {
            return updateUserId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getGateChannelType() {
            return gateChannelType;
        }

        public String getGateChannelName() {
            return gateChannelName;
        }

        public long getCameraUkid() {
            return cameraUkid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getIdentifyCode() {
            return identifyCode;
        }

        public long getGateChannelUkid() {
            return gateChannelUkid;
        }

        /**
         * status is a String here and in StockEntity, while the outer bean's runningStatus and
         * activeStatus are untyped Object.
         */
        public String getStatus() {
            return status;
        }
    }
}
