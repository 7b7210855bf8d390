/*
 * Wraps one EditText and appends a status row beneath it, holding a warning label on the left and
 * a counter on the right. setUp must run once the child views exist. A view built in code runs it
 * from its constructor, and an inflated one runs it from onFinishInflate. setUp then picks the
 * first EditText child, or adds one, builds the row and attaches a TextWatcher. On each edit the
 * watcher redraws the counter and then forwards the text to the listener. mWarning is shared by
 * setTextWarnings, clearTextWarnings and isCountOverFlow.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * Wraps an EditText (its child in the layout, or one of its own) and shows under it a warning
 * line on the left and "length/max" on the right (attribute ctlMaxCount; 0 shows no counter). Text
 * changes go to {@link EditTextListener}. {@link #isCountOverFlow()} is true while a warning is
 * shown or the text is longer than maxCount.
 */
public class CountTextLayout extends LinearLayout {

    /**
     * Read from ctlMaxCount only when attributes are given; the Context-only constructor leaves it
     * at 0, so that instance shows no counter.
     */
    private int mMaxCount;
    private EditText mEditText;
    private TextView mWarningText;
    private TextView mCountText;
    private EditTextListener mEditTextListener;
    /**
     * Set only by setTextWarnings and cleared only by clearTextWarnings; while true,
     * isCountOverFlow is true whatever the length.
     */
    private boolean mWarning = false;

    public CountTextLayout(Context context) {
        super(context);
        // init(null) only sets the vertical orientation; setUp runs here because a view created in
        // code never receives onFinishInflate.
        init(null);
        setUp();
    }

    public CountTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML children are not attached yet at this point, so setUp is left to onFinishInflate.
        init(attrs);
    }

    public CountTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CountTextLayout);
            mMaxCount = a.getInt(R.styleable.CountTextLayout_ctlMaxCount, 0);
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The declared children now exist, so setUp can adopt the EditText from the layout instead
        // of creating a new one.
        setUp();
    }

    private void setUp() {
        // The loop stops at the first EditText; any later EditText children stay ordinary children
        // with no counter attached.
        for (int i = 0; i < getChildCount() && mEditText == null; i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                mEditText = (EditText) child;
            }
        }
        if (mEditText == null) {
            mEditText = new EditText(getContext());
            addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The row is added after the EditText, so in the vertical layout it sits below the field.
        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setOrientation(HORIZONTAL);
        mWarningText = new TextView(getContext());
        mWarningText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mWarningText.setTextColor(getResources().getColor(R.color.task_red));
        // Width 0 with weight 1 gives the warning all leftover width, which pushes the counter to
        // the right edge.
        bottom.addView(mWarningText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCountText = new TextView(getContext());
        mCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bottom.addView(mCountText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is refreshed before the listener runs, so a listener that calls
                // isCountOverFlow sees the new length.
                updateCount();
                if (mEditTextListener != null) {
                    mEditTextListener.textChangedListener(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Gives the starting state: warning hidden and counter drawn for any text already in the
        // field.
        clearTextWarnings();
    }

    private void updateCount() {
        // A max of 0 or below hides the counter entirely.
        if (mMaxCount <= 0) {
            mCountText.setVisibility(GONE);
            return;
        }
        mCountText.setVisibility(VISIBLE);
        int length = mEditText.length();
        mCountText.setText(length + "/" + mMaxCount);
        // Example: with 12 characters and max 10 the counter reads "12/10" in red; at exactly 10
        // it stays grey.
        mCountText.setTextColor(getResources().getColor(length > mMaxCount ? R.color.task_red : R.color.common_color_c7_96999e));
    }

    public void setEditTextListener(EditTextListener listener) {
        mEditTextListener = listener;
    }

    /**
     * Only the warning row changes here; the warning stays until clearTextWarnings is called.
     */
    public void setTextWarnings(String warning) {
        mWarning = true;
        mWarningText.setText(warning);
        mWarningText.setVisibility(VISIBLE);
    }

    public void clearTextWarnings() {
        mWarning = false;
        mWarningText.setText("");
        // INVISIBLE rather than GONE keeps the row's height, so the layout does not jump when a
        // warning later appears.
        mWarningText.setVisibility(INVISIBLE);
        updateCount();
    }

    public boolean isCountOverFlow() {
        // Example: max 10, length 8, no warning gives false; the same text after setTextWarnings
        // gives true.
        return mWarning || (mMaxCount > 0 && mEditText.length() > mMaxCount);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public interface EditTextListener {
        void textChangedListener(CharSequence s);
    }
}
