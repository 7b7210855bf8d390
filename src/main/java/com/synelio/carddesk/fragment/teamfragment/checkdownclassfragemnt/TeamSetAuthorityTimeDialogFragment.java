/*
 * Shows a two-button dialog with a caller-supplied title, message, button labels and click
 * callbacks. Callers configure it through chained setters that only store values in fields.
 * onViewCreated later copies them into the inflated views and wires the buttons, so setters must
 * run before the view is created to take effect. The dialog's window background is made
 * transparent and touching outside cancels it. Settings live only in fields, never in arguments.
 */
package com.synelio.carddesk.fragment.teamfragment.checkdownclassfragemnt;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.synelio.carddesk.R;

/**
 * 日期选择的弹窗
 */

public class TeamSetAuthorityTimeDialogFragment extends DialogFragment{
    /**
     * 取消按钮
     */
    private Button mBtnCancel;
    /**
     * 确认按钮
     */
    private Button mBtnConfirm;
    /**
     * 对话框的标题
     */
    private CharSequence mTitle;
    /**
     * 对话框的消息
     */
    private CharSequence mMessage;

    /**
     * Title and message views, looked up in onViewCreated.
     */
    private TextView mTvTitle, mTvMessage;
    /**
     * 取消按钮的文字
     */
    private CharSequence mCancelText;
    /**
     * 确认按钮文字
     */
    private CharSequence mConfirmText;
    /**
     * 取消点击事件接口
     */
    private onCancelClickListener mOnCancelClickListener;
    /**
     * 确认点击事件接口
     */
    private OnConfirmClickListener mOnConfirmClickListener;

    /**
     * 生成dialogFragment的新实例
     */
    public static TeamSetAuthorityTimeDialogFragment newInstance() {
        // No arguments are attached; every setting comes from the setters below.
        TeamSetAuthorityTimeDialogFragment dialogFragment = new TeamSetAuthorityTimeDialogFragment();
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns this so the setters can be chained. A null title leaves the title view with empty
     * text.
     */
    public TeamSetAuthorityTimeDialogFragment setTitle(CharSequence title) {
        this.mTitle = title;
        return this;
    }
    public TeamSetAuthorityTimeDialogFragment setMessage(CharSequence message) {
        this.mMessage = message;
        return this;
    }
    public TeamSetAuthorityTimeDialogFragment setCancelText (CharSequence cancelText) {
        this.mCancelText = cancelText;
        return this;
    }
    public TeamSetAuthorityTimeDialogFragment setConfirmText(CharSequence confirmText) {
        this.mConfirmText = confirmText;
        return this;
    }

    public TeamSetAuthorityTimeDialogFragment setOnCancelClickListener(onCancelClickListener onCancelClickListener) {
        this.mOnCancelClickListener = onCancelClickListener;
        return this;
    }
    public TeamSetAuthorityTimeDialogFragment setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_dialog_set_auth_time_team, container, false);
        // The dialog window exists by onCreateView, so its background and outside-touch behaviour
        // can be set here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // 实例化
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvMessage = (TextView) view.findViewById(R.id.tv_message);
        // 设置标题
        mTvTitle.setText(mTitle);
        // 设置消息
        mTvMessage.setText(mMessage);
        // An empty or null label keeps whatever text the layout defines for the button.
        if (!TextUtils.isEmpty(mCancelText)) {
            mBtnCancel.setText(mCancelText);
        }

        if (!TextUtils.isEmpty(mConfirmText)) {
            mBtnConfirm.setText(mConfirmText);
        }

        // The listeners are read when clicked, not when wired, so a listener set after the view
        // exists still takes effect.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCancelClickListener != null) {
                    // The dialog itself is passed so the callback can dismiss it. Clicking does
                    // nothing to the dialog by itself.
                    mOnCancelClickListener.onCancelClick(v,TeamSetAuthorityTimeDialogFragment.this);
                }
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmClickListener != null) {
                    // The confirm callback gets only the view, so it must keep its own reference
                    // to dismiss the dialog.
                    mOnConfirmClickListener.onConfirmClick(v);
                }
            }
        });
    }

    /**
     * 取消点击事件接口
     */
    public interface onCancelClickListener {
        /**
         * Receives the clicked button and the dialog that owns it.
         */
        void onCancelClick(View view, DialogFragment dialogFragment);
    }
    /**
     * 确认点击事件接口
     */
    public interface OnConfirmClickListener {
        /**
         * Receives only the clicked confirm button.
         */
        void onConfirmClick(View view);
    }
}
