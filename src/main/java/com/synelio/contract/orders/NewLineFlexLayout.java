/*
 * A FlexboxLayout that always wraps its children onto a new line when a row is full. The shorter
 * constructors chain to the three-argument one, so every path sets the wrap mode.
 */
package com.synelio.contract.orders;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 标签流式布局：一行放不下时换行，setMaxLine 限制最多显示的行数。
 */
public class NewLineFlexLayout extends FlexboxLayout {

    public NewLineFlexLayout(Context context) {
        this(context, null);
    }

    public NewLineFlexLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewLineFlexLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super has read the attributes, so it overrides any flexWrap set in XML.
        setFlexWrap(FlexWrap.WRAP);
    }
}
