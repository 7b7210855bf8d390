/*
 * Builds centred prompt, warning, countdown and fingerprint dialogs from one shared layout. Each
 * public method goes through build to inflate the views and hide an empty title or body. It then
 * wires the buttons with bindConfirm and bindCancel, or its own click handler, and calls show. The
 * singleton holds no per-dialog state: every call creates a fresh Holder, so dialogs do not
 * interfere with each other. Button callbacks receive the dialog and decide whether to dismiss it.
 * A button left without a callback dismisses the dialog itself.
 */
package com.synelio.common.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * 居中的提示/确认对话框。按钮回调拿到对话框本身，由调用方决定是否关闭；没有传回调的按钮直接关闭对话框。
 */
public class DialogTools {
    /**
     * Lazily created in getInstance; it carries no fields, so all instances would behave the same.
     */
    private static DialogTools sInstance;

    /**
     * 确认按钮回调；input 为对话框的输入内容（这些对话框没有输入框时为空串）
     */
    public interface ConfirmListener {
        void setConfirmListener(Dialog dialog, View view, String input);
    }

    /**
     * 取消按钮回调
     */
    public interface DismissListener {
        void setDismissListener(Dialog dialog, View view);
    }

    /**
     * 对话框关闭后的回调（对话框已先关闭）
     */
    public interface OnDismissListener {
        void setDismissListener(Dialog dialog, View view);
    }

    public static synchronized DialogTools getInstance() {
        if (sInstance == null) {
            sInstance = new DialogTools();
        }
        return sInstance;
    }

    /** 一个对话框及其视图 */
    private static final class Holder {
        /**
         * Views are looked up once in build and reused by the binding helpers and the public
         * methods, which may hide or replace them.
         */
        Dialog dialog;
        View root;
        TextView title;
        TextView content;
        TextView confirm;
        TextView cancel;
        ImageView image;
    }

