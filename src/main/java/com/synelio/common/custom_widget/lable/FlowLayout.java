/*
 * setLableData rebuilds every child from the list as a TextView that styleChip colours. A chip's
 * click handler flips the select flag on the bean itself, restyles that one chip and reports the
 * bean. onMeasure and onLayout apply the same row-wrapping rule, with mSpacing between chips and
 * between rows. Measuring decides the height and layout places the children, so the two methods
 * must stay in step.
 */
package com.synelio.common.custom_widget.lable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.common.bean.lable.DynamicStateLableBean;

import java.util.ArrayList;

/**
 * Shows DynamicStateLableBean chips left to right, wrapping to new rows. Tapping a clickable chip
 * flips its selected state, redraws it and tells the listener with the bean and its position.
 * The style (setLableData's second argument, else each bean's type) picks the chip colours:
 * 3 is a plain grey tag, any other a blue chip, filled when selected.
 */
public class FlowLayout extends ViewGroup {

    public interface OnLableItemClickLister {
        void onLableItemClick(DynamicStateLableBean lable, int position);
    }

    private OnLableItemClickLister mListener;
    /**
     * The 8dp gap, computed once, serves both between chips and between rows.
     */
    private final int mSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = Math.round(8 * getResources().getDisplayMetrics().density);
    }

    public void setOnLableItemClickLister(OnLableItemClickLister listener) {
        mListener = listener;
    }

    public void setLableData(ArrayList<DynamicStateLableBean> data) {
        setLableData(data, 0);
    }

    /**
     * Existing chips are removed first, so each call replaces the content; a null list leaves the
     * layout empty.
     */
    public void setLableData(ArrayList<DynamicStateLableBean> data, int style) {
        removeAllViews();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            final DynamicStateLableBean bean = data.get(i);
            final int position = i;
            // A style of 0 means "use each bean's type". For example, style 0 with a bean of type
            // 3 gives a grey tag, while a nonzero style such as 5 applies to every bean.
            final int chipStyle = style != 0 ? style : bean.getType();
            final TextView chip = new TextView(getContext());
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int pad = Math.round(4 * getResources().getDisplayMetrics().density);
            chip.setPadding(pad * 3, pad, pad * 3, pad);
            // The delete mark is only appended to the chip text; it has no handler of its own.
            chip.setText(bean.isShowDelete() ? bean.getLableName() + " ×" : bean.getLableName());
            styleChip(chip, bean, chipStyle);
            // A chip whose bean is not clickable gets no listener and keeps its look.
            if (bean.isClickable()) {
                chip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is changed in place, so the caller's list sees the new select
                        // state. position is the bean's index when the chips were built.
                        bean.setSelect(!bean.isSelect());
                        styleChip(chip, bean, chipStyle);
                        if (mListener != null) {
                            mListener.onLableItemClick(bean, position);
                        }
                    }
                });
            }
            addView(chip);
        }
    }

    /**
     * A new drawable is built on each call, so chips never share background state. Style 3 ignores
     * the select state.
     */
    private void styleChip(TextView chip, DynamicStateLableBean bean, int style) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(14 * density);
        int blue = Color.parseColor("#405EC1");
        if (style == 3) {
            bg.setColor(Color.parseColor("#F2F3F5"));
            chip.setTextColor(Color.parseColor("#585D62"));
        } else if (bean.isSelect()) {
            bg.setColor(blue);
            chip.setTextColor(Color.WHITE);
        } else {
            bg.setColor(Color.WHITE);
            bg.setStroke(Math.max(1, Math.round(density)), blue);
            chip.setTextColor(blue);
        }
        chip.setBackgroundDrawable(bg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps, and all chips measure as one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the parent's specs.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test puts a chip wider than the row alone on its row, rather than first
            // emitting an empty row. For example, with maxWidth 300, spacing 8 and chips of 120,
            // 120 and 100: x reaches 128, then 256, and 256+100 > 300 wraps the third chip.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + mSpacing;
            // usedWidth leaves out the spacing added after the last chip of a row.
            usedWidth = Math.max(usedWidth, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given width, AT_MOST caps the content width at it, and UNSPECIFIED
        // uses the content width.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are relative to this view, so the right limit comes from r - l.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same wrap test as in onMeasure, shifted by the left padding because x
            // starts at getPaddingLeft().
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
