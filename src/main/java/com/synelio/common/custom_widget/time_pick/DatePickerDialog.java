/*
 * Builds a DateWheel with only year, month and day wheels inside the bounds from PickerBuilder's
 * fields. It gives the wheel to setUpDialog with confirm and cancel actions. The dialog runs on a
 * light theme wrapper around the caller's context. Confirm delivers wheel.getText() as
 * "yyyy-MM-dd".
 */
package com.synelio.common.custom_widget.time_pick;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;

import com.synelio.common.R;

/**
 * A year/month/day picker dialog inside optional bounds. Confirm delivers "yyyy-MM-dd".
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(String date);

        void onCancel();
    }

    private DatePickerDialog(Context context) {
        // 面板是白色的（PickerBuilder）：横屏（深色主题）页面上也用浅色主题，滚轮与按钮的文字可读
        super(new ContextThemeWrapper(context, R.style.ThemeOverlay_AppCompat_Light));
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
            // false builds three wheels, so getText leaves out any hour and minute the starting
            // value carries. !mLanguageEng shows the unit labels unless the English setting is on.
            final DateWheel wheel = new DateWheel(dialog.getContext(), false, bound(mMin, true),
                    bound(mMax, false), selection(mSelect, mDate), !mLanguageEng);
            setUpDialog(dialog, mTitle, wheel, new Runnable() {
                @Override
                public void run() {
                    // The text is read when confirm runs, so it is the clamped value the wheels
                    // show at that moment.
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
