/*
 * Carries one scale reading as five strings, each set and read independently with no conversion.
 */
package com.synelio.common.bean.bluetooth;

import java.io.Serializable;

/**
 * One reading decoded from the electronic scale: device name, state, tare/net or gross flag, weight
 * and unit.
 */
public class WeightResultBean implements Serializable {
    private String name;
    private String state;
    private String peelingOrNetWeight;
    /**
     * Kept as text, so any arithmetic or comparison needs parsing first, and a blank or malformed
     * value fails at that parse rather than here.
     */
    private String weight;
    /**
     * Holds the unit text for weight; nothing here checks that the two agree.
     */
    private String uint;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPeelingOrNetWeight() {
        return peelingOrNetWeight;
    }

    public void setPeelingOrNetWeight(String peelingOrNetWeight) {
        this.peelingOrNetWeight = peelingOrNetWeight;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getUint() {
        return uint;
    }

    public void setUint(String uint) {
        this.uint = uint;
    }
}
