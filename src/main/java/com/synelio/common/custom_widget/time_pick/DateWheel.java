/*
 * A horizontal row of NumberPickers for year, month, day and, with time, hour and minute, all
 * backed by one Calendar, mValue. Each turn of any wheel runs readPickers, which rebuilds mValue
 * from every wheel and clamps it into the bounds. refresh then resets every wheel's range and
 * value from mValue. Either bound may be null, which leaves no limit on that side. getText and
 * getValue read only mValue.
 */
package com.synelio.common.custom_widget.time_pick;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month, day (and with time: hour, minute) wheels kept inside optional lower and upper
 * bounds: after each turn the value is clamped and the ranges of the smaller units follow.
 */
class DateWheel extends LinearLayout {

    private final boolean mWithTime;
    private final Calendar mMin;
    private final Calendar mMax;
    private final Calendar mValue;
    private final NumberPicker[] mPickers;

    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format(Locale.US, "%02d", value);
        }
    };

    DateWheel(Context context, boolean withTime, Calendar min, Calendar max, Calendar select, boolean unitLabels) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mWithTime = withTime;
        mMin = min;
        mMax = max;
        // The clone keeps turns of the wheels from changing the caller's Calendar. Seconds and
        // milliseconds are zeroed because no wheel shows them.
        mValue = (Calendar) select.clone();
        mValue.set(Calendar.SECOND, 0);
        mValue.set(Calendar.MILLISECOND, 0);
        // There is one label per picker index. Without time, only the first three labels are used.
        String[] units = {"年", "月", "日", "时", "分"};
        mPickers = new NumberPicker[withTime ? 5 : 3];
        NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
                refresh();
            }
        };
        for (int i = 0; i < mPickers.length; i++) {
            NumberPicker p = new NumberPicker(context);
            p.setWrapSelectorWheel(false);
            p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            // The year is shown as a plain number, and every other wheel uses two digits, so 5
            // shows as "05".
            if (i > 0) p.setFormatter(TWO_DIGITS);
            p.setOnValueChangedListener(listener);
            mPickers[i] = p;
            addView(p);
            if (unitLabels) {
                TextView unit = new TextView(context);
                unit.setText(units[i]);
                addView(unit);
            }
        }
        // Clamping before the first refresh means a starting value outside the bounds opens
        // already moved onto the nearest bound.
        clamp();
        refresh();
    }

    private void readPickers() {
        int year = mPickers[0].getValue();
        int month = mPickers[1].getValue() - 1;
        Calendar c = (Calendar) mValue.clone();
        // Setting the day to 1 before changing the year and month stops a long day from rolling
        // into the next month. The day is then capped at the real month length: for example, day
        // 31 picked with February in a non-leap year becomes 28.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, Math.min(mPickers[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mWithTime) {
            c.set(Calendar.HOUR_OF_DAY, mPickers[3].getValue());
            c.set(Calendar.MINUTE, mPickers[4].getValue());
        }
        // mValue is final, so the new time is copied into it rather than replacing the object.
        mValue.setTimeInMillis(c.getTimeInMillis());
        clamp();
    }

    private void clamp() {
        // The lower bound is applied first. If the lower bound is after the upper one, the value
        // ends at mMax.
        if (mMin != null && mValue.before(mMin)) mValue.setTimeInMillis(mMin.getTimeInMillis());
        if (mMax != null && mValue.after(mMax)) mValue.setTimeInMillis(mMax.getTimeInMillis());
    }

    /**
     * Compares the first `fields` of year, month, day and hour. refresh passes at most 4, which
     * stays inside the array.
     */
    private static boolean same(Calendar a, Calendar b, int fields) {
        int[] f = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY};
        for (int i = 0; i < fields; i++) {
            if (a.get(f[i]) != b.get(f[i])) return false;
        }
        return true;
    }

    private void setRange(int index, int lo, int hi, int value) {
        NumberPicker p = mPickers[index];
        p.setMinValue(lo);
        p.setMaxValue(hi);
        p.setValue(value);
    }

    private void refresh() {
        int now = Calendar.getInstance().get(Calendar.YEAR);
        // Without a bound, the year wheel reaches 100 years beyond whichever is further out, the
        // current year or the value's year. For example, with both equal to Y the range is Y-100
        // to Y+100.
        int minYear = mMin != null ? mMin.get(Calendar.YEAR) : Math.min(now, mValue.get(Calendar.YEAR)) - 100;
        int maxYear = mMax != null ? mMax.get(Calendar.YEAR) : Math.max(now, mValue.get(Calendar.YEAR)) + 100;
        // Math.max keeps the maximum from falling below the minimum.
        setRange(0, minYear, Math.max(minYear, maxYear), mValue.get(Calendar.YEAR));
        boolean atMin = mMin != null;
        boolean atMax = mMax != null;
        int[] fields = {Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        for (int i = 1; i < mPickers.length; i++) {
            // atMin stays true only while every larger unit equals the lower bound's, and only
            // then does this wheel start at the bound's own field. For example, with min on 10
            // March at 14:30 and the value on 10 March at 16:00, month starts at 3, day at 10 and
            // hour at 14, but minute starts at 0 because the hours differ.
            atMin = atMin && same(mValue, mMin, i);
            atMax = atMax && same(mValue, mMax, i);
            int field = fields[i - 1];
            // Calendar months count from 0, so 1 is added to show 1–12. readPickers subtracts it
            // again.
            int offset = field == Calendar.MONTH ? 1 : 0;
            int lo = atMin ? mMin.get(field) + offset : mValue.getActualMinimum(field) + offset;
            // getActualMaximum on mValue gives the real upper end, for example 29 days for
            // February in a leap year.
            int hi = atMax ? mMax.get(field) + offset : mValue.getActualMaximum(field) + offset;
            setRange(i, lo, Math.max(lo, hi), mValue.get(field) + offset);
        }
    }

    Calendar getValue() {
        // A clone is returned, so changes made by the caller do not reach the wheels.
        return (Calendar) mValue.clone();
    }

    /** "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with time. */
    String getText() {
        // Locale.US keeps ASCII digits whatever the device locale.
        String date = String.format(Locale.US, "%04d-%02d-%02d", mValue.get(Calendar.YEAR),
                mValue.get(Calendar.MONTH) + 1, mValue.get(Calendar.DAY_OF_MONTH));
        if (!mWithTime) return date;
        return date + String.format(Locale.US, " %02d:%02d", mValue.get(Calendar.HOUR_OF_DAY),
                mValue.get(Calendar.MINUTE));
    }
}
