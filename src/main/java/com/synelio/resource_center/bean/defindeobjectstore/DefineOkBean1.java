/*
 * Holds the same inventory definition fields as DefineOkBean except inventoryDefinitionUkid, with
 * plain getters and setters and no logic. It is Serializable, so Java serialization can write it
 * when its assigned lists are serializable.
 */
package com.synelio.resource_center.bean.defindeobjectstore;

import java.io.Serializable;
import java.util.List;

public class DefineOkBean1 implements Serializable {

    private String countUnknowInventory;
    private String inTheStock;
    private List<String> inventoryPropertyRight;
    private List<String> inventoryProxy;
    private String name;
    private String outsideTheStock;
    /**
     * A primitive long, so it defaults to 0 when never set and a missing value looks the same as
     * 0.
     */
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

    public List<String> getInventoryPropertyRight() {
        return inventoryPropertyRight;
    }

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

    /**
     * Returns the live list reference, which is null until setQuality is called.
     */
    public List<String> getQuality() {
        return quality;
    }

    /**
     * Stores the caller's list as is, so later edits to that list show through here.
     */
    public void setQuality(List<String> quality) {
        this.quality = quality;
    }
}
