/*
 * Holds sixteen String properties for one entry: identifiers, name, image, prices, quantities,
 * their units and rule type/value pairs. It has only plain getters and setters and no logic. Every
 * value, prices and quantities included, is text, so parsing, validation and arithmetic fall to
 * the code that fills or reads it. It declares no constructor beyond the implicit no-argument one
 * and implements neither Serializable nor Parcelable.
 */
package com.synelio.contract.bean;

public class SaveRulesBean {
    /**
     * All fields start null, and nothing makes sure they are filled before use.
     */
    private String barCode;
    private String definedUkid;
    private String img;
    private String name;
    private String pbPrice;
    private String pbQty;
    private String pbQtyUnit;
    private String pbQtyUnitUkid;
    /**
     * price and pbPrice are separate values, as are qty and pbQty, and the bean does not keep
     * either pair in step.
     */
    private String price;
    /**
     * A rule type is paired with a rule value, once for prices and once for quantities. Both
     * halves are free text and are not checked against each other.
     */
    private String priceRuleType;
    private String priceRuleValue;
    private String qty;
    private String qtyRuleType;
    private String qtyRuleValue;
    private String soldNum;
    private String unit;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getDefinedUkid() {
        return definedUkid;
    }

    public void setDefinedUkid(String definedUkid) {
        this.definedUkid = definedUkid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPbPrice() {
        return pbPrice;
    }

    public void setPbPrice(String pbPrice) {
        this.pbPrice = pbPrice;
    }

    public String getPbQty() {
        return pbQty;
    }

    public void setPbQty(String pbQty) {
        this.pbQty = pbQty;
    }

    public String getPbQtyUnit() {
        return pbQtyUnit;
    }

    public void setPbQtyUnit(String pbQtyUnit) {
        this.pbQtyUnit = pbQtyUnit;
    }

    public String getPbQtyUnitUkid() {
        return pbQtyUnitUkid;
    }

    public void setPbQtyUnitUkid(String pbQtyUnitUkid) {
        this.pbQtyUnitUkid = pbQtyUnitUkid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceRuleType() {
        return priceRuleType;
    }

    public void setPriceRuleType(String priceRuleType) {
        this.priceRuleType = priceRuleType;
    }

    public String getPriceRuleValue() {
        return priceRuleValue;
    }

    public void setPriceRuleValue(String priceRuleValue) {
        this.priceRuleValue = priceRuleValue;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getQtyRuleType() {
        return qtyRuleType;
    }

    public void setQtyRuleType(String qtyRuleType) {
        this.qtyRuleType = qtyRuleType;
    }

    public String getQtyRuleValue() {
        return qtyRuleValue;
    }

    public void setQtyRuleValue(String qtyRuleValue) {
        this.qtyRuleValue = qtyRuleValue;
    }

    public String getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(String soldNum) {
        this.soldNum = soldNum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
