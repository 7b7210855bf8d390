/*
 * Shows a two-button dialog whose title, message, button texts and listeners are set through
 * chained setters before it is shown. The setters only store values. onViewCreated finds the
 * views, applies the stored text and wires each button to its listener, so setter calls made after
 * the view exists do not reach the screen.
 */
package com.synelio.usercenter.fragment.permissiondistribute;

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

import com.synelio.usercenter.R;

public class SetAuthorityTimeDialogFragment extends DialogFragment{

    private OnConfirmClickListener mOnConfirmClickListener;
    private onCancelClickListener mOnCancelClickListener;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mCancelText;
    private CharSequence mConfirmText;

    private Button mBtnConfirm;
    private Button mBtnCancel;
    private TextView mTvTitle;
    private TextView mTvMessage;

    /**
     * Takes no arguments; all configuration goes through the chained setters.
     */
    public static SetAuthorityTimeDialogFragment newInstance() {
        SetAuthorityTimeDialogFragment setAuthorityTimeDialogFragment = new SetAuthorityTimeDialogFragment();
        return setAuthorityTimeDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each setter returns this so that calls can be chained, as in
     * newInstance().setTitle(title).setMessage(message).
     */
    public SetAuthorityTimeDialogFragment setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public SetAuthorityTimeDialogFragment setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public SetAuthorityTimeDialogFragment setCancelText(CharSequence cancelText) {
        mCancelText = cancelText;
        return this;
    }

    public SetAuthorityTimeDialogFragment setConfirmText(CharSequence confirmText) {
        mConfirmText = confirmText;
        return this;
    }

    public SetAuthorityTimeDialogFragment setOnCancelClickListener(onCancelClickListener onCancelClickListener) {
        mOnCancelClickListener = onCancelClickListener;
        return this;
    }

    public SetAuthorityTimeDialogFragment setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_dialog_set_auth_time, container, false);
        // Color 0 is fully transparent, so the window adds no background of its own behind the
        // layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A tap outside the dialog dismisses it without calling either listener.
        getDialog().setCanceledOnTouchOutside(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvMessage = (TextView) view.findViewById(R.id.tv_message);
        // Title and message are applied even when they were never set, and a null leaves the text
        // view empty.
        mTvTitle.setText(mTitle);
        mTvMessage.setText(mMessage);
        // An empty or missing button text keeps the text the layout defines.
        if (!TextUtils.isEmpty(mCancelText)) {
            mBtnCancel.setText(mCancelText);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            mBtnConfirm.setText(mConfirmText);
        }
        // Neither button dismisses the dialog here. The cancel listener receives the dialog so it
        // can close it, and with no listener set a click does nothing.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCancelClickListener!=null){
                    mOnCancelClickListener.onCancelClick(view,SetAuthorityTimeDialogFragment.this);
                }
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm listener receives only the clicked view, not the dialog.
                if (mOnConfirmClickListener!=null){
                    mOnConfirmClickListener.onConfirmClick(v);
                }
            }
        });
    }

    /**
     * Called when the confirm button is tapped.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(View v);
    }

    /**
     * Called when the cancel button is tapped, with the dialog passed so the caller can dismiss
     * it.
     */
    public interface onCancelClickListener {
        void onCancelClick(View v, DialogFragment dialog);
    }
}
