/*
 * Shows a frameless, transparent full-screen dialog holding one image that changes to the next
 * guide picture on each tap and closes itself after the last one. The tap counter mCount is the
 * only state: the image's click listener reads it to choose the next picture and then increments
 * it. Back press and outside touches do not cancel the dialog, so tapping through the images is
 * the dialog's own way to close.
 */
package com.synelio.usercenter.fragment.review;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.synelio.usercenter.R;

public class GuideNewUserDialogFragment extends DialogFragment {
    private ImageView mIv;
    /**
     * Number of taps handled so far; it starts at 0 and selects what the next tap does.
     */
    private int mCount;
    private OnDismissListener mOnDismissListener;

    public static GuideNewUserDialogFragment newInstance() {

        GuideNewUserDialogFragment dialogFragment = new GuideNewUserDialogFragment();
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with a translucent theme lets the layout draw over the host screen
        // without a dialog frame.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background means only the inflated image is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.dialog_fragment_newuser_guide, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mIv = (ImageView) view.findViewById(R.id.iv);
        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps 1 to 4 (mCount 0 to 3) show guide2 to guide5 in turn, and tap 5 (mCount 4)
                // reaches default and dismisses; mCount is incremented after the switch in every
                // case.
                switch (mCount) {
                    case 0:
                        mIv.setImageResource(R.drawable.bg_guide2);
                        break;
                    case 1:
                        mIv.setImageResource(R.drawable.bg_guide3);
                        break;
                    case 2:
                        mIv.setImageResource(R.drawable.bg_guide4);
                        break;
                    case 3:
                        mIv.setImageResource(R.drawable.bg_guide5);
                        break;
                    default:
                        dismiss();
                        break;
                }
                mCount++;
            }
        });

    }

    /**
     * Callback type that callers can register through setOnDismissListener.
     */
    public interface OnDismissListener {
        void onDismiss();

    }
}
