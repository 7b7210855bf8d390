/*
 * Carries one inventory definition as mutable fields: text values, three string lists and two long
 * identifiers, reached only through plain getters and setters with no checks or derived values. It
 * is Serializable, so Java serialization can write it as long as the lists assigned to it are
 * themselves serializable.
 */
package com.synelio.resource_center.bean.defindeobjectstore;

import java.io.Serializable;
import java.util.List;

public class DefineOkBean implements Serializable {

    private String countUnknowInventory;
    private String inTheStock;
    /**
     * A primitive long, so an instance whose setter was never called reports 0 rather than null,
     * and callers cannot tell an unset value from an explicit 0.
     */
    private long inventoryDefinitionUkid;
    private List<String> inventoryPropertyRight;
    private List<String> inventoryProxy;
    private String name;
    private String outsideTheStock;
    private long ownerUkid;
    private List<String> quality;

    public String getCountUnknowInventory() {
        return countUnknowInventory;
    }

    public void setCountUnknowInventory(String countUnknowInventory) {
        this.countUnknowInventory = countUnknowInventory;
    }

    public String getInTheStock() {
        return inTheStock;
    }

    public void setInTheStock(String inTheStock) {
        this.inTheStock = inTheStock;
    }

    public long getInventoryDefinitionUkid() {
        return inventoryDefinitionUkid;
    }

    public void setInventoryDefinitionUkid(long inventoryDefinitionUkid) {
        this.inventoryDefinitionUkid = inventoryDefinitionUkid;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<String> getInventoryPropertyRight() {
        return inventoryPropertyRight;
    }

    /**
     * Keeps the caller's reference rather than a copy; null is stored as given.
     */
    public void setInventoryPropertyRight(List<String> inventoryPropertyRight) {
        this.inventoryPropertyRight = inventoryPropertyRight;
    }

    public List<String> getInventoryProxy() {
        return inventoryProxy;
    }

    public void setInventoryProxy(List<String> inventoryProxy) {
        this.inventoryProxy = inventoryProxy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOutsideTheStock() {
        return outsideTheStock;
    }

    public void setOutsideTheStock(String outsideTheStock) {
        this.outsideTheStock = outsideTheStock;
    }

    public long getOwnerUkid() {
        return ownerUkid;
    }

    public void setOwnerUkid(long ownerUkid) {
        this.ownerUkid = ownerUkid;
    }

    public List<String> getQuality() {
        return quality;
    }

    public void setQuality(List<String> quality) {
        this.quality = quality;
    }
}
