/*
 * Builds a right-edge drawer dialog in code. The Builder collects the title, width, loading-first
 * flag and reload listener, and create lays out a title above a StateLayout content area, wires
 * that area's error views to the reload listener and sizes the window. addView and show call
 * create on first use, so callers may skip it. The Builder keeps the last created dialog and
 * content area, which addView, show and dismiss act on.
 */
package com.synelio.common.custom_widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.custom_widget.state_layout.StateLayout;

/**
 * A side drawer dialog for the horizontal screens: full height at the right edge, with a title
 * and a content area that takes the views given to Builder.addView. With setStateLayout(true)
 * the content area shows the loading view until the first view is added; a tap on its error
 * views asks the reload listener. The panel is dark like the page (base_hor_bg): the rows the
 * screens add come from HorScreenActivity's dark theme, light text.
 */
public class HorDrawLayoutDialog extends Dialog {

    private HorDrawLayoutDialog(Context context) {
        super(context);
    }

    public static class Builder {

        public interface OnReloadListener {
            void onReload();
        }

        private final Context mContext;
        private String mTitle;
        /**
         * Default drawer width in dp, turned into px by the density in create.
         */
        private int mWidthDp = 300;
        private boolean mStateLayout;
        private OnReloadListener mReloadListener;
        /**
         * Last dialog made by create; it stays null until then, and dismiss does nothing while it
         * is null.
         */
        private HorDrawLayoutDialog mDialog;
        /**
         * Content area of that dialog; addView puts views here.
         */
        private StateLayout mContent;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /** Drawer width in dp. */
        public Builder setWidth(int widthDp) {
            mWidthDp = widthDp;
            return this;
        }

        /**
         * Read only in create, so it must be set before the first create, addView or show.
         */
        public Builder setStateLayout(boolean loadingFirst) {
            mStateLayout = loadingFirst;
            return this;
        }

        public Builder setOnRefreshListener(OnReloadListener listener) {
            mReloadListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and content area and makes them the ones addView, show and
         * dismiss use.
         */
        public HorDrawLayoutDialog create() {
            HorDrawLayoutDialog dialog = new HorDrawLayoutDialog(mContext);
            Context context = dialog.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            int pad = Math.round(12 * density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(context.getResources().getColor(R.color.base_hor_bg));
            TextView title = new TextView(context);
            title.setText(mTitle);
            title.setTextColor(context.getResources().getColor(R.color.base_hor_text));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setPadding(pad, pad, pad, pad);
            root.addView(title);
            mContent = new StateLayout(context);
            // Height 0 with weight 1 lets the content area take all the height below the title.
            root.addView(mContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            // One listener serves the system, network and empty views; it reads mReloadListener on
            // each tap, so a listener set after create still receives it.
            View.OnClickListener reload = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mReloadListener != null) mReloadListener.onReload();
                }
            };
            mContent.setSystemListener(reload);
            mContent.setNetworkListener(reload);
            mContent.setEmptyListener(reload);
            if (mStateLayout) {
                mContent.showProgressView(true);
            }
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // Anchored top and end with full height, the window becomes a side panel at the
                // right edge.
                window.setGravity(Gravity.END | Gravity.TOP);
                window.setBackgroundDrawableResource(R.color.base_hor_bg);
                // Width in px from dp: 300 dp at density 2 gives 600 px.
                window.setLayout(Math.round(mWidthDp * density), ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mDialog = dialog;
            return dialog;
        }

        /** Puts the view into the content area and shows the content. */
        public void addView(View view) {
            if (mDialog == null) {
                create();
            }
            // A view can have only one parent, so it is detached from any previous one first; this
            // lets the same view be handed in again.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            mContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Switches to the content on every add, whatever state the area showed before.
            mContent.showContentView();
        }

        public void show() {
            if (mDialog == null) {
                create();
            }
            mDialog.show();
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
