/*
 * Appends one InputFilter to those FilterEdittext set up. Each superclass constructor calls its
 * own private init first, so the emoji filter runs before this one in every constructor path. The
 * filter rebuilds the text as it would be after the edit and rejects the edit only when that text
 * has a dot followed by too many digits.
 */
package com.synelio.resource_center.customView;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * FilterEdittext that, when its text is a number, keeps at most two digits after the decimal
 * point.
 */
public class FilterDecimalEdittext extends FilterEdittext {

    /**
     * Longest allowed digit run after the dot.
     */
    private static final int DECIMAL_DIGITS = 2;

    public FilterDecimalEdittext(Context context) {
        super(context);
        init();
    }

    public FilterDecimalEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterDecimalEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Adds to the filters rather than replacing them, keeping XML maxLength and the emoji filter.
     */
    private void init() {
        addFilter(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Splices the incoming text into the current one; example: dest "3.1", "4" typed
                // at the end gives "3.14".
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // Text without a dot, such as "12", or with other characters passes unchanged
                // because null keeps the edit.
                if (!result.matches("-?\\d*\\.\\d*")) {
                    return null;
                }
                int dot = result.indexOf('.');
                // Example: "3.141" has its dot at 1 and length 5, so 5-1-1 = 3 > 2 and "" drops
                // the whole insertion, pasted text too.
                return result.length() - dot - 1 > DECIMAL_DIGITS ? "" : null;
            }
        });
    }
}
