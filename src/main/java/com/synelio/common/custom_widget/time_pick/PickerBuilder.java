/*
 * Collects the settings shared by the picker builders and provides three static helpers. bound
 * turns a field array into a Calendar limit, selection turns fields or text into the starting
 * Calendar, and setUpDialog builds the title, body and button frame. Setters write into five-slot
 * arrays indexed year, month, day, hour and minute, all starting at UNSET. They return the
 * concrete builder through self, so chained calls keep the subclass's methods. Subclasses read the
 * package-private fields directly when they create their dialog.
 */
package com.synelio.common.custom_widget.time_pick;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shared settings of the date/time picker builders (title, bounds, initial selection of the start
 * and, for range pickers, the end) and the dialog frame they all use: title, wheels, cancel and
 * confirm. Months are 1-based, as callers pass Calendar.MONTH + 1.
 */
abstract class PickerBuilder<B extends PickerBuilder<B>> {

    /**
     * Marks a slot the caller never set; Integer.MIN_VALUE is used because 0 is a valid hour or
     * minute.
     */
    static final int UNSET = Integer.MIN_VALUE;

    final Context mContext;
    String mTitle;
    boolean mLanguageEng;
    boolean mNoLimit;
    /**
     * Starts true, so confirm closes the dialog unless isDismiss(false) is called.
     */
    boolean mDismissOnConfirm = true;
    String mDate;
    String mEndTimeStr;
    /**
     * Slots 0 to 4 hold year, month (1-based), day, hour and minute; the End arrays hold the same
     * for the end of a range.
     */
    final int[] mMin = unset();
    final int[] mMax = unset();
    final int[] mSelect = unset();
    final int[] mEndMin = unset();
    final int[] mEndMax = unset();
    final int[] mEndSelect = unset();

    PickerBuilder(Context context) {
        mContext = context;
    }

    private static int[] unset() {
        return new int[]{UNSET, UNSET, UNSET, UNSET, UNSET};
    }

    /**
     * The unchecked cast holds as long as each subclass passes itself as B, as
     * LimitDatePickerDialog.Builder does.
     */
    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    private B put(int[] target, int index, int value) {
        target[index] = value;
        return self();
    }

    public B setTitle(String title) {
        mTitle = title;
        return self();
    }

    public B setLanguageEng(boolean eng) {
        mLanguageEng = eng;
        return self();
    }

    /** Lets the end be left open; the listener then gets "" as end. */
    public B setNoLimit(boolean noLimit) {
        mNoLimit = noLimit;
        return self();
    }

    /** false keeps the dialog open after confirm; the caller dismisses it. */
    public B isDismiss(boolean dismiss) {
        mDismissOnConfirm = dismiss;
        return self();
    }

    /** Initial value as text ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm[:ss]"). */
    public B setDate(String date) {
        mDate = date;
        return self();
    }

    public B setData(String date) {
        return setDate(date);
    }

    /** Initial end as text; an empty one starts with the end open when setNoLimit is on. */
    public B setEndTimeStr(String endTime) {
        mEndTimeStr = endTime;
        return self();
    }

    public B setMinYear(int v) { return put(mMin, 0, v); }
    public B setMinMonth(int v) { return put(mMin, 1, v); }
    public B setMinDay(int v) { return put(mMin, 2, v); }
    public B setMinHour(int v) { return put(mMin, 3, v); }
    public B setMinMin(int v) { return put(mMin, 4, v); }
    public B setMaxYear(int v) { return put(mMax, 0, v); }
    public B setMaxMonth(int v) { return put(mMax, 1, v); }
    public B setMaxDay(int v) { return put(mMax, 2, v); }
    public B setMaxHour(int v) { return put(mMax, 3, v); }
    public B setMaxMin(int v) { return put(mMax, 4, v); }
    public B setSelectYear(int v) { return put(mSelect, 0, v); }
    public B setSelectMonth(int v) { return put(mSelect, 1, v); }
    public B setSelectDay(int v) { return put(mSelect, 2, v); }
    public B setSelectHour(int v) { return put(mSelect, 3, v); }
    public B setSelectMin(int v) { return put(mSelect, 4, v); }
    public B setEndMinYear(int v) { return put(mEndMin, 0, v); }
    public B setEndMinMonth(int v) { return put(mEndMin, 1, v); }
    public B setEndMinDay(int v) { return put(mEndMin, 2, v); }
    public B setEndMinHour(int v) { return put(mEndMin, 3, v); }
    public B setEndMinMin(int v) { return put(mEndMin, 4, v); }
    public B setEndMaxMonth(int v) { return put(mEndMax, 1, v); }
    public B setEndSelectYear(int v) { return put(mEndSelect, 0, v); }
    public B setEndSelectMonth(int v) { return put(mEndSelect, 1, v); }
    public B setEndSelectDay(int v) { return put(mEndSelect, 2, v); }
    public B setEndSelectHour(int v) { return put(mEndSelect, 3, v); }
    public B setEndSelectMin(int v) { return put(mEndSelect, 4, v); }

