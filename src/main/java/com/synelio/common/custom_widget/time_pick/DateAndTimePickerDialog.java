/*
 * Builds a DateWheel with hour and minute wheels, using the bounds and starting value from
 * PickerBuilder's fields through bound and selection. It hands that wheel to setUpDialog with
 * confirm and cancel actions. Confirm reads wheel.getText() at that moment, so it reports the
 * clamped value the wheels show, as "yyyy-MM-dd HH:mm".
 */
package com.synelio.common.custom_widget.time_pick;

import android.app.Dialog;
import android.content.Context;

/**
 * A year/month/day/hour/minute picker dialog inside optional bounds. Confirm delivers "yyyy-MM-dd HH:mm".
 */
public class DateAndTimePickerDialog extends Dialog {

    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(String dateTime);

        void onCancel();
    }

    private DateAndTimePickerDialog(Context context) {
        super(context);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private OnDateTimeSelectedListener mListener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setOnDateSelectedListener(OnDateTimeSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public DateAndTimePickerDialog create() {
            final DateAndTimePickerDialog dialog = new DateAndTimePickerDialog(mContext);
            // true adds the hour and minute wheels. !mLanguageEng shows a unit label after each
            // wheel unless the English setting is on.
            final DateWheel wheel = new DateWheel(dialog.getContext(), true, bound(mMin, true),
                    bound(mMax, false), selection(mSelect, mDate), !mLanguageEng);
            setUpDialog(dialog, mTitle, wheel, new Runnable() {
                @Override
                public void run() {
                    // The text is read when confirm runs, not when the dialog is built, so it
                    // reflects the user's last turn.
                    if (mListener != null) mListener.onDateTimeSelected(wheel.getText());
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
