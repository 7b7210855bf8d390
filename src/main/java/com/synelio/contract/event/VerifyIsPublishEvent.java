/*
 * Serializable event carrying a customer's buId and buName, two int positions and a select flag,
 * all set together by the constructor.
 */
package com.synelio.contract.event;

import java.io.Serializable;

/**
 * 选择发布对象时点了未选的客户：需校验能否向其发布。pos 为页号，position 为页内位置。
 */
public class VerifyIsPublishEvent implements Serializable {
    private String buId;
    private int pos;
    private int position;
    private String buName;
    private boolean select;

    /**
     * Parameters run buId, pos, position, buName, select. pos and position are both ints, so
     * swapping them compiles but points at the wrong item.
     */
    public VerifyIsPublishEvent(String buId, int pos, int position, String buName, boolean select) {
        this.buId = buId;
        this.pos = pos;
        this.position = position;
        this.buName = buName;
        this.select = select;
    }

    public String getBuId() {
        return buId;
    }

    public void setBuId(String buId) {
        this.buId = buId;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBuName() {
        return buName;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
