package com.synelio.common.custom_widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Shows the virtual keyboard dialog at once and returns it.
 */
public class KeyboardUtil {

    /**
     * Keyboard for the EditText that has focus; confirm calls listener.
     */
    public static Dialog showKeyboard(Context context, int type, boolean touchHide, VirtualKeyBoardView.OnConfirmListener listener) {
        Dialog dialog = new KeyboardTools.Builder(context)
                .initKeyboardType(type)
                .isTouchHide(touchHide)
                .setOnDataSelectedListener(listener)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Keyboard with its own edit bar (when showContentBar); confirm hands the typed text to
     * listener.
     */
    public static Dialog showKeyboardContent(Context context, boolean touchHide, int type, boolean showContentBar, VirtualKeyBoardView.OnContentDataConfirmListener listener) {
        Dialog dialog = new KeyboardTools.Builder(context)
                .initKeyboardType(type)
                .isTouchHide(touchHide)
                .isShowContentBar(showContentBar)
                .setOnContentDataConfirmListener(listener)
                .create();
        dialog.show();
        return dialog;
    }
}
