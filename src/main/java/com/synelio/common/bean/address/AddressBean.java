/*
 * Holds one area row plus two pieces of picker state, a position and a checked flag, as a plain
 * mutable object with no logic of its own. Every value is stored as given, and nothing checks that
 * the parent id points at an existing area or that the level fits the parent.
 */
package com.synelio.common.bean.address;

import java.io.Serializable;

/**
 * One area of the address picker (province, city, district or street), as stored in the local area
 * table.
 */
public class AddressBean implements Serializable {
    /**
     * Starts at 0 with the no-argument constructor, the same value as a real first position, so an
     * unset index can't be told apart from position 0.
     */
    private int index;
    private String AREA_ID;
    private String AREA_NAME;
    private String AREA_LEVEL;
    private String PARENT_AREA_ID;
    /**
     * Defaults to false with the no-argument constructor, so a new row reads as unchecked until
     * setCheck is called.
     */
    private boolean check;

    public AddressBean() {
    }

    public AddressBean(int index, String AREA_ID, String AREA_NAME, String AREA_LEVEL, String PARENT_AREA_ID, boolean check) {
        this.index = index;
        this.AREA_ID = AREA_ID;
        this.AREA_NAME = AREA_NAME;
        this.AREA_LEVEL = AREA_LEVEL;
        this.PARENT_AREA_ID = PARENT_AREA_ID;
        this.check = check;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getAREA_ID() {
        return AREA_ID;
    }

    public void setAREA_ID(String AREA_ID) {
        this.AREA_ID = AREA_ID;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String AREA_NAME) {
        this.AREA_NAME = AREA_NAME;
    }

    public String getAREA_LEVEL() {
        return AREA_LEVEL;
    }

    public void setAREA_LEVEL(String AREA_LEVEL) {
        this.AREA_LEVEL = AREA_LEVEL;
    }

    public String getPARENT_AREA_ID() {
        return PARENT_AREA_ID;
    }

    public void setPARENT_AREA_ID(String PARENT_AREA_ID) {
        this.PARENT_AREA_ID = PARENT_AREA_ID;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
