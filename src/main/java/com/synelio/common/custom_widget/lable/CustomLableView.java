/*
 * Styles itself entirely in its constructor: an outlined rounded background, text in the same
 * colour as the outline, centred 11sp text, and horizontal padding. All sizes are scaled by screen
 * density. setLableText simply sets the text.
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
 * A small outlined label chip showing one text.
 */
public class CustomLableView extends AppCompatTextView {

    public CustomLableView(Context context) {
        this(context, null);
    }

    public CustomLableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density turns dp into pixels. At density 2 the corner is 4px, the stroke 2px and the
        // side padding 8px.
        float density = getResources().getDisplayMetrics().density;
        int color = Color.parseColor("#405EC1");
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(2 * density);
        // The stroke never drops below 1px, however low the density.
        bg.setStroke(Math.max(1, Math.round(density)), color);
        setBackgroundDrawable(bg);
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int h = Math.round(4 * density);
        setPadding(h, 0, h, 0);
    }

    public void setLableText(String text) {
        setText(text);
    }
}