    private Holder build(Context context, String title, String content, boolean cancelable) {
        Holder h = new Holder();
        h.dialog = new Dialog(context);
        h.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent because setContentView attaches it later; the views below
        // must exist in tools_dialog_prompt or findViewById returns null.
        h.root = LayoutInflater.from(context).inflate(R.layout.tools_dialog_prompt, null);
        h.title = (TextView) h.root.findViewById(R.id.tools_dialog_title);
        h.content = (TextView) h.root.findViewById(R.id.tools_dialog_content);
        h.confirm = (TextView) h.root.findViewById(R.id.tools_dialog_confirm);
        h.cancel = (TextView) h.root.findViewById(R.id.tools_dialog_cancel);
        h.image = (ImageView) h.root.findViewById(R.id.tools_dialog_image);
        if (TextUtils.isEmpty(title)) {
            h.title.setVisibility(View.GONE);
        } else {
            h.title.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            h.content.setVisibility(View.GONE);
        } else {
            h.content.setText(content);
        }
        h.dialog.setContentView(h.root);
        Window window = h.dialog.getWindow();
        if (window != null) {
            // Transparent window background, so only the layout's own background is drawn around
            // the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The same flag controls the back key and touches outside; when false, the dialog can only
        // be closed through its buttons or from code.
        h.dialog.setCancelable(cancelable);
        h.dialog.setCanceledOnTouchOutside(cancelable);
        return h;
    }

    private static String orDefault(Context context, String text, int resId) {
        // Falls back to the string resource when text is null or empty; for example a null
        // confirmText shows tools_dialog_confirm.
        return TextUtils.isEmpty(text) ? context.getString(resId) : text;
    }

    private void bindConfirm(final Holder h, String text, final ConfirmListener listener) {
        h.confirm.setText(text);
        h.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The input argument is always the empty string here, because this layout has
                    // no input field.
                    listener.setConfirmListener(h.dialog, v, "");
                } else {
                    h.dialog.dismiss();
                }
            }
        });
    }

    private void bindCancel(final Holder h, String text, final DismissListener listener) {
        h.cancel.setText(text);
        h.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // With a listener, the dialog stays open unless the listener dismisses it.
                    listener.setDismissListener(h.dialog, v);
                } else {
                    h.dialog.dismiss();
                }
            }
        });
    }

    private Dialog show(Holder h) {
        h.dialog.show();
        return h.dialog;
    }

    /**
     * 确认/取消对话框，按钮为“确定”“取消”；title 为空时不显示标题
     */
    public Dialog showCustomDialogPrompt(Context context, String title, String content, boolean cancelable,
                                         ConfirmListener confirmListener) {
        return showCustomDialogPrompt(context, title, content, cancelable, confirmListener, null, null);
    }

    public Dialog showCustomDialogPrompt(Context context, String title, String content, boolean cancelable,
                                         ConfirmListener confirmListener, String confirmText, String cancelText) {
        Holder h = build(context, title, content, cancelable);
        bindConfirm(h, orDefault(context, confirmText, R.string.tools_dialog_confirm), confirmListener);
        // The cancel button gets no listener here, so it only dismisses the dialog.
        bindCancel(h, orDefault(context, cancelText, R.string.tools_dialog_cancel), null);
        return show(h);
    }

    /**
     * 无标题的确认/取消对话框，取消按钮有回调
     */
    public Dialog showCustomDialogPromptNoTitleCancleListen(Context context, String content, boolean cancelable,
                                                            ConfirmListener confirmListener,
                                                            DismissListener dismissListener,
                                                            String confirmText, String cancelText) {
        Holder h = build(context, null, content, cancelable);
        bindConfirm(h, orDefault(context, confirmText, R.string.tools_dialog_confirm), confirmListener);
        bindCancel(h, orDefault(context, cancelText, R.string.tools_dialog_cancel), dismissListener);
        return show(h);
    }

    /**
     * 两个按钮的确认对话框：confirmText 对应 confirmListener，cancelText 对应 dismissListener
     */
    public Dialog showTCDialog(Context context, String title, String content, String confirmText, String cancelText,
                               ConfirmListener confirmListener, DismissListener dismissListener) {
        // Always non-cancelable: the back key and outside touches do nothing, and only the two
        // buttons can act.
        Holder h = build(context, title, content, false);
        bindConfirm(h, orDefault(context, confirmText, R.string.tools_dialog_confirm), confirmListener);
        bindCancel(h, orDefault(context, cancelText, R.string.tools_dialog_cancel), dismissListener);
        return show(h);
    }

    /**
     * 单按钮（“确定”）提示框
     */
    public Dialog showCustomWarning(Context context, String title, String content, boolean cancelable,
                                    ConfirmListener confirmListener) {
        return showCustomWarning(context, title, content, null, cancelable, confirmListener);
    }

    public Dialog showCustomWarning(Context context, String title, String content, String buttonText,
                                    boolean cancelable, ConfirmListener confirmListener) {
        Holder h = build(context, title, content, cancelable);
        // Hidden rather than removed, so only the confirm button shows.
        h.cancel.setVisibility(View.GONE);
        bindConfirm(h, orDefault(context, buttonText, R.string.tools_dialog_confirm), confirmListener);
        return show(h);
    }

    /**
     * 单按钮提示框：点击按钮先关闭对话框再回调 onDismissListener；
     * 按返回键或点外部取消时回调 cancelListener（可为 null）
     */
    public Dialog showCustomWarning(Context context, String title, String content, String buttonText,
                                    boolean cancelable, final OnDismissListener onDismissListener,
                                    final DismissListener cancelListener) {
        final Holder h = build(context, title, content, cancelable);
        h.cancel.setVisibility(View.GONE);
        h.confirm.setText(orDefault(context, buttonText, R.string.tools_dialog_confirm));
        h.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback sees a closed dialog. The cancel
                // callback below does not fire on this path, because dismiss is not a cancel.
                h.dialog.dismiss();
                if (onDismissListener != null) {
                    onDismissListener.setDismissListener(h.dialog, v);
                }
            }
        });
        if (cancelListener != null) {
            // Only the back key or an outside touch (when cancelable) triggers this; it passes the
            // root view because no button was pressed.
            h.dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(android.content.DialogInterface dialog) {
                    cancelListener.setDismissListener(h.dialog, h.root);
                }
            });
        }
        return show(h);
    }

    /**
     * 无标题的单按钮提示框
     */
    public Dialog showCustomWarningNoTitle(Context context, String content, String buttonText, boolean cancelable,
                                           ConfirmListener confirmListener) {
        return showCustomWarning(context, null, content, buttonText, cancelable, confirmListener);
    }

    /**
     * 倒计时提示框（如账号被锁定）：content 下方显示剩余时间，seconds 秒后自动关闭
     */
    public Dialog showCustomTiming(final Context context, String title, String content, long seconds,
                                   boolean cancelable) {
        final Holder h = build(context, title, content, cancelable);
        h.cancel.setVisibility(View.GONE);
        bindConfirm(h, context.getString(R.string.tools_dialog_know), null);
        // Reuses the fingerprint status text view to show the remaining time under the content.
        final TextView timer = (TextView) h.root.findViewById(R.id.tv_content_finger);
        timer.setVisibility(View.VISIBLE);
        timer.setText(context.getString(R.string.tools_dialog_timing, formatSeconds(seconds)));
        // Negative seconds are clamped to 0, so the timer finishes at once and closes the dialog
        // almost right after it appears.
        final CountDownTimer countDown = new CountDownTimer(Math.max(0, seconds) * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows a second too few; 4300 ms left gives (4300 +
                // 999) / 1000 = 5, shown as "00:05".
                timer.setText(context.getString(R.string.tools_dialog_timing,
                        formatSeconds((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                // The dialog may already have been closed by the button or the back key; the check
                // avoids a second dismiss.
                if (h.dialog.isShowing()) {
                    h.dialog.dismiss();
                }
            }
        };
        // Stops the countdown however the dialog closes, so ticks stop updating a closed dialog.
        h.dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                countDown.cancel();
            }
        });
        Dialog dialog = show(h);
        // Started only after show, so the first tick follows a visible dialog.
        countDown.start();
        return dialog;
    }

    private static String formatSeconds(long seconds) {
        long s = Math.max(0, seconds);
        // Minutes are not capped at 60: 125 gives "02:05" and 3700 gives "61:40"; negative input
        // shows "00:00".
        return String.format(java.util.Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
    }

    /**
     * 指纹验证框（带指纹图片）：显示后立即以对话框和其根视图回调 confirmListener，
     * 调用方可从根视图中找到 R.id.tv_content_finger 显示验证结果；cancelText 按钮回调 dismissListener
     */
    public Dialog showCustomFinger(Context context, boolean cancelable, Bitmap bitmap, String title,
                                   String cancelText, ConfirmListener confirmListener,
                                   DismissListener dismissListener) {
        Holder h = build(context, title, null, cancelable);
        if (bitmap != null) {
            h.image.setVisibility(View.VISIBLE);
            h.image.setImageBitmap(bitmap);
        }
        return showFinger(context, h, cancelText, confirmListener, dismissListener);
    }

    /**
     * 开始指纹验证的提示框，按钮为“取消”
     */
    public Dialog showCustomStartFinger(Context context, boolean cancelable, String title,
                                        ConfirmListener confirmListener, DismissListener dismissListener) {
        // A null cancelText makes showFinger use the default cancel string.
        Holder h = build(context, title, null, cancelable);
        return showFinger(context, h, null, confirmListener, dismissListener);
    }

    private Dialog showFinger(Context context, Holder h, String cancelText, ConfirmListener confirmListener,
                              DismissListener dismissListener) {
        h.root.findViewById(R.id.tv_content_finger).setVisibility(View.VISIBLE);
        // The confirm button is hidden; the only button is cancel, and results are shown through
        // tv_content_finger.
        h.confirm.setVisibility(View.GONE);
        bindCancel(h, orDefault(context, cancelText, R.string.tools_dialog_cancel), dismissListener);
        Dialog dialog = show(h);
        if (confirmListener != null) {
            // Called right after show with the root view rather than a clicked view, so the caller
            // can look up tv_content_finger and start verification.
            confirmListener.setConfirmListener(dialog, h.root, "");
        }
        return dialog;
    }
}
