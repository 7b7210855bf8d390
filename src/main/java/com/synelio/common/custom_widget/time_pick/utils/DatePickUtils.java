package com.synelio.common.custom_widget.time_pick.utils;

import android.content.Context;

import com.synelio.common.custom_widget.time_pick.DateAndTimePickerDialog;

/**
 * Shortcut for showing a date-and-time picker that starts on a given value.
 */
public class DatePickUtils {

    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(String date);
    }

    /** Shows the picker starting on dateTime (now when empty); the pick arrives as "yyyy-MM-dd HH:mm". */
    public static void showDateAndTimeDialog(Context context, String dateTime, String title,
                                             final OnDateTimeSelectedListener listener) {
        new DateAndTimePickerDialog.Builder(context)
                .setData(dateTime)
                .setTitle(title)
                .setOnDateSelectedListener(new DateAndTimePickerDialog.OnDateTimeSelectedListener() {
                    @Override
                    public void onDateTimeSelected(String selected) {
                        if (listener != null) listener.onDateTimeSelected(selected);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .create()
                .show();
    }
}
