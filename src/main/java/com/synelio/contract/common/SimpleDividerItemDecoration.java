/*
 * Draws a thin line between RecyclerView items. getItemOffsets reserves mSize pixels after each
 * child except the last, and onDraw paints a rectangle into exactly that gap at the right or
 * bottom edge. Both go through isLast, so reserved space and painted lines stay in step.
 */
package com.synelio.contract.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间的细分割线（orientation 为 LinearLayoutManager 的方向），最后一项不画。
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared only with HORIZONTAL; any other value is treated as vertical.
     */
    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleDividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Half a density unit rounded, with a floor of one pixel. Density 3.0 gives round(1.5) =
        // 2, density 1.0 gives round(0.5) = 1, and density 0.75 gives round(0.375) = 0, which is
        // raised to 1.
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 0.5f));
        mPaint.setColor(0xFFE5E5E5);
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION counts as last, so a view with no adapter position gets neither a gap nor a
        // line.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, mSize, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The line starts at the child's right edge and spans its height, filling the
                // space the offset reserved.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            } else {
                // The line starts at the child's bottom edge and spans its width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            }
        }
    }
}
