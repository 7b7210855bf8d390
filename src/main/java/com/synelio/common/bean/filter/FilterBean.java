package com.synelio.common.bean.filter;

import java.io.Serializable;

/**
 * One item of a filter drawer: its text, whether it is selected, and an optional object behind it.
 */
public class FilterBean<T> implements Serializable {
    private boolean select;
    private String text;
    private T data;

    public FilterBean() {
    }

    public FilterBean(boolean select, String text) {
        this.select = select;
        this.text = text;
    }

    public FilterBean(boolean select, String text, T data) {
        this.select = select;
        this.text = text;
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
