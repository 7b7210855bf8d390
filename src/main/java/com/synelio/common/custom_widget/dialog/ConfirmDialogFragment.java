/*
 * Shows a one-message confirm dialog built in code. The setters, which return the fragment for
 * chaining, store the message and two listeners. onCreateDialog lays out the message above
 * equal-width cancel and confirm buttons. Each button dismisses first and then calls its listener
 * if one is set; closing by the back key or an outside tap calls neither.
 */
package com.synelio.common.custom_widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * A confirm dialog showing one message with cancel and confirm buttons; each button closes the
 * dialog and then calls its listener.
 */
public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Told of the confirm tap after dismiss has been called.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }

    /**
     * Told of the cancel tap, with the fragment itself, after dismiss has been called.
     */
    public interface onCancelClickListener {
        void onCancelClick(View view, DialogFragment dialog);
    }

    /**
     * Message text; it is read once, when the dialog is built, so it must be set before show.
     */
    private String mTitle;
    private OnConfirmClickListener mConfirmListener;
    private onCancelClickListener mCancelListener;

    public static ConfirmDialogFragment newInstance() {
        return new ConfirmDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated (e.g. the screen turned): the title and the caller's listeners are gone, so it
        // closes instead of showing a blank message whose buttons reach no one.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public ConfirmDialogFragment setTitle(String title) {
        mTitle = title;
        return this;
    }

    public ConfirmDialogFragment setOnConfirmClickListener(OnConfirmClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    public ConfirmDialogFragment setOnCancelClickListener(onCancelClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity is the context for the dialog and all its views.
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        // 16 dp in px, used as the message padding.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setText(mTitle);
        message.setTextColor(Color.parseColor("#45494E"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setPadding(pad, pad, pad, pad);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.widgets2_cancel);
        Button confirm = new Button(context);
        confirm.setText(R.string.widgets2_confirm);
        // Width 0 with weight 1 each splits the row evenly between the two buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after show.
                dismiss();
                if (mCancelListener != null) mCancelListener.onCancelClick(v, ConfirmDialogFragment.this);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmListener != null) mConfirmListener.onConfirmClick(v);
            }
        });
        dialog.setContentView(root);
        return dialog;
    }
}
