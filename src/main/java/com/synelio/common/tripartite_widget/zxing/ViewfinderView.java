/*
 * Each draw derives a square frame from the view's current size and covers the area around it with
 * four rectangles. It then marks the frame's corners with eight bars and draws a line across its
 * middle in the corner colour. Nothing but the reused mFrame is kept between draws, so
 * drawViewfinder only has to invalidate.
 */
package com.synelio.common.tripartite_widget.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: dims everything outside a centred square, marks the square's
 * corners and draws a scan line across it, to show where to hold the code.
 */
public class ViewfinderView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw rather than allocated in onDraw.
     */
    private final Rect mFrame = new Rect();
    private final int mMaskColor = Color.parseColor("#60000000");
    private final int mCornerColor = Color.parseColor("#405EC1");
    private final float mDensity;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    /** Redraws the viewfinder (after a scan result was handled). */
    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and there is nothing to place.
        if (width == 0 || height == 0) {
            return;
        }
        // Example for a 1080 by 1920 view: side 720, left 180, top 600, so the frame runs from
        // (180, 600) to (900, 1320).
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        mFrame.set(left, top, left + side, top + side);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mMaskColor);
        // The top and bottom strips span the full width while the side strips span only the
        // frame's height, so the four pieces never overlap and no area is painted twice.
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        // At density 3 the corner arms are 48 pixels long and 9 thick; the thickness never drops
        // below 2 pixels.
        int length = (int) (16 * mDensity);
        int thick = (int) Math.max(2, 3 * mDensity);
        mPaint.setColor(mCornerColor);
        // Each corner is two bars inside the frame, one along the top or bottom edge and one along
        // the side.
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + length, mFrame.top + thick, mPaint);
        canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + thick, mFrame.top + length, mPaint);
        canvas.drawRect(mFrame.right - length, mFrame.top, mFrame.right, mFrame.top + thick, mPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.top, mFrame.right, mFrame.top + length, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - thick, mFrame.left + length, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.left, mFrame.bottom - length, mFrame.left + thick, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - length, mFrame.bottom - thick, mFrame.right, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right - thick, mFrame.bottom - length, mFrame.right, mFrame.bottom, mPaint);

        int middle = mFrame.centerY();
        // A 2-pixel line through the frame's centre, inset by the corner thickness so it runs
        // between the inner edges of the side bars.
        canvas.drawRect(mFrame.left + thick, middle - 1, mFrame.right - thick, middle + 1, mPaint);
    }
}
