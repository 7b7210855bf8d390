/*
 * Builds the keyboard dialog through a Builder that collects options with defaults. The defaults
 * are a number keyboard, tap-outside hides, delete icon shown and no content bar. create() copies
 * the options into a new VirtualKeyBoardView and hands it to createDialog. createDialog places the
 * view in a title-less, full-width dialog at the bottom of the screen, with no dimming.
 */
package com.synelio.common.custom_widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.synelio.common.R;

/**
 * Builds the bottom dialog that holds a {@link VirtualKeyBoardView}. create() returns the dialog
 * without showing it.
 */
public class KeyboardTools {

    /**
     * Each setter stores one option and returns the builder for chaining; nothing is built until
     * create.
     */
    public static class Builder {
        private final Context mContext;
        private int mType = VirtualKeyBoardView.NUMBER;
        private boolean mTouchHide = true;
        private boolean mShowDeleteIcon = true;
        private boolean mShowContentBar = false;
        /**
         * Text and hint stay null unless set and are passed to the keyboard as they are.
         */
        private String mText;
        private String mHint;
        private VirtualKeyBoardView.OnConfirmListener mOnConfirmListener;
        private VirtualKeyBoardView.OnContentDataConfirmListener mOnContentDataConfirmListener;
        private TextWatcher mTextWatcher;

        public Builder(Context context) {
            mContext = context;
        }

        /** 键盘类型 {@link VirtualKeyBoardView#NUMBER} ... */
        public Builder initKeyboardType(int type) {
            mType = type;
            return this;
        }

        /** 点击键盘外是否隐藏键盘 */
        public Builder isTouchHide(boolean touchHide) {
            mTouchHide = touchHide;
            return this;
        }

        /** 是否显示头部编辑区的删除按钮 */
        public Builder isShowDeleteIcon(boolean show) {
            mShowDeleteIcon = show;
            return this;
        }

        /** 是否显示头部的编辑区域 */
        public Builder isShowContentBar(boolean show) {
            mShowContentBar = show;
            return this;
        }

        /** 编辑区已有的值 */
        public Builder setText(String text) {
            mText = text;
            return this;
        }

        public Builder setHint(String hint) {
            mHint = hint;
            return this;
        }

        public Builder setOnDataSelectedListener(VirtualKeyBoardView.OnConfirmListener listener) {
            mOnConfirmListener = listener;
            return this;
        }

        public Builder setOnContentDataConfirmListener(VirtualKeyBoardView.OnContentDataConfirmListener listener) {
            mOnContentDataConfirmListener = listener;
            return this;
        }

        /** Watches the content bar's text as keys are pressed (added after the initial text is set). */
        public Builder setTextWatchListener(TextWatcher watcher) {
            mTextWatcher = watcher;
            return this;
        }

        public Dialog create() {
            // 键盘是浅色面板：在横屏（深色主题）页面上也用浅色主题，编辑区的提示与确认按钮可读
            VirtualKeyBoardView keyboard = new VirtualKeyBoardView(new ContextThemeWrapper(mContext, R.style.ThemeOverlay_AppCompat_Light));
            keyboard.setKeyboardType(mType);
            keyboard.setShowContentBar(mShowContentBar);
            keyboard.setShowDeleteIcon(mShowDeleteIcon);
            keyboard.setText(mText);
            keyboard.setHint(mHint);
            keyboard.setOnConfirmListener(mOnConfirmListener);
            keyboard.setOnContentDataConfirmListener(mOnContentDataConfirmListener);
            if (mTextWatcher != null) {
                keyboard.addContentTextWatcher(mTextWatcher);
            }
            // Each call builds a new keyboard view and a new dialog, so calling create twice gives
            // two independent dialogs.
            return createDialog(mContext, keyboard, mTouchHide);
        }
    }

    /**
     * Takes a keyboard view that is already configured and only handles the window setup.
     */
    static Dialog createDialog(Context context, VirtualKeyBoardView keyboard, boolean touchHide) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(keyboard);
        // With touchHide true, a tap outside the keyboard cancels the dialog.
        dialog.setCanceledOnTouchOutside(touchHide);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background (color 0) removes the dialog frame, so only the
            // keyboard's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Without this flag the screen behind the keyboard stays at normal brightness.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }
}
