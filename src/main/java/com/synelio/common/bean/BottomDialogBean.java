package com.synelio.common.bean;

/**
 * One text row of a bottom dialog: its text, an optional second line, and an optional object the
 * caller attaches to it.
 */
public class BottomDialogBean<T> {
    private String text;
    private String subText;
    private T data;

    public BottomDialogBean(String text) {
        this.text = text;
    }

    public BottomDialogBean(String text, String subText) {
        this.text = text;
        this.subText = subText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
