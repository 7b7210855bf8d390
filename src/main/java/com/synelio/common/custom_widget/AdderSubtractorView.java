/*
 * A horizontal counter of a minus button, a number field and a plus button, kept between
 * mLeastValue and mMaximumValue. Button clicks go through onClick, which checks the bound before
 * calling setNumber. Typed text goes through the TextWatcher, which clamps it and rewrites the
 * field. Both paths share mNumber and the mSelfChange flag. showNumber raises that flag around its
 * own setText so the watcher ignores writes the view makes itself. A step or typed value past a
 * bound calls INumberListener instead of moving the number past it.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * A "- number +" counter between a least and a maximum value. A step past either bound leaves the
 * number as it is and tells {@link INumberListener} (setMoreListener above the maximum,
 * setLeastListener below the least). Typed values are clamped the same way.
 */
public class AdderSubtractorView extends LinearLayout implements View.OnClickListener {

    /** setDataType: whole numbers only */
    public static final int TYPE_INT = 100;

    private TextView mSubtract;
    private TextView mAdd;
    private EditText mEditText;
    private int mLeastValue = 0;
    private int mMaximumValue = Integer.MAX_VALUE;
    private int mNumber = 0;
    private int mStyle = 1;
    private int mDataType = TYPE_INT;
    private INumberListener mListener;
    /**
     * True only while showNumber writes the field. setText runs afterTextChanged synchronously, so
     * this flag is what lets the watcher skip the view's own writes.
     */
    private boolean mSelfChange = false;

    public AdderSubtractorView(Context context) {
        super(context);
        init();
    }

    public AdderSubtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdderSubtractorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSubtract = button("-");
        mEditText = new EditText(getContext());
        mEditText.setGravity(Gravity.CENTER);
        mEditText.setSingleLine(true);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
        mEditText.setBackgroundResource(R.drawable.adder_subtractor_bg);
        mAdd = button("+");
        addView(mSubtract, new LayoutParams(dp(36), dp(36)));
        addView(mEditText, new LayoutParams(0, dp(36), 1));
        addView(mAdd, new LayoutParams(dp(36), dp(36)));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSelfChange) {
                    return;
                }
                // An empty field is left empty and mNumber keeps its last value; getIntNumber then
                // reports mLeastValue.
                String text = s.toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                long value;
                try {
                    // Parsed as long so that digits beyond int range still compare against the
                    // maximum; for example "3000000000" with the default maximum is rewritten to
                    // 2147483647. Text too long even for a long is left unchanged.
                    value = Long.parseLong(text);
                } catch (NumberFormatException e) {
                    return;
                }
                // Example with least 1 and maximum 10: typing 15 shows 10 and reports 10 to
                // setMoreListener; typing 0 shows 1 and reports 1 to setLeastListener; typing 7
                // only stores 7.
                if (value > mMaximumValue) {
                    showNumber(mMaximumValue);
                    if (mListener != null) {
                        mListener.setMoreListener(mMaximumValue, AdderSubtractorView.this);
                    }
                } else if (value < mLeastValue) {
                    showNumber(mLeastValue);
                    if (mListener != null) {
                        mListener.setLeastListener(mLeastValue, AdderSubtractorView.this);
                    }
                } else {
                    mNumber = (int) value;
                }
            }
        });
        // The field starts at 0. Later setLeastValue or setMaximumValue calls do not move it into
        // range.
        setNumber(0);
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
        view.setBackgroundResource(R.drawable.adder_subtractor_bg);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Reads the field rather than mNumber, so an empty field counts as mLeastValue.
        int current = getIntNumber();
        if (v == mAdd) {
            // The long cast keeps current + 1 from wrapping when current is Integer.MAX_VALUE, the
            // default maximum. A blocked step leaves the number as it is and reports the current
            // value; for example, at 10 with maximum 10 the listener gets 10.
            if ((long) current + 1 > mMaximumValue) {
                if (mListener != null) {
                    mListener.setMoreListener(current, this);
                }
                return;
            }
            setNumber(current + 1);
        } else if (v == mSubtract) {
            if (current - 1 < mLeastValue) {
                if (mListener != null) {
                    mListener.setLeastListener(current, this);
                }
                return;
            }
            setNumber(current - 1);
        }
    }

    /**
     * setNumber is the path for clicks and setDefaultValue, while the watcher's clamping calls
     * showNumber directly. Neither one checks the bounds.
     */
    private void setNumber(int number) {
        mNumber = number;
        showNumber(number);
    }

    private void showNumber(int number) {
        mNumber = number;
        mSelfChange = true;
        mEditText.setText(String.valueOf(number));
        // Moving the selection after setText keeps the caret at the end of the new digits.
        mEditText.setSelection(mEditText.length());
        mSelfChange = false;
    }

    /** 当前数值；输入框为空时为最小值 */
    public int getIntNumber() {
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return mLeastValue;
        }
        // If the text does not fit an int, the last stored mNumber is returned instead.
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return mNumber;
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Only stores the bound; the shown number is checked against it at the next click or typed
     * change.
     */
    public void setLeastValue(int leastValue) {
        mLeastValue = leastValue;
    }

    public void setMaximumValue(int maximumValue) {
        mMaximumValue = maximumValue;
    }

    /**
     * Goes through setNumber with no bounds check, so a value outside the bounds is shown as it
     * is.
     */
    public void setDefaultValue(int value) {
        setNumber(value);
    }

    /** 1: buttons and field in boxes; 2: flat, no boxes. */
    public void setStyle(int style) {
        mStyle = style;
        int bg = style == 2 ? 0 : R.drawable.adder_subtractor_bg;
        mSubtract.setBackgroundResource(bg);
        mAdd.setBackgroundResource(bg);
        mEditText.setBackgroundResource(bg);
    }

    /** {@link #TYPE_INT} (100): the field takes whole numbers only. */
    public void setDataType(int dataType) {
        mDataType = dataType;
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public void setIntNumberListener(INumberListener listener) {
        mListener = listener;
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates; for example, 36 dp at density 2.0 gives 72 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface INumberListener {
        /** 超过最大值 */
        void setMoreListener(int number, View view);

        /** 低于最小值 */
        void setLeastListener(int number, View view);
    }
}
