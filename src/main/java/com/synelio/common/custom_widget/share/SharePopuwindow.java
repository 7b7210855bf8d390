/*
 * Collects share cells and lays them out into a bottom popup when showPop() runs. addItem creates
 * each cell and wires its tap to whatever listener is stored at tap time. showPop() builds a fresh
 * view tree and PopupWindow on every call but reuses the same cell views, so states set by
 * changeShowType carry over. hidePop() acts on the popup made by the latest showPop().
 */
package com.synelio.common.custom_widget.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom share sheet: the targets added with addItem, four to a row, and an optional cancel
 * button. Tapping a target tells the listener with its tag; the sheet does not share by itself.
 */
public class SharePopuwindow {

    public interface OnSheetItemClickListener {
        void onClick(SharePopuwindow popwindow, Object tag);
    }

    /**
     * Cells per row; each row splits its width into this many equal weights.
     */
    private static final int COLUMNS = 4;

    private final Activity mActivity;
    /**
     * Insertion order is display order, left to right and then top to bottom.
     */
    private final List<ShareItem> mItems = new ArrayList<>();
    private ShareContent mContent;
    private boolean mShowCancel;
    private OnSheetItemClickListener mListener;
    private PopupWindow mPopupWindow;

    private SharePopuwindow(Activity activity) {
        mActivity = activity;
    }

    /** A new sheet for the activity. */
    public static SharePopuwindow getInstance(Activity activity) {
        // Every call returns a separate sheet with no items.
        return new SharePopuwindow(activity);
    }

    public SharePopuwindow setContent(ShareContent content) {
        mContent = content;
        return this;
    }

    public SharePopuwindow addItem(int iconRes, String name, final Object tag) {
        ShareItem item = new ShareItem(mActivity, iconRes, name, tag);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at tap time, so a listener set after addItem still receives
                // the tag. With no listener set, the tap does nothing.
                if (mListener != null) mListener.onClick(SharePopuwindow.this, tag);
            }
        });
        mItems.add(item);
        return this;
    }

    public SharePopuwindow setOnSheetItemClickListener(OnSheetItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public SharePopuwindow showCancleBtn(boolean show) {
        mShowCancel = show;
        return this;
    }

    /** Changes the state of the item with the tag. */
    public void changeShowType(Object tag, ShareItem.TypeState state) {
        for (ShareItem item : mItems) {
            // Null tags never match. Every item with an equal tag changes, not just the first.
            // This works before or after showPop, because it changes the cell views directly.
            if (item.getItemTag() != null && item.getItemTag().equals(tag)) {
                item.setState(state);
            }
        }
    }

    public void showPop() {
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 12dp in pixels, used for the top padding, each row's bottom padding and the cancel
        // button's padding.
        int pad = Math.round(12 * mActivity.getResources().getDisplayMetrics().density);
        root.setPadding(0, pad, 0, 0);
        LinearLayout row = null;
        for (int i = 0; i < mItems.size(); i++) {
            // New rows start at indices 0, 4, 8 and so on. row stays null only when there are no
            // items.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(mActivity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setPadding(0, 0, 0, pad);
                root.addView(row);
            }
            ShareItem item = mItems.get(i);
            // A cell may still sit in the row built by an earlier showPop. A view can have only
            // one parent, so it is detached before being added again.
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            // Width 0 with weight 1 gives each cell a quarter of the row.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // row is null when no items were added, and then no spacers are needed.
        if (row != null) {
            // Empty cells keep the last row's items in their columns.
            for (int i = mItems.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                // With 6 items, 6 % 4 = 2, so spacers fill columns 2 and 3. When the count is a
                // multiple of 4, the loop starts at 0 and adds nothing.
                row.addView(new View(mActivity), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
        if (mShowCancel) {
            TextView cancel = new TextView(mActivity);
            cancel.setText(R.string.widgets2_cancel);
            cancel.setGravity(Gravity.CENTER);
            cancel.setPadding(pad, pad, pad, pad);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePop();
                }
            });
            root.addView(cancel);
        }
        // Full width and content height. It is focusable so it takes input, including outside
        // touches, while shown.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored to the activity's decor view and pinned to the bottom of the screen.
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void hidePop() {
        // Does nothing before the first showPop or once the popup is already dismissed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
