/*
 * Builds a dialog whose body is one horizontal row: the left text, a single wheel over the given
 * texts, then the right text. The wheel comes from ChoosePickerDialog.createWheel, so it starts on
 * the setSelection text when the list holds it and on the first item otherwise. The row goes to
 * PickerBuilder.setUpDialog together with a confirm action and a cancel action. The Builder
 * setters only store values, and nothing is built until create() runs.
 */
package com.synelio.common.custom_widget.time_pick;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * A one-wheel text picker with a fixed text on each side of the wheel (e.g. "total" | 3 | "floors").
 * Confirm delivers the picked text and its index.
 */
public class BothSidesWithTextPickerDialog extends Dialog {

    public interface OnSelectedListener {
        void onSelected(String selected, int index);

        void onCancel();
    }

    /**
     * Private, so a dialog can only be made through Builder.create().
     */
    private BothSidesWithTextPickerDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mLeftTitle;
        private String mRightTitle;
        private List<String> mData;
        private String mSelection;
        private OnSelectedListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setLeftTitle(String leftTitle) {
            mLeftTitle = leftTitle;
            return this;
        }

        public Builder setRightTitle(String rightTitle) {
            mRightTitle = rightTitle;
            return this;
        }

        public Builder setData(List<String> data) {
            mData = data;
            return this;
        }

        public Builder setSelection(String selection) {
            mSelection = selection;
            return this;
        }

        public Builder setOnDataSelectedListener(OnSelectedListener listener) {
            mListener = listener;
            return this;
        }

        public BothSidesWithTextPickerDialog create() {
            BothSidesWithTextPickerDialog dialog = new BothSidesWithTextPickerDialog(mContext);
            Context context = dialog.getContext();
            LinearLayout body = new LinearLayout(context);
            body.setOrientation(LinearLayout.HORIZONTAL);
            body.setGravity(Gravity.CENTER);
            TextView left = new TextView(context);
            left.setText(mLeftTitle);
            // With null or empty data the wheel gets no range of texts, so the confirm action
            // checks the list before it reads the wheel.
            final NumberPicker wheel = ChoosePickerDialog.createWheel(context, mData, mSelection);
            TextView right = new TextView(context);
            right.setText(mRightTitle);
            body.addView(left);
            body.addView(wheel);
            body.addView(right);
            PickerBuilder.setUpDialog(dialog, mTitle, body, new Runnable() {
                @Override
                public void run() {
                    // The wheel value is an index into mData because createWheel maps 0..size-1
                    // onto the texts. For example, with texts ["1","2","3"] and the wheel on "2",
                    // the listener gets onSelected("2", 1).
                    if (mListener != null && mData != null && !mData.isEmpty()) {
                        mListener.onSelected(mData.get(wheel.getValue()), wheel.getValue());
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    // The listener hears of a cancel even when there was no data to pick from.
                    if (mListener != null) mListener.onCancel();
                }
            }, true);
            return dialog;
        }
    }
}
