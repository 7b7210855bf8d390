/*
 * Carries four independent boolean flags. With no constructor, each starts false, and a sender
 * sets only the flags it needs before posting. Nothing here ties the flags together, so any
 * combination, including all false, can be sent.
 */
package com.synelio.contract.event;

public class SetKpiEvent {
    /**
     * Because these fields already begin with "set", the JavaBean setters come out as
     * setSetCheckNum and the like, while the getters use the "is" prefix for booleans.
     */
    private boolean setCheckNum;
    private boolean setAwardPunishNum;
    private boolean setAwardPunishMoney;
    private boolean setExtraAwardPunishNum;

    public boolean isSetCheckNum() {
        return setCheckNum;
    }

    public void setSetCheckNum(boolean setCheckNum) {
        this.setCheckNum = setCheckNum;
    }

    public boolean isSetAwardPunishNum() {
        return setAwardPunishNum;
    }

    public void setSetAwardPunishNum(boolean setAwardPunishNum) {
        this.setAwardPunishNum = setAwardPunishNum;
    }

    public boolean isSetAwardPunishMoney() {
        return setAwardPunishMoney;
    }

    public void setSetAwardPunishMoney(boolean setAwardPunishMoney) {
        this.setAwardPunishMoney = setAwardPunishMoney;
    }

    public boolean isSetExtraAwardPunishNum() {
        return setExtraAwardPunishNum;
    }

    public void setSetExtraAwardPunishNum(boolean setExtraAwardPunishNum) {
        this.setExtraAwardPunishNum = setExtraAwardPunishNum;
    }
}
