/*
 * Draws 27 labels (A to Z, then "#") in equal horizontal bands of the view's height, and maps
 * touch positions to the same bands. mChoose carries the touched index between onTouchEvent and
 * onDraw. A touch sets it and invalidates, and drawing colours that label. Lifting the finger
 * reports the letter once more and resets mChoose to -1.
 */
package com.synelio.common.custom_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.synelio.common.R;

/**
 * The A-Z index beside a contact list. Touching or sliding over a letter reports it to
 * {@link OnTouchLetterChangeListenner#onTouchLetterChange(boolean, String)} (isTouch false when the
 * finger lifts).
 */
public class SectionBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListenner mListener;
    /**
     * Index of the highlighted label, or -1 while no finger is down.
     */
    private int mChoose = -1;

    public SectionBar(Context context) {
        this(context, null);
    }

    public SectionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getHeight() / (float) LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(getResources().getColor(i == mChoose ? R.color.task_blue : R.color.common_color_c7_96999e));
            float centerY = itemHeight * i + itemHeight / 2;
            // drawText takes a baseline, so subtracting the mean of ascent and descent centres the
            // glyphs vertically in the band.
            canvas.drawText(LETTERS[i], getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a band: with height 540, y 100 gives 100/540*27 = 5, which is "F". Math.max
        // avoids dividing by zero before layout.
        int index = (int) (event.getY() / Math.max(getHeight(), 1) * LETTERS.length);
        // Touches above or below the view, as in a drag out of it, clamp to "A" or "#".
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Reports only when the finger enters a new band, not on every move event.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchLetterChange(true, LETTERS[index]);
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN is what makes the later MOVE and UP events arrive here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null && mChoose >= 0) {
                    mListener.onTouchLetterChange(false, LETTERS[mChoose]);
                }
                // Reset so that the next touch reports even the same letter again.
                mChoose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean isTouch, String letter);
    }
}
