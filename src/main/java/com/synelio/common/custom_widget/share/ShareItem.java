/*
 * Builds one vertical share cell in code: an icon, a spinner of the same size and a grey label.
 * setState alone switches between icon and spinner and decides whether the cell is visible and
 * clickable. The constructor starts the cell in CONTENT.
 */
package com.synelio.common.custom_widget.share;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One target of the share sheet: icon above its name, identified by its tag. Its state shows the
 * icon (CONTENT), a spinner in its place (LOADING), or hides the item (NONE).
 */
public class ShareItem extends LinearLayout {

    public enum TypeState {
        CONTENT, LOADING, NONE
    }

    /**
     * Handed back to the sheet's listener and matched with equals in changeShowType.
     */
    private final Object mTag;
    private final ImageView mIcon;
    private final ProgressBar mLoading;

    ShareItem(Context context, int iconRes, String name, Object tag) {
        super(context);
        mTag = tag;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 48dp in pixels, e.g. 144px at density 3.0, used for both the icon and the spinner.
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        mIcon = new ImageView(context);
        mIcon.setImageResource(iconRes);
        addView(mIcon, new LayoutParams(size, size));
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setText(name);
        label.setTextColor(Color.parseColor("#585D62"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(label);
        // Starting in CONTENT hides the spinner that was just added.
        setState(TypeState.CONTENT);
    }

    Object getItemTag() {
        return mTag;
    }

    void setState(TypeState state) {
        setVisibility(state == TypeState.NONE ? View.GONE : View.VISIBLE);
        mIcon.setVisibility(state == TypeState.LOADING ? View.GONE : View.VISIBLE);
        mLoading.setVisibility(state == TypeState.LOADING ? View.VISIBLE : View.GONE);
        // Only CONTENT enables the cell, so a LOADING cell is shown but its click listener does
        // not fire.
        setEnabled(state == TypeState.CONTENT);
    }
}
