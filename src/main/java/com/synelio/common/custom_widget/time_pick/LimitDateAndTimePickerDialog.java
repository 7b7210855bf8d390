/*
 * Builds a vertical body from top to bottom: a start label, a start DateWheel, an end label, an
 * end DateWheel and, with setNoLimit, a check box. The start wheel uses the bounds mMin and mMax
 * and starts from mSelect and mDate. The end wheel has its own bounds, mEndMin and mEndMax, and
 * starts from mEndSelect and mEndTimeStr. The two wheels do not limit each other. Confirm reads
 * both wheels' text at that moment.
 */
package com.synelio.common.custom_widget.time_pick;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;

import java.util.Calendar;

/**
 * Picks a range: a start and an end date-time, each inside its own bounds. With setNoLimit(true)
 * a "no limit" box leaves the end open, and the listener gets "" as end. Values are
 * "yyyy-MM-dd HH:mm".
 */
public class LimitDateAndTimePickerDialog extends Dialog {

    public interface OnDateTimeSelectedListener {
        void onDateTimeSelected(String start, String end);

        void onCancel();
    }

    private LimitDateAndTimePickerDialog(Context context) {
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

        public LimitDateAndTimePickerDialog create() {
            LimitDateAndTimePickerDialog dialog = new LimitDateAndTimePickerDialog(mContext);
            // setUpRange takes any Dialog and the time flag, and here it builds wheels with time.
            setUpRange(dialog, true);
            return dialog;
        }

        void setUpRange(Dialog dialog, boolean withTime) {
            Context context = dialog.getContext();
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            TextView startLabel = new TextView(context);
            startLabel.setText(R.string.widgets2_range_start);
            body.addView(startLabel);
            final DateWheel start = new DateWheel(context, withTime, bound(mMin, true),
                    bound(mMax, false), selection(mSelect, mDate), !mLanguageEng);
            body.addView(start);
            TextView endLabel = new TextView(context);
            endLabel.setText(R.string.widgets2_range_end);
            body.addView(endLabel);
            Calendar endSelect = selection(mEndSelect, mEndTimeStr);
            final DateWheel end = new DateWheel(context, withTime, bound(mEndMin, true),
                    bound(mEndMax, false), endSelect, !mLanguageEng);
            body.addView(end);
            final CheckBox noLimit = new CheckBox(context);
            noLimit.setText(R.string.widgets2_no_limit);
            // The listener is set before setChecked below, so a box that starts checked already
            // hides the end wheel.
            noLimit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // GONE removes the end wheel from the layout. It keeps its value, but that
                    // value is not delivered while the box is checked.
                    end.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                }
            });
            // Without setNoLimit the box is never added and stays unchecked, so confirm always
            // sends the end wheel's text.
            if (mNoLimit) {
                body.addView(noLimit);
                // The box starts checked only when mEndSelect[0] is UNSET and mEndTimeStr is
                // blank. For example, "" or "  " makes it checked, while null leaves it unchecked.
                noLimit.setChecked(mEndSelect[0] == UNSET && mEndTimeStr != null && mEndTimeStr.trim().isEmpty());
            }
            setUpDialog(dialog, mTitle, body, new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        // A checked box sends "" as the end instead of the hidden wheel's text.
                        mListener.onDateTimeSelected(start.getText(), noLimit.isChecked() ? "" : end.getText());
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) mListener.onCancel();
                }
            }, mDismissOnConfirm);
        }
    }
}
