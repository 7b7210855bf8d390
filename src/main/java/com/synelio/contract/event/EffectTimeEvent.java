/*
 * Serializable event with four strings, all set at once by the constructor in the order msg,
 * validType, start, end.
 */
package com.synelio.contract.event;

import java.io.Serializable;

/**
 * 发布有效期设置结果：msg 为草稿 pbUkid，validType 有效期类型，start/end 日期。
 */
public class EffectTimeEvent implements Serializable {
    private String msg;
    private String validType;
    private String start;
    private String end;

    /**
     * The dates stay as text. Nothing here parses them or checks that start comes before end.
     */
    public EffectTimeEvent(String msg, String validType, String start, String end) {
        this.msg = msg;
        this.validType = validType;
        this.start = start;
        this.end = end;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getValidType() {
        return validType;
    }

    public void setValidType(String validType) {
        this.validType = validType;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