    /** A bound from the fields set; null when no year is set. Unset fields take the outer end. */
    static Calendar bound(int[] f, boolean lower) {
        // Example: {2024, 2, UNSET, UNSET, UNSET} as an upper bound gives 29 Feb 2024 23:59, since
        // a missing day takes the month's last day; as a lower bound it gives 1 Feb 2024 00:00. An
        // unset month becomes December or January. A set day is clamped to 1 through the month's
        // last day, so 31 in April becomes 30; month, hour and minute are used as given.
        if (f[0] == UNSET) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        // clear drops the current time and leaves seconds and milliseconds at zero, so only the
        // fields set below count.
        c.clear();
        c.set(Calendar.YEAR, f[0]);
        c.set(Calendar.MONTH, (f[1] == UNSET ? (lower ? 1 : 12) : f[1]) - 1);
        // Read after year and month are set, so the last day matches that month, leap years
        // included.
        int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, f[2] == UNSET ? (lower ? 1 : last) : Math.min(Math.max(f[2], 1), last));
        c.set(Calendar.HOUR_OF_DAY, f[3] == UNSET ? (lower ? 0 : 23) : f[3]);
        c.set(Calendar.MINUTE, f[4] == UNSET ? (lower ? 0 : 59) : f[4]);
        return c;
    }

    /** The selection from the fields set, else from the text, else now. */
    static Calendar selection(int[] f, String text) {
        // Fields win whenever a year is set. Otherwise trimmed text of at least 10 characters is
        // tried. Shorter text, null text or a failed parse returns the current time with seconds
        // zeroed.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (f[0] != UNSET) {
            // Setting the day to 1 first keeps the month change from spilling over: on the 31st,
            // moving to a 30-day month would otherwise roll into the next month.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, f[0]);
            if (f[1] != UNSET) c.set(Calendar.MONTH, Math.min(Math.max(f[1], 1), 12) - 1);
            int last = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            // An unset day becomes 1, not today's day, while an unset hour or minute keeps the
            // current time.
            c.set(Calendar.DAY_OF_MONTH, f[2] == UNSET ? 1 : Math.min(Math.max(f[2], 1), last));
            if (f[3] != UNSET) c.set(Calendar.HOUR_OF_DAY, f[3]);
            if (f[4] != UNSET) c.set(Calendar.MINUTE, f[4]);
            return c;
        }
        if (text != null && text.trim().length() >= 10) {
            // Longest pattern first: SimpleDateFormat.parse ignores text after a match, so trying
            // yyyy-MM-dd first would accept "2024-05-06 10:30" and drop the time.
            String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
            for (String p : patterns) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.getDefault());
                    // Non-lenient parsing rejects dates such as 2024-02-30 instead of rolling them
                    // forward, so such text falls through every pattern to the current time.
                    sdf.setLenient(false);
                    c.setTime(sdf.parse(text.trim()));
                    return c;
                } catch (ParseException ignored) {
                }
            }
        }
        return c;
    }

    /**
     * Fills the dialog: title, the body, and cancel/confirm buttons. Confirm runs onConfirm and
     * closes the dialog unless dismissOnConfirm is false; cancel, back and outside touch run
     * onCancel.
     */
    static void setUpDialog(final Dialog dialog, String title, View body, final Runnable onConfirm,
                            final Runnable onCancel, final boolean dismissOnConfirm) {
        Context context = dialog.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp converted to pixels with the screen density, used as the title padding on all four
        // sides.
        int pad = Math.round(12 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(Color.parseColor("#45494E"));
        titleView.setPadding(pad, pad, pad, pad);
        titleView.setText(title);
        root.addView(titleView);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(R.string.widgets2_cancel);
        Button confirm = new Button(context);
        confirm.setText(R.string.widgets2_confirm);
        // Zero width with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        // The only place onCancel runs; the cancel button below calls dialog.cancel, so it reaches
        // onCancel through here too.
        dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface d) {
                if (onCancel != null) onCancel.run();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before onConfirm, and dismiss does not trigger the cancel
                // listener, so a confirm never also runs onCancel. With dismissOnConfirm false the
                // dialog stays open and onConfirm can run more than once.
                if (dismissOnConfirm) dialog.dismiss();
                if (onConfirm != null) onConfirm.run();
            }
        });
    }
}
