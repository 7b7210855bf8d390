/*
 * Lays out a horizontal bar: a text that takes the free width, and a close mark at the right edge.
 * setTipTextColor applies the enum's colours to the background, text and mark, sets the text, and
 * shows the mark only for style TYPE_CLOSE. The constructor calls it once with GENERAL, so a fresh
 * bar is already coloured. Tapping the mark hides this whole view and then runs the listener
 * stored by the latest setTipTextColor call.
 */
package com.synelio.common.custom_widget.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A one-line tip bar coloured by its ColorTypeEnum. Style TYPE_CLOSE adds a close mark on the
 * right: tapping it hides the bar and tells the listener.
 */
public class TipsText extends LinearLayout {

    /** Plain tip. */
    private static final int TYPE_PLAIN = 1;
    /** Tip with a close mark. */
    private static final int TYPE_CLOSE = 3;

    public interface OnArrayClickListener {
        void onClick();
    }

    private final TextView mText;
    private final TextView mClose;
    private OnArrayClickListener mListener;

    public TipsText(Context context) {
        this(context, null);
    }

    public TipsText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(10 * getResources().getDisplayMetrics().density);
        // 10 dp at the sides and half that, 5 dp, above and below.
        setPadding(pad, pad / 2, pad, pad / 2);
        mText = new TextView(context);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClose = new TextView(context);
        mClose.setText("×");
        mClose.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mClose.setPadding(pad, 0, 0, 0);
        // Hidden at first; setTipTextColor decides its visibility from the style.
        mClose.setVisibility(GONE);
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole bar, not just the mark; nothing in this class shows it again.
                setVisibility(GONE);
                if (mListener != null) mListener.onClick();
            }
        });
        addView(mClose);
        setTipTextColor(ColorTypeEnum.GENERAL, null, TYPE_PLAIN);
    }

    public void setTipTextColor(ColorTypeEnum type, String text, int style) {
        // Passes a null listener, so this overload also removes any listener set earlier.
        setTipTextColor(type, text, style, null);
    }

    public void setTipTextColor(ColorTypeEnum type, String text, int style, OnArrayClickListener listener) {
        mListener = listener;
        setBackgroundColor(type.getBackgroundColor());
        mText.setTextColor(type.getTextColor());
        mClose.setTextColor(type.getTextColor());
        mText.setText(text);
        // Any style other than 3 hides the close mark.
        mClose.setVisibility(style == TYPE_CLOSE ? VISIBLE : GONE);
    }
}
