/*
 * Holds the settings for a custom dialog as plain mutable fields: text given either as strings or
 * as string resource ids, color resource ids, drawables or drawable resource ids, and flags for
 * touch-to-hide and title visibility. The class stores and returns values and has no other logic.
 * Callers build it with a Context, fill it through setters, and readers fetch the values through
 * the getters. It covers a two-button layout (title, content, confirm, cancel) and a single-button
 * layout (the onlyConfirm fields). Setters do no checks, so setting a value again overwrites the
 * earlier one.
 */
package com.synelio.common.tools.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * 自定义dialog 辅助类
 */
public class CustomDialogHelper {
    /**
     * Set by the constructor and replaceable through setmContext; the class itself never reads it.
     */
    private Context mContext;
    private String title;
    private String onlyConfirmTitle;//单文本提示：确定
    private String onlyConfirmview; //单文本 右侧文字
    /**
     * Every int field that is not a color holds an Android resource id. An unset id stays 0, and
     * Android never assigns 0 to a real resource, so 0 means no resource was given.
     */
    private int contentTextId;
    private int contentTextColor;
    private int onlyConfirmTitleTextId;
    private int onlyConfirmTitleTextColor;
    private int onlyConfirmContentTextId;
    private int onlyConfirmContentTextColor;
    private String onlyConfirmContent;
    private int onlyConfirmBtnTextId;
    private String onlyConfirmBtnText;
    private int onlyConfirmBtnTextColor;
    private String contentText;
    private int onlyConSpecificationsTextId;
    private int onlySpecificationColor;
    private String confirmText;
    private String cancelText;
    /**
     * The title can be given both as a string (title) and as an id (titleTextId). This class keeps
     * both and does not decide which one wins.
     */
    private int titleTextId;
    private int titleColor;
    private int confirmTextId;
    private int cancelTextId;
    private int confirmColor;
    private int cancelColor;
    /**
     * Each button background can be given as a ready Drawable or as a drawable resource id in the
     * fields below. Both are kept side by side.
     */
    private Drawable confirmDrawable;
    private Drawable cancelDrawable;
    private int confirmDrawableId;
    private int cancelDrawableId;
    /**
     * Both touch-to-hide flags default to false until a setter is called.
     */
    private boolean isTouchOutHide;
    private Drawable onlyConfirmBtnTextDrawable;
    private int onlyConfirmBtnTextDrawableId;
    private boolean isOnlyTouchHide;
    /**
     * Defaults to false, so the title counts as shown unless setTitleHide(true) is called.
     */
    private boolean isTitleHide;

    public boolean isTitleHide() {
        return isTitleHide;
    }

    public void setTitleHide(boolean titleIsHide) {
        isTitleHide = titleIsHide;
    }

    /**
     * Only stores the context. Every other field keeps its Java default (null, 0 or false) until a
     * setter sets it.
     */
    public CustomDialogHelper(Context context) {
        mContext = context;
    }

    public boolean isOnlyTouchHide() {
        return isOnlyTouchHide;
    }

    public void setOnlyTouchHide(boolean onlyTouchHide) {
        isOnlyTouchHide = onlyTouchHide;
    }

    public int getTitleTextId() {
        return titleTextId;
    }

