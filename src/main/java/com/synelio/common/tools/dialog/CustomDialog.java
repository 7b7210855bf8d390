/*
 * Builds centered dialogs from one layout, tools_custom_dialog. Builder stores texts, resource
 * ids, colors and outside-touch flags in a CustomDialogHelper, with separate fields for the
 * two-button and one-button forms, and keeps the click listeners itself. Each create method
 * inflates a fresh view, reads the helper, fills or hides the title, content, specification and
 * button views, and wires the clicks. For every text a non-empty string wins over a resource id.
 * Because settings are read at create time, setters must come before create, and one Builder can
 * create several dialogs.
 */
package com.synelio.common.tools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * 居中的自定义对话框，经 Builder 构建：
 * create() 为标题、内容加“取消/确定”两个按钮；createOnlyConfirm() 为标题、内容加一个按钮；
 * createOnlyConfirms() 在单按钮对话框中再显示一行规格说明。构建后由调用方 show()。
 * 按钮回调拿到对话框本身，由回调决定是否关闭；没有回调的按钮直接关闭对话框。
 */
public class CustomDialog extends Dialog {

    public interface OnConfirmClickListener {
        void onConfirmClick(CustomDialog dialog, View view);
    }

    public interface OnCancelClickListener {
        void onCancelClick(CustomDialog dialog, View view);
    }

    public interface OnOnlyConfirmClickListener {
        void onOnlyConfirmClick(CustomDialog dialog, View view);
    }

    public CustomDialog(Context context) {
        super(context);
        // Requesting no title bar must come before a content view is set, which is why it is done
        // here, ahead of newDialog's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Holds all display settings; the Builder reads them back only when a dialog is created.
         */
        private final CustomDialogHelper mHelper;
        private OnConfirmClickListener mConfirmListener;
        private OnCancelClickListener mCancelListener;
        private OnOnlyConfirmClickListener mOnlyConfirmListener;

        public Builder(Context context) {
            mContext = context;
            mHelper = new CustomDialogHelper(context);
        }

        public Builder setTitle(String title) {
            mHelper.setTitle(title);
            return this;
        }

        public Builder setTitleTextId(int titleTextId) {
            mHelper.setTitleTextId(titleTextId);
            return this;
        }

        public Builder setContent(String content) {
            mHelper.setContentText(content);
            return this;
        }

        public Builder setContentTextId(int contentTextId) {
            mHelper.setContentTextId(contentTextId);
            return this;
        }

        public Builder setConfirmBtnText(String text) {
            mHelper.setConfirmText(text);
            return this;
        }

        public Builder setCancelBtnText(String text) {
            mHelper.setCancelText(text);
            return this;
        }

        /**
         * The id is resolved to a string right away, so this sets the same helper field as the
         * String overload, and whichever call comes later wins.
         */
        public Builder setConfirmBtnText(int textId) {
            return setConfirmBtnText(mContext.getString(textId));
        }

        public Builder setCancelBtnText(int textId) {
            return setCancelBtnText(mContext.getString(textId));
        }

        public Builder setOnConfirmListener(OnConfirmClickListener listener) {
            mConfirmListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelClickListener listener) {
            mCancelListener = listener;
            return this;
        }

        /**
         * 两个按钮的对话框：点击外部是否关闭
         */
        public Builder setOnOutHide(boolean hide) {
            // Read only by create(); the one-button forms use setOnlyTouchHide instead.
            mHelper.setTouchOutHide(hide);
            return this;
        }

        /**
         * 单按钮的对话框：点击外部是否关闭
         */
        public Builder setOnlyTouchHide(boolean hide) {
            mHelper.setOnlyTouchHide(hide);
            return this;
        }

        public Builder setOnlyConfirmTitleText(String title) {
            mHelper.setOnlyConfirmTitle(title);
            return this;
        }

        public Builder setOnlyConfimTitleTextId(int titleTextId) {
            mHelper.setOnlyConfirmTitleTextId(titleTextId);
            return this;
        }

        public Builder setOnlyConfirmContentText(String content) {
            mHelper.setOnlyConfirmContent(content);
            return this;
        }

        public Builder setOnlyConfirmBtnText(String text) {
            mHelper.setOnlyConfirmBtnText(text);
            return this;
        }

        /**
         * 单按钮对话框中的规格说明（createOnlyConfirms 显示）
         */
        public Builder setOnlySpecificationsText(String text) {
            mHelper.setonlySpecificationsText(text);
            return this;
        }

        /**
         * 单按钮对话框是否隐藏标题
         */
        public Builder isOnlyConfirmTitleHide(boolean hide) {
            // When true, the title view is hidden whatever title text was set.
            mHelper.setTitleHide(hide);
            return this;
        }

        public Builder setOnlyConfirmClickListener(OnOnlyConfirmClickListener listener) {
            mOnlyConfirmListener = listener;
            return this;
        }

        /**
         * A non-empty string wins over the resource id. Otherwise id 0 means no resource, and the
         * original null or empty string comes back. Example: text "" with id 0 gives "", which
         * setTextOrHide then hides.
         */
        private String text(String text, int resId) {
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
            return resId != 0 ? mContext.getString(resId) : text;
        }

        /**
         * Null or empty text hides the view with GONE, so it takes no space. Otherwise the view is
         * made visible and filled.
         */
        private static void setTextOrHide(TextView view, String text) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
        }

