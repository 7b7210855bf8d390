package com.synelio.common.custom_widget.time_pick;

import android.app.Dialog;
import android.content.Context;

/**
 * A year/month/day picker dialog inside optional bounds. Confirm delivers "yyyy-MM-dd".
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(String date);

        void onCancel();
    }

    private DatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private OnDateSelectedListener mListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(mContext);
            final DateWheel wheel = new DateWheel(dialog.getContext(), false, bound(mMin, true),
                    bound(mMax, false), selection(mSelect, mDate), !mLanguageEng);
            setUpDialog(dialog, mTitle, wheel, new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) mListener.onDateSelected(wheel.getText());
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) mListener.onCancel();
                }
            }, mDismissOnConfirm);
            return dialog;
        }
    }
}
