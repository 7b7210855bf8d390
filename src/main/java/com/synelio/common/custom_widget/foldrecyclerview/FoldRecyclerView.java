/*
 * Builds foldable blocks as plain child views from a list of FoldData. setNewData drops all
 * children and, for each item, adds an optional section header, a clickable title row and the
 * item's body view. The fold state lives in the item's expend flag; applyFold sets the mark and
 * body visibility from it, once when a block is built and again after each tap flips the flag.
 */
package com.synelio.common.custom_widget.foldrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.bean.FoldData;

import java.util.List;

/**
 * A vertical list of foldable blocks. Each block has a head line (title, coloured subtitle and a
 * fold mark) and its body view; tapping the head line folds or unfolds the body. A block with
 * showHead gets a section header (headTitle) above it.
 */
public class FoldRecyclerView extends LinearLayout {

    public FoldRecyclerView(Context context) {
        this(context, null);
    }

    public FoldRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /** Replaces all blocks with the given ones. */
    public void setNewData(List<FoldData> data) {
        // All old blocks go first; a null list leaves the view empty.
        removeAllViews();
        if (data == null) {
            return;
        }
        Context context = getContext();
        // 12 dp in px; the section header takes only half of it below, so it sits close to its
        // block.
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        for (final FoldData item : data) {
            if (item.isShowHead()) {
                TextView head = new TextView(context);
                head.setText(item.getHeadTitle());
                head.setTextColor(Color.parseColor("#96999E"));
                head.setPadding(pad, pad, pad, pad / 2);
                addView(head);
            }
            LinearLayout titleRow = new LinearLayout(context);
            titleRow.setOrientation(HORIZONTAL);
            titleRow.setGravity(Gravity.CENTER_VERTICAL);
            titleRow.setPadding(pad, pad, pad, pad);
            titleRow.setBackgroundColor(Color.WHITE);
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setTextColor(Color.parseColor("#45494E"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Width 0 with weight 1 lets the title take the space the subtitle and mark leave.
            titleRow.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView subTitle = new TextView(context);
            subTitle.setText(item.getSubTitle());
            // 0 counts as no colour set, so the subtitle keeps its default text colour.
            if (item.getSubTitleColor() != 0) {
                subTitle.setTextColor(item.getSubTitleColor());
            }
            titleRow.addView(subTitle);
            final TextView mark = new TextView(context);
            mark.setPadding(pad / 2, 0, 0, 0);
            titleRow.addView(mark);
            addView(titleRow);
            final View body = item.getView();
            if (body != null) {
                // The body is moved here from any previous parent, e.g. when the same FoldData
                // list is set again, since a view can have only one parent.
                ViewParent parent = body.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(body);
                }
                addView(body);
            }
            // The first state comes from the item's flag, so a block folded before a new
            // setNewData with the same item stays folded.
            applyFold(item, body, mark);
            titleRow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is kept on the item rather than the view, so it outlives these
                    // views.
                    item.setExpend(!item.isExpend());
                    applyFold(item, body, mark);
                }
            });
        }
    }

    private static void applyFold(FoldData item, View body, TextView mark) {
        // ▲ marks an open block and ▼ a folded one; with no body only the mark changes.
        mark.setText(item.isExpend() ? "▲" : "▼");
        if (body != null) {
            // GONE rather than INVISIBLE, so a folded body takes no space.
            body.setVisibility(item.isExpend() ? VISIBLE : GONE);
        }
    }
}
