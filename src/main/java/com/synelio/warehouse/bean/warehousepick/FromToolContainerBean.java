/*
 * Holds one container combination by code, name, serial number and combinationUkid, plus an item
 * count, a unit name, a voice string and an isAll flag. Unlike the warehousepackage beans, these
 * getters return fields unchanged, so unset Strings come back as null. The class does not
 * implement Serializable, unlike its neighbours in this package.
 */
package com.synelio.warehouse.bean.warehousepick;

public class FromToolContainerBean {

    private String combinationCode;
    private String combinationName;
    private String combinationSerialNumber;
    private String combinationUkid;
    private boolean isAll;
    private long itemNumber;
    private String itemUnitName;
    private String voice;

    public String getCombinationCode() {
        return combinationCode;
    }

    public void setCombinationCode(String combinationCode) {
        this.combinationCode = combinationCode;
    }

    public String getCombinationName() {
        return combinationName;
    }

    public void setCombinationName(String combinationName) {
        this.combinationName = combinationName;
    }

    public String getCombinationSerialNumber() {
        return combinationSerialNumber;
    }

    public void setCombinationSerialNumber(String combinationSerialNumber) {
        this.combinationSerialNumber = combinationSerialNumber;
    }

    public String getCombinationUkid() {
        return combinationUkid;
    }

    public void setCombinationUkid(String combinationUkid) {
        this.combinationUkid = combinationUkid;
    }

    /**
     * The accessor pair is isIsAll/setIsAll, so JavaBeans introspection reports the property as
     * isAll, matching the field name; renaming the pair to isAll()/setAll would change that
     * property name to all.
     */
    public boolean isIsAll() {
        return isAll;
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    public long getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(long itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getItemUnitName() {
        return itemUnitName;
    }

    public void setItemUnitName(String itemUnitName) {
        this.itemUnitName = itemUnitName;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