    /**
     * Any int can be stored here. The annotation only helps lint and does not check the value when
     * the code runs.
     */
    public void setTitleTextId(@StringRes int titleTextId) {
        this.titleTextId = titleTextId;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * Expects an id such as R.color.x. Lint catches a raw ARGB int at build time, but nothing
     * stops one here when the code runs.
     */
    public void setTitleColor(@ColorRes int titleColor) {
        this.titleColor = titleColor;
    }

    public int getContentTextId() {
        return contentTextId;
    }

    public void setContentTextId(@StringRes int contentTextId) {
        this.contentTextId = contentTextId;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(@ColorRes int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }


    public String getOnlyConfirmTitle() {
        return onlyConfirmTitle;
    }

    public void setOnlyConfirmTitle(String onlyConfirmTitle) {
        this.onlyConfirmTitle = onlyConfirmTitle;
    }

    public int getOnlyConfirmTitleTextId() {
        return onlyConfirmTitleTextId;
    }

    public void setOnlyConfirmTitleTextId(@StringRes int onlyConfirmTitleTextId) {
        this.onlyConfirmTitleTextId = onlyConfirmTitleTextId;
    }

    public int getOnlyConfirmTitleTextColor() {
        return onlyConfirmTitleTextColor;
    }

    public void setOnlyConfirmTitleTextColor(@ColorRes int onlyConfirmTitleTextColor) {
        this.onlyConfirmTitleTextColor = onlyConfirmTitleTextColor;
    }

    public String getOnlyConfirmContent() {
        return onlyConfirmContent;
    }

    public void setOnlyConfirmContent(String onlyConfirmContent) {
        this.onlyConfirmContent = onlyConfirmContent;
    }

    public int getOnlyConfirmContentTextId() {
        return onlyConfirmContentTextId;
    }

    public void setOnlyConfirmContentTextId(@StringRes int onlyConfirmContentTextId) {
        this.onlyConfirmContentTextId = onlyConfirmContentTextId;
    }

    public int getOnlyConfirmContentTextColor() {
        return onlyConfirmContentTextColor;
    }

    public void setOnlyConfirmContentTextColor(@ColorRes int onlyConfirmContentTextColor) {
        this.onlyConfirmContentTextColor = onlyConfirmContentTextColor;
    }

    public String getOnlyConfirmBtnText() {
        return onlyConfirmBtnText;
    }

    public void setOnlyConfirmBtnText(String onlyConfirmBtnText) {
        this.onlyConfirmBtnText = onlyConfirmBtnText;
    }

    public int getOnlyConfirmBtnTextId() {
        return onlyConfirmBtnTextId;
    }

    public void setOnlyConfirmBtnTextId(@StringRes int onlyConfirmBtnTextId) {
        this.onlyConfirmBtnTextId = onlyConfirmBtnTextId;
    }

    public int getOnlyConfirmBtnTextColor() {
        return onlyConfirmBtnTextColor;
    }

    public void setOnlyConfirmBtnTextColor(@ColorRes int onlyConfirmBtnTextColor) {
        this.onlyConfirmBtnTextColor = onlyConfirmBtnTextColor;
    }

    public int getOnlyConfirmBtnTextDrawableId() {
        return onlyConfirmBtnTextDrawableId;
    }

    /**
     * Drawable id for the single-button layout's button. It sits next to the Drawable field set by
     * setOnlyConfirmBtnTextDrawable.
     */
    public void setOnlyConfirmBtnTextDrawableId(@DrawableRes int onlyConfirmBtnTextDrawableId) {
        this.onlyConfirmBtnTextDrawableId = onlyConfirmBtnTextDrawableId;
    }

    public Drawable getOnlyConfirmBtnTextDrawable() {
        return onlyConfirmBtnTextDrawable;
    }

    /**
     * Stores the reference as given. Later changes made to that Drawable object by the caller show
     * through.
     */
    public void setOnlyConfirmBtnTextDrawable(Drawable onlyConfirmBtnTextDrawable) {
        this.onlyConfirmBtnTextDrawable = onlyConfirmBtnTextDrawable;
    }

    public int getConfirmDrawableId() {
        return confirmDrawableId;
    }

    public void setConfirmDrawableId(@DrawableRes int confirmDrawableId) {
        this.confirmDrawableId = confirmDrawableId;
    }

    public int getCancelDrawableId() {
        return cancelDrawableId;
    }

    public void setCancelDrawableId(@DrawableRes int cancelDrawableId) {
        this.cancelDrawableId = cancelDrawableId;
    }

    public int getCancelTextId() {
        return cancelTextId;
    }

    public void setCancelTextId(@StringRes int cancelTextId) {
        this.cancelTextId = cancelTextId;
    }

    public int getConfirmTextId() {
        return confirmTextId;
    }

    public void setConfirmTextId(@StringRes int confirmTextId) {
        this.confirmTextId = confirmTextId;
    }

    public int getConfirmColor() {
        return confirmColor;
    }

    public void setConfirmColor(@ColorRes int confirmColor) {
        this.confirmColor = confirmColor;
    }

    public int getCancelColor() {
        return cancelColor;
    }

    public void setCancelColor(@ColorRes int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public Drawable getConfirmDrawable() {
        return confirmDrawable;
    }

    public void setConfirmDrawable(Drawable confirmDrawable) {
        this.confirmDrawable = confirmDrawable;
    }

    public Drawable getCancelDrawable() {
        return cancelDrawable;
    }

    public void setCancelDrawable(Drawable cancelDrawable) {
        this.cancelDrawable = cancelDrawable;
    }

    /**
     * Getter and setter keep the field's name prefix, so the accessor names read getmContext and
     * setmContext.
     */
    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public boolean isTouchOutHide() {
        return isTouchOutHide;
    }

    public void setTouchOutHide(boolean touchOutHide) {
        isTouchOutHide = touchOutHide;
    }

    public void setOnlySpecificationsText(String onlyConfirmTitle) {
        this.onlyConfirmTitle = onlyConfirmTitle;
    }

    /**
     * Reads onlyConSpecificationsTextId, the field set by setOnlySpecificationsId; the getter and
     * the field carry different names.
     */
    public int getOnlySpecificationsId() {
        return onlyConSpecificationsTextId;
    }

    public void setOnlySpecificationsId(@StringRes int onlySpecificationsId) {
        onlyConSpecificationsTextId = onlySpecificationsId;
    }

    /**
     * Stores into onlySpecificationColor. The matching getter is getOnlyConSpecificationsColor,
     * not a getOnlySpecificationsTextColor.
     */
    public void setOnlySpecificationsTextColor(@ColorRes int onlySpecificationsTextColor) {
        onlySpecificationColor = onlySpecificationsTextColor;
    }

    /**
     * Writes onlyConfirmview, which getonlySpecificationsText returns. The lower-case "only" tells
     * these apart from the set/getOnlySpecifications methods.
     */
    public void setonlySpecificationsText(String text) {
        onlyConfirmview = text;
    }

    public String getonlySpecificationsText() {
        return onlyConfirmview;
    }

    /**
     * Returns 0 if setOnlySpecificationsTextColor was never called, so the value is no color
     * resource rather than a color.
     */
    public int getOnlyConSpecificationsColor() {
        return onlySpecificationColor;
    }
}