        /**
         * A color resource of 0 keeps the layout's own color; any other value is resolved through
         * Resources.getColor.
         */
        private void setColor(TextView view, int colorRes) {
            if (colorRes != 0) {
                view.setTextColor(mContext.getResources().getColor(colorRes));
            }
        }

        /**
         * Setup used by both forms. The window background is made transparent so the layout's own
         * background shows, and the outside-touch flag is set per form.
         */
        private CustomDialog newDialog(View root, boolean touchOutHide) {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(touchOutHide);
            return dialog;
        }

        /**
         * 标题、内容和“取消”“确定”两个按钮
         */
        public CustomDialog create() {
            // Each call inflates a new view, so dialogs created from the same Builder do not share
            // views.
            View root = LayoutInflater.from(mContext).inflate(R.layout.tools_custom_dialog, null);
            final CustomDialog dialog = newDialog(root, mHelper.isTouchOutHide());
            TextView title = (TextView) root.findViewById(R.id.tools_custom_title);
            TextView content = (TextView) root.findViewById(R.id.tools_custom_content);
            TextView confirm = (TextView) root.findViewById(R.id.tools_custom_confirm);
            TextView cancel = (TextView) root.findViewById(R.id.tools_custom_cancel);
            // The specification line belongs only to the one-button form, so it is always hidden
            // here.
            root.findViewById(R.id.tools_custom_spec).setVisibility(View.GONE);
            setTextOrHide(title, text(mHelper.getTitle(), mHelper.getTitleTextId()));
            setColor(title, mHelper.getTitleColor());
            setTextOrHide(content, text(mHelper.getContentText(), mHelper.getContentTextId()));
            setColor(content, mHelper.getContentTextColor());
            String confirmText = text(mHelper.getConfirmText(), mHelper.getConfirmTextId());
            // Buttons are never hidden. With neither text nor id they fall back to the default
            // confirm and cancel strings.
            confirm.setText(TextUtils.isEmpty(confirmText) ? mContext.getString(R.string.tools_dialog_confirm) : confirmText);
            setColor(confirm, mHelper.getConfirmColor());
            String cancelText = text(mHelper.getCancelText(), mHelper.getCancelTextId());
            cancel.setText(TextUtils.isEmpty(cancelText) ? mContext.getString(R.string.tools_dialog_cancel) : cancelText);
            setColor(cancel, mHelper.getCancelColor());
            // The Builder's listener fields are read at click time, not at create time. A listener
            // set on the Builder after create therefore still applies to that dialog.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener the dialog stays open until the listener dismisses it;
                    // without one, the click simply closes it.
                    if (mConfirmListener != null) {
                        mConfirmListener.onConfirmClick(dialog, v);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCancelListener != null) {
                        mCancelListener.onCancelClick(dialog, v);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }

        /**
         * 标题、内容和一个按钮
         */
        public CustomDialog createOnlyConfirm() {
            // The specification line is hidden in this form.
            return createOnlyConfirm(false);
        }

        /**
         * 标题、内容、规格说明和一个按钮
         */
        public CustomDialog createOnlyConfirms() {
            return createOnlyConfirm(true);
        }

        private CustomDialog createOnlyConfirm(boolean withSpecifications) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.tools_custom_dialog, null);
            final CustomDialog dialog = newDialog(root, mHelper.isOnlyTouchHide());
            TextView title = (TextView) root.findViewById(R.id.tools_custom_title);
            TextView content = (TextView) root.findViewById(R.id.tools_custom_content);
            TextView spec = (TextView) root.findViewById(R.id.tools_custom_spec);
            TextView confirm = (TextView) root.findViewById(R.id.tools_custom_confirm);
            // Cancel is removed, so confirm is the only button.
            root.findViewById(R.id.tools_custom_cancel).setVisibility(View.GONE);
            // Hiding the title takes priority over any title text. The title color is still
            // applied afterwards, which has no visible effect on a hidden view.
            if (mHelper.isTitleHide()) {
                title.setVisibility(View.GONE);
            } else {
                setTextOrHide(title, text(mHelper.getOnlyConfirmTitle(), mHelper.getOnlyConfirmTitleTextId()));
            }
            setColor(title, mHelper.getOnlyConfirmTitleTextColor());
            setTextOrHide(content, text(mHelper.getOnlyConfirmContent(), mHelper.getOnlyConfirmContentTextId()));
            setColor(content, mHelper.getOnlyConfirmContentTextColor());
            if (withSpecifications) {
                // The specification text has no resource-id fallback. Only the string from
                // setOnlySpecificationsText is shown, and an empty string hides the line.
                setTextOrHide(spec, mHelper.getonlySpecificationsText());
                setColor(spec, mHelper.getOnlyConSpecificationsColor());
            } else {
                spec.setVisibility(View.GONE);
            }
            // Same fallback order as create(): the string, then the resource id, then the default
            // confirm label.
            String btnText = text(mHelper.getOnlyConfirmBtnText(), mHelper.getOnlyConfirmBtnTextId());
            confirm.setText(TextUtils.isEmpty(btnText) ? mContext.getString(R.string.tools_dialog_confirm) : btnText);
            setColor(confirm, mHelper.getOnlyConfirmBtnTextColor());
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in create(), a listener must dismiss the dialog itself; without a
                    // listener the button closes it.
                    if (mOnlyConfirmListener != null) {
                        mOnlyConfirmListener.onOnlyConfirmClick(dialog, v);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return dialog;
        }
    }
}
