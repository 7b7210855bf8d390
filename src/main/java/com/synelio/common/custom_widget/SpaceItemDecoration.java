package com.synelio.common.custom_widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around RecyclerView items: half the horizontal space on the left and right of each item
 * and half the vertical space above and below it, so neighbours are the full space apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mHorizontalSpace / 2;
        outRect.right = mHorizontalSpace / 2;
        outRect.top = mVerticalSpace / 2;
        outRect.bottom = mVerticalSpace / 2;
    }
}
