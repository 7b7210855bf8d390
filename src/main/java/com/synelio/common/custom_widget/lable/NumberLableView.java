/*
 * Styles itself entirely in its constructor as a filled badge: a rounded coloured background,
 * white centred 10sp text and density-scaled horizontal padding. Its text comes from the layout or
 * setText.
 */
package com.synelio.common.custom_widget.lable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * A small filled badge (e.g. "new") with the text given in the layout.
 */
public class NumberLableView extends AppCompatTextView {

    public NumberLableView(Context context) {
        this(context, null);
    }

    public NumberLableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberLableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        // The 8dp corner and 4dp padding are converted by density. At density 3 they become 24px
        // and 12px.
        bg.setCornerRadius(8 * density);
        bg.setColor(Color.parseColor("#FE502E"));
        setBackgroundDrawable(bg);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int h = Math.round(4 * density);
        setPadding(h, 0, h, 0);
    }
}
