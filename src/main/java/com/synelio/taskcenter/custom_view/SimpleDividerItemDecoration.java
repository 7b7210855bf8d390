/*
 * Works in two passes. getItemOffsets reserves mSize pixels after each item except the last, and
 * onDraw paints a rectangle into that gap beside each attached child, so the painted line fills
 * exactly the space that was reserved.
 */
package com.synelio.taskcenter.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px light grey line between the rows of a RecyclerView (or between its columns when the
 * orientation is LinearLayoutManager.HORIZONTAL). The last item gets no line.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;
    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Half a dp, rounded, and at least one pixel. Density 3.0 gives round(1.5) = 2 px, density
        // 1.0 gives round(0.5) = 1 px, and density 0.75 gives 0, which is raised to 1.
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        mPaint.setColor(DIVIDER_COLOR);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last item gets no gap, and neither do views without an adapter position, such as
        // ones being removed. Every orientation other than HORIZONTAL is treated as vertical.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, mSize, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The line starts at the child's right edge, inside the gap that getItemOffsets
                // added on that side.
                int left = child.getRight();
                c.drawRect(left, child.getTop(), left + mSize, child.getBottom(), mPaint);
            } else {
                int top = child.getBottom();
                c.drawRect(child.getLeft(), top, child.getRight(), top + mSize, mPaint);
            }
        }
    }
}
