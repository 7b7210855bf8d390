/*
 * Extends ClearEditText's right icon. When the parent supplies no icon and a keyboard listener is
 * set, a keyboard drawable takes that place. Clicks on it go to the listener, and other icons'
 * clicks go to the parent. The keyboard drawable is built once on first use and sized from the
 * text size.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import com.synelio.common.R;

/**
 * An input field (mostly fed by a scanner) whose system keyboard can be switched off. While the
 * clear icon is not shown, a keyboard icon sits on the right; tapping it calls
 * {@link OnKeyboardClick#onKeyboardClick()} so the screen can open its own keyboard.
 */
public class KeyBoardDisableEditText extends ClearEditText {

    /**
     * Built once and reused; its identity is what onRightIconClick compares against.
     */
    private Drawable mKeyboardDrawable;
    private OnKeyboardClick mOnKeyboardClick;

    public KeyBoardDisableEditText(Context context) {
        super(context);
    }

    public KeyBoardDisableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardDisableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Drawable keyboardDrawable() {
        if (mKeyboardDrawable == null) {
            mKeyboardDrawable = getResources().getDrawable(R.drawable.keyboard_disable_edit_text_keyboard);
            // Example: a text size of 40px gives a 48px square icon.
            int size = (int) (getTextSize() * 1.2f);
            mKeyboardDrawable.setBounds(0, 0, size, size);
        }
        return mKeyboardDrawable;
    }

    @Override
    protected Drawable getRightIcon() {
        // The parent's icon takes priority, so the keyboard icon shows only when the parent
        // returns null.
        Drawable clear = super.getRightIcon();
        if (clear != null) {
            return clear;
        }
        return mOnKeyboardClick != null ? keyboardDrawable() : null;
    }

    @Override
    protected void onRightIconClick(Drawable icon) {
        // A reference comparison, which works because keyboardDrawable always returns the same
        // object.
        if (icon == mKeyboardDrawable) {
            if (mOnKeyboardClick != null) {
                mOnKeyboardClick.onKeyboardClick();
            }
        } else {
            super.onRightIconClick(icon);
        }
    }

    /** 禁止弹出系统软键盘 */
    public void disableShowSoftInput() {
        setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The focus setting only affects later focus, so a keyboard already open is hidden
            // here.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** 允许弹出系统软键盘 */
    public void openShowSoftInput() {
        setShowSoftInputOnFocus(true);
    }

    public void setOnKeyboardClick(OnKeyboardClick onKeyboardClick) {
        mOnKeyboardClick = onKeyboardClick;
        // Called after the listener changes because getRightIcon's result depends on whether it is
        // set.
        updateRightIcon();
    }

    public interface OnKeyboardClick {
        void onKeyboardClick();
    }
}
