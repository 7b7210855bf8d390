/*
 * Builds a horizontal "-" button, number field and "+" button in code, and keeps the number on
 * display in mNumber. Button clicks step the number by one. Typed text is read back when the IME
 * action fires or when the field loses focus. Both routes end in setNumber, which may ask the
 * listener about zero and then reports the new value. show is the one place that writes mNumber,
 * the field text and the enabled state of both buttons, so those three always change together.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * A "- number +" stepper for whole numbers from 0 to the max value. Every change made with the
 * buttons or confirmed in the field goes to {@link OnNumSetListener#onIntNumSet(int, View)} with
 * this view. Before a step down to 0, dispatchIntNumZero is asked first: true means the listener
 * took care of it and the number stays. {@link #setOutSideNumber(int)} shows a number without
 * telling the listener.
 */
public class NumAddSubView extends LinearLayout implements View.OnClickListener {

    private TextView mSub;
    private TextView mAdd;
    private EditText mNumEdt;
    /**
     * Last accepted value. Only show writes it, so it matches the field text after every button
     * step or commit, but not while the user is typing.
     */
    private int mNumber = 0;
    /**
     * Upper bound for both steps and typed values; the lower bound is fixed at 0.
     */
    private int mMaxValue = Integer.MAX_VALUE;
    private OnNumSetListener mListener;

    public NumAddSubView(Context context) {
        super(context);
        init();
    }

    public NumAddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumAddSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mSub = button("-");
        mAdd = button("+");
        mNumEdt = new EditText(getContext());
        mNumEdt.setGravity(Gravity.CENTER);
        mNumEdt.setSingleLine(true);
        mNumEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        mNumEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mNumEdt.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
        mNumEdt.setBackgroundResource(R.drawable.adder_subtractor_bg);
        mNumEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs the same commit as on focus loss. If both fire for one edit, the second
                // finds value == mNumber and reports nothing again.
                commitTyped();
                // Returning false leaves the action unconsumed, so the EditText still runs its own
                // handling of the Done action.
                return false;
            }
        });
        mNumEdt.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    commitTyped();
                }
            }
        });
        addView(mSub, new LayoutParams(dp(30), dp(30)));
        addView(mNumEdt, new LayoutParams(dp(60), dp(30)));
        addView(mAdd, new LayoutParams(dp(30), dp(30)));
        show(0);
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(getResources().getColor(R.color.common_color_c5_45494e));
        view.setBackgroundResource(R.drawable.adder_subtractor_bg);
        view.setOnClickListener(this);
        return view;
    }

    private void commitTyped() {
        String text = mNumEdt.getText().toString().trim();
        int value;
        try {
            // An empty field counts as 0. Digits-only input can still hold a number too large for
            // an int, such as "99999999999"; it fails to parse and is taken as the max value.
            value = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            value = mMaxValue;
        }
        // Clamps typed values: with max 20, "35" gives 20.
        if (value > mMaxValue) {
            value = mMaxValue;
        }
        // For an unchanged value the field is rewritten without calling the listener, so "007"
        // goes back to "7" and a cleared field to "0".
        if (value == mNumber) {
            show(value);
            return;
        }
        setNumber(value);
    }

    @Override
    public void onClick(View v) {
        if (v == mAdd) {
            // The enabled state set in show already blocks presses at the limits; these checks
            // keep onClick in range on their own.
            if (mNumber < mMaxValue) {
                setNumber(mNumber + 1);
            }
        } else if (v == mSub) {
            if (mNumber > 0) {
                setNumber(mNumber - 1);
            }
        }
    }

    private void setNumber(int number) {
        // Only a move to 0 asks dispatchIntNumZero. Example: mNumber is 1, "-" is pressed and the
        // listener returns true. show(1) then puts the old number back in the field, and
        // onIntNumSet is not called.
        if (number == 0 && mListener != null && mListener.dispatchIntNumZero(this)) {
            show(mNumber);
            return;
        }
        // The view is updated before onIntNumSet, so getNumber inside the callback already returns
        // the new value.
        show(number);
        if (mListener != null) {
            mListener.onIntNumSet(number, this);
        }
    }

    private void show(int number) {
        mNumber = number;
        mNumEdt.setText(String.valueOf(number));
        // "-" is disabled at 0 and "+" at mMaxValue; with max 5 and number 5, only "-" stays
        // enabled.
        mSub.setEnabled(number > 0);
        mAdd.setEnabled(number < mMaxValue);
    }

    /** 外部设置数量，不回调 */
    public void setOutSideNumber(int number) {
        show(number);
    }

    public int getNumber() {
        return mNumber;
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        // Refreshes only the "+" state; mNumber and the field keep their value.
        mAdd.setEnabled(mNumber < mMaxValue);
    }

    /** 输入框最多几位 */
    public void setMaxLength(int maxLength) {
        // setFilters replaces every filter on the field with this single length filter.
        mNumEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnNumSetListener(OnNumSetListener listener) {
        mListener = listener;
    }

    private int dp(float value) {
        // Converts dp to pixels and drops the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnNumSetListener {
        void onIntNumSet(int num, View view);

        void onDoubleNumSet(double num, View view);

        /** @return true if the listener handles the step to 0 itself and the number stays */
        boolean dispatchIntNumZero(View view);

        boolean dispatchDoubleNumZero(View view);
    }
}
