package com.synelio.common.bean;

/**
 * One icon button of a bottom dialog: its text, icon (drawable resource id), whether it can be
 * clicked, and an optional object the caller attaches to it.
 */
public class BottomDialogViewBean<T> {
    private String text;
    private int imgRes;
    private boolean enable = true;
    private T data;

    public BottomDialogViewBean(String text, int imgRes) {
        this.text = text;
        this.imgRes = imgRes;
    }

    public BottomDialogViewBean(int imgRes, String text) {
        this(text, imgRes);
    }

    public BottomDialogViewBean(int imgRes, String text, boolean enable) {
        this(text, imgRes);
        this.enable = enable;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
