/*
 * A mutable holder for everything needed to draw one foldable block. Unlike most beans in this
 * package it is not Serializable, and it keeps a View, which belongs to the screen that built it.
 */
package com.synelio.common.bean;

import android.view.View;

/**
 * One foldable block of a folding list: an optional head line above it, the block's title and
 * coloured subtitle, the body view and whether it starts expanded.
 */
public class FoldData {
    private String title;
    private String subTitle;
    private int subTitleColor;
    private View view;
    /**
     * Both flags default to false, so a new block starts collapsed and without a head line unless
     * they are set.
     */
    private boolean expend;
    private boolean showHead;
    private String headTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isExpend() {
        return expend;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    public boolean isShowHead() {
        return showHead;
    }

    public void setShowHead(boolean showHead) {
        this.showHead = showHead;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }
}
