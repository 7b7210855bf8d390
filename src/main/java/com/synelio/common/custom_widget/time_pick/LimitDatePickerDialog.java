/*
 * Wraps LimitDateAndTimePickerDialog.Builder. This Builder collects the shared PickerBuilder
 * settings, and create pushes them into that inner builder, which then sets up a plain
 * LimitDatePickerDialog. The local listener is adapted to the inner builder's listener type, so
 * callers only ever see this class's interface.
 */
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
        /**
         * Inner builder that does the range work; it lives as long as this Builder, so repeated
         * create calls reuse the same one.
         */
        private final LimitDateAndTimePickerDialog.Builder mRange;

        public Builder(Context context) {
            super(context);
            mRange = new LimitDateAndTimePickerDialog.Builder(context);
        }

        public Builder setOnDateSelectedListener(final OnDateTimeSelectedListener listener) {
            // A null listener is passed on as null rather than wrapped, so the inner builder gets
            // no listener at all.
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
            mRange.setTitle(mTitle).setNoLimit(mNoLimit).isDismiss(mDismissOnConfirm)
                    .setLanguageEng(mLanguageEng).setDate(mDate).setEndTimeStr(mEndTimeStr);
            // The six bound arrays are copied slot by slot into the inner builder's arrays of the
            // same role, UNSET slots included, so each copy overwrites whatever those slots held
            // before.
            System.arraycopy(mMin, 0, mRange.mMin, 0, mMin.length);
            System.arraycopy(mMax, 0, mRange.mMax, 0, mMax.length);
            System.arraycopy(mSelect, 0, mRange.mSelect, 0, mSelect.length);
            System.arraycopy(mEndMin, 0, mRange.mEndMin, 0, mEndMin.length);
            System.arraycopy(mEndMax, 0, mRange.mEndMax, 0, mEndMax.length);
            System.arraycopy(mEndSelect, 0, mRange.mEndSelect, 0, mEndSelect.length);
            // Runs only after every setting and array above has been copied into the inner
            // builder.
            mRange.setUpRange(dialog, false);
            return dialog;
        }
    }
}
