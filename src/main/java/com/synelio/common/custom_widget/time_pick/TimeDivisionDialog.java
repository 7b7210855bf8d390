/*
 * Builds a dialog with two NumberPicker wheels, hours 0–23 and minutes 0–59, separated by a colon
 * and preset from the text given to setData. create parses that text, builds the wheels and hands
 * the body to PickerBuilder.setUpDialog. The confirm action reads both wheels; the cancel action
 * tells the listener, and the dialog closes on confirm.
 */
package com.synelio.common.custom_widget.time_pick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * Picks a time of day (hour and minute). setData presets it from "HH:mm"; confirm delivers "HH:mm".
 */
public class TimeDivisionDialog extends Dialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(String times);

        void onTimeCanceled();
    }

    private TimeDivisionDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mData;
        private OnTimeSelectedListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setData(String time) {
            mData = time;
            return this;
        }

        public Builder setOnTimeSelectedListener(OnTimeSelectedListener listener) {
            mListener = listener;
            return this;
        }

        private static NumberPicker wheel(Context context, int max, int value) {
            NumberPicker picker = new NumberPicker(context);
            // Blocks focus on the picker's own text field, so the wheel changes by scrolling and
            // no keyboard opens.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(0);
            picker.setMaxValue(max);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int v) {
                    // Two-digit display with ASCII digits, so 5 shows as 05.
                    return String.format(Locale.US, "%02d", v);
                }
            });
            // Out-of-range presets are clamped: 25 on the hour wheel shows 23, and -3 shows 0.
            picker.setValue(Math.min(Math.max(value, 0), max));
            return picker;
        }

        public TimeDivisionDialog create() {
            TimeDivisionDialog dialog = new TimeDivisionDialog(mContext);
            Context context = dialog.getContext();
            int hour = 0;
            int minute = 0;
            if (mData != null) {
                // Only the first two colon-separated parts are read, so "08:30:15" presets 08:30.
                // Text without a colon or with a non-numeric hour leaves 00:00, while a
                // non-numeric minute keeps the parsed hour with minute 0.
                String[] parts = mData.trim().split(":");
                try {
                    if (parts.length >= 2) {
                        hour = Integer.parseInt(parts[0].trim());
                        minute = Integer.parseInt(parts[1].trim());
                    }
                } catch (NumberFormatException ignored) {
                    // Text that is not a time leaves the wheels at 00:00.
                }
            }
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.HORIZONTAL);
            body.setGravity(Gravity.CENTER);
            final NumberPicker hours = wheel(context, 23, hour);
            final NumberPicker minutes = wheel(context, 59, minute);
            TextView colon = new TextView(context);
            colon.setText(":");
            body.addView(hours);
            body.addView(colon);
            body.addView(minutes);
            PickerBuilder.setUpDialog(dialog, mTitle, body, new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        // Locale.US keeps the delivered "HH:mm" in ASCII digits; hour 7 and minute
                        // 5 give "07:05".
                        mListener.onTimeSelected(String.format(Locale.US, "%02d:%02d",
                                hours.getValue(), minutes.getValue()));
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) mListener.onTimeCanceled();
                }
            }, true);
            return dialog;
        }
    }
}
