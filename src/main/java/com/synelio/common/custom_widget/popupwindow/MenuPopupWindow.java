/*
 * Builds a menu strip with at most one delete entry as a focusable popup and shows it centred
 * above an anchor view. The Builder gathers options through chained setters. create() then builds
 * a dark horizontal strip and adds the delete entry only when the delete flag is set. It places
 * the popup only when the anchor is attached to a window. The anchor and listener are captured
 * when create() runs, so setter calls made afterwards do not change the returned popup.
 */
package com.synelio.common.custom_widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.common.R;

/**
 * A small menu popup that create() shows at once just above the anchor view (the pressed row).
 * With setIsDelete(true) it holds one delete entry; clicking it dismisses the menu and calls the
 * delete listener with the anchor view.
 */
public class MenuPopupWindow extends PopupWindow {

    public interface DeleteClickListener {
        void onDelete(View view);
    }

    private MenuPopupWindow(View contentView) {
        // Focusable, so the popup receives input. Wrap-content sizing lets the measured strip
        // decide the popup's size.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // The transparent background drawable works with outside-touch dismissal and draws no
        // frame of its own.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Defaults to false, in which case create() leaves the strip empty.
         */
        private boolean mIsDelete;
        private String mDeleteText;
        private View mView;
        /**
         * In pixels, used as the top and bottom padding of the delete entry. It is 0 unless set.
         */
        private int mPaddingVertical;
        private DeleteClickListener mDeleteClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIsDelete(boolean isDelete) {
            mIsDelete = isDelete;
            return this;
        }

        public Builder setDeleteText(String text) {
            mDeleteText = text;
            return this;
        }

        /** The anchor view the menu shows above. */
        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setPaddingVertical(int padding) {
            mPaddingVertical = padding;
            return this;
        }

        public Builder setOnDeleteClickListener(DeleteClickListener listener) {
            mDeleteClickListener = listener;
            return this;
        }

        public MenuPopupWindow create() {
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.HORIZONTAL);
            // 0xCC alpha is 204 of 255, so the strip is about 80% opaque black.
            content.setBackgroundColor(Color.parseColor("#CC000000"));
            final MenuPopupWindow window = new MenuPopupWindow(content);
            if (mIsDelete) {
                TextView delete = new TextView(mContext);
                delete.setTextColor(Color.WHITE);
                // 12dp of horizontal padding in pixels; at density 2.0 this is 24px.
                int horizontal = Math.round(12 * mContext.getResources().getDisplayMetrics().density);
                delete.setPadding(horizontal, mPaddingVertical, horizontal, mPaddingVertical);
                // Only null falls back to the library string; an empty string is shown as given.
                if (mDeleteText != null) {
                    delete.setText(mDeleteText);
                } else {
                    delete.setText(R.string.widgets2_menu_delete);
                }
                // Copied into finals so the click handler uses the anchor and listener as they
                // were when create() ran.
                final View anchor = mView;
                final DeleteClickListener listener = mDeleteClickListener;
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the callback, so the menu is already closed when the
                        // listener reacts.
                        window.dismiss();
                        if (listener != null) {
                            listener.onDelete(anchor);
                        }
                    }
                });
                content.addView(delete);
            }
            // An anchor with no window token is not attached, so the popup is returned without
            // being shown.
            if (mView != null && mView.getWindowToken() != null) {
                // Measured unconstrained here because its size is needed for placement before any
                // layout pass.
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int[] location = new int[2];
                mView.getLocationInWindow(location);
                // Centres over the anchor: an anchor at x=100, 200 wide, with an 80-wide menu
                // gives 100 + (200-80)/2 = 160.
                int x = location[0] + (mView.getWidth() - content.getMeasuredWidth()) / 2;
                // Sits right above the anchor, clamped at 0: an anchor top of 30 with a menu 50
                // high gives max(0, -20) = 0, so the menu overlaps the anchor.
                int y = Math.max(0, location[1] - content.getMeasuredHeight());
                window.showAtLocation(mView, Gravity.NO_GRAVITY, x, y);
            }
            return window;
        }
    }
}
