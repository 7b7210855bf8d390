/*
 * Holds a business id string and two separate int positions. The constructor assigns all three,
 * including currentPosition, which is declared below the constructor but is still an ordinary
 * instance field.
 */
package com.synelio.contract.event;

public class SelectEvent {
    private String oBuId;
    private int currentPos;

    public SelectEvent(String oBuId, int currentPos, int currentPosition) {
        this.oBuId = oBuId;
        this.currentPos = currentPos;
        this.currentPosition = currentPosition;
    }

    /**
     * Kept apart from currentPos: the constructor takes currentPos second and this third, so
     * swapping the arguments at a call site compiles but mixes up the values.
     */
    private int currentPosition;

    public String getoBuId() {
        return oBuId;
    }

    public void setoBuId(String oBuId) {
        this.oBuId = oBuId;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
