/*
 * Draws a track, a filled part, a thumb and an optional value label, and turns touches into a
 * progress from 0 to 100. Drawing and touch handling map between x and progress over the same
 * span. That span runs from the left padding plus the thumb radius to the right padding minus it,
 * so the thumb centre stays inside the view. Only drags notify the two listeners, which get the
 * same value in a fixed order. mMaxSlideRange limits drags only; setProgress can still go up to
 * 100.
 */
package com.synelio.common.custom_widget.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider from 0 to 100. Dragging moves the thumb, capped at the max slide range, and
 * tells both listeners the new progress; setProgress changes it silently. With setIsTextShow the
 * progress is written above the thumb.
 */
public class RangeBar extends View {

    /**
     * Fixed top of the scale; nothing here changes it.
     */
    private static final int MAX = 100;

    public interface OnRangeBarChangeListener {
        void onProgressChanged(int progress);
    }

    public interface OnUIRangeBarChangeListener {
        void onProgressChanged(int progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress;
    /**
     * Defaults to MAX, so drags cover the full scale until setMaxSlideRange lowers it.
     */
    private int mMaxSlideRange = MAX;
    private boolean mIsTextShow = true;
    private OnRangeBarChangeListener mListener;
    private OnUIRangeBarChangeListener mUIListener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    public void setOnUIRangeBarChangeListener(OnUIRangeBarChangeListener listener) {
        mUIListener = listener;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 becomes 100. No listener is called.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /** The highest progress a drag can reach. */
    public void setMaxSlideRange(int maxSlideRange) {
        // A thumb already past the new limit stays where it is until the next touch, which clamps
        // it.
        mMaxSlideRange = Math.max(0, Math.min(MAX, maxSlideRange));
    }

    public void setIsTextShow(boolean show) {
        mIsTextShow = show;
        invalidate();
    }

    private float radius() {
        // 8dp in pixels, read on each call from the current display metrics.
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the thumb diameter plus twice the text size for the label. At density and
        // scaledDensity 2 this is 32 + 48 = 80px, then resolved against the parent's spec.
        int h = Math.round(radius() * 2 + mPaint.getTextSize() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float left = getPaddingLeft() + r;
        float right = getWidth() - getPaddingRight() - r;
        // The track sits one radius above the bottom padding, so the thumb reaches the bottom edge
        // and the label has space above it.
        float cy = getHeight() - getPaddingBottom() - r;
        // Left 20, right 220 and progress 25 give 20 + 200 * 25 / 100 = 70.
        float x = left + (right - left) * mProgress / MAX;
        // Both lines use half the radius as stroke width. The paint keeps its default fill style,
        // so the thumb circle is solid.
        mPaint.setStrokeWidth(r / 2);
        mPaint.setColor(Color.parseColor("#D5D7DC"));
        canvas.drawLine(left, cy, right, cy, mPaint);
        mPaint.setColor(Color.parseColor("#405EC1"));
        canvas.drawLine(left, cy, x, cy, mPaint);
        canvas.drawCircle(x, cy, r, mPaint);
        if (mIsTextShow) {
            // Centred on the thumb by the CENTER alignment, with the baseline 1.5 radii above the
            // track centre, in the thumb colour.
            canvas.drawText(mProgress + "", x, cy - r * 1.5f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the gesture goes on to other handlers.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture once it starts on the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float r = radius();
                float left = getPaddingLeft() + r;
                float width = getWidth() - getPaddingRight() - r - left;
                // The inverse of the onDraw mapping: left 20, width 200 and touch x 120 give
                // round(100 * 100 / 200) = 50. A width of zero or less, before layout or with
                // large padding, yields 0.
                int progress = width <= 0 ? 0 : Math.round((event.getX() - left) * MAX / width);
                // With a range of 60, a touch at 90 stops at 60. Touches left of the track give 0.
                progress = Math.max(0, Math.min(mMaxSlideRange, progress));
                // Listeners fire only on change, so a finger held still sends no repeats.
                if (progress != mProgress) {
                    mProgress = progress;
                    invalidate();
                    if (mListener != null) mListener.onProgressChanged(progress);
                    if (mUIListener != null) mUIListener.onProgressChanged(progress);
                }
                return true;
            default:
                // Other actions, such as cancel, are consumed and leave the progress unchanged.
                return true;
        }
    }
}
