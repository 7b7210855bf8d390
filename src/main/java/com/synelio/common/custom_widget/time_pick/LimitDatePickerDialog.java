package com.synelio.common.custom_widget.time_pick;

import android.app.Dialog;
import android.content.Context;

/**
 * Picks a date range ("yyyy-MM-dd" start and end); with setNoLimit(true) the end can be left
 * open and arrives as "".
 */
public class LimitDatePickerDialog extends Dialog {

    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(String start, String end);

        void onCancel();
    }

    private LimitDatePickerDialog(Context context) {
        super(context);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final LimitDateAndTimePickerDialog.Builder mRange;

        public Builder(Context context) {
            super(context);
            mRange = new LimitDateAndTimePickerDialog.Builder(context);
        }

        public Builder setOnDateSelectedListener(final OnDateTimeSelectedListener listener) {
            mRange.setOnDateSelectedListener(listener == null ? null
                    : new LimitDateAndTimePickerDialog.OnDateTimeSelectedListener() {
                @Override
                public void onDateTimeSelected(String start, String end) {
                    listener.onDateTimeSelected(start, end);
                }

                @Override
                public void onCancel() {
                    listener.onCancel();
                }
            });
            return this;
        }

        public LimitDatePickerDialog create() {
            LimitDatePickerDialog dialog = new LimitDatePickerDialog(mContext);
            mRange.setTitle(mTitle).setNoLimit(mNoLimit).isDismiss(mDismissOnConfirm);
            mRange.setUpRange(dialog, false);
            return dialog;
        }
    }
}
