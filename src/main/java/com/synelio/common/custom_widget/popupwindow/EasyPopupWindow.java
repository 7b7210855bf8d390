/*
 * Builder collects the settings, and create assembles the window. create inflates the layout id
 * when no View was given, copies the dimming alpha, applies animation, focus and outside-touch
 * settings and a transparent background, and then passes the content view to the child listener.
 * The constructor installs a dismiss listener on the base class that restores the activity window
 * before forwarding to the user's listener. The show methods dim the window before showing.
 */
package com.synelio.common.custom_widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a Builder: content view (a View or a layout id), size, animation,
 * outside-touch dismissal and an optional dimming of the activity window while it shows. The
 * child listener gets the content view once, when the window is created, to wire its children.
 */
public class EasyPopupWindow extends PopupWindow {

    private final Context mContext;
    private float mBackgroundAlpha = 1.0f;
    /**
     * The user's listener, called after the activity window is restored.
     */
    private OnDismissListener mUserDismissListener;

    private EasyPopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        mContext = context;
        // Calling super skips the override below, so this wrapper stays the registered listener
        // whatever callers set later.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                if (mUserDismissListener != null) {
                    mUserDismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mUserDismissListener = onDismissListener;
    }

    private void setWindowAlpha(float alpha) {
        // Does nothing when alpha is 1 or more or the context is not an Activity. Restoring at
        // dismiss is skipped in the same cases, where nothing was dimmed.
        if (mBackgroundAlpha >= 1.0f || !(mContext instanceof Activity)) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        // For example, alpha 0.5 sets lp.alpha to 0.5 and adds FLAG_DIM_BEHIND, and dismiss passes
        // 1.0, which clears the flag.
        if (alpha < 1.0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(mBackgroundAlpha);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        setWindowAlpha(mBackgroundAlpha);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    /** Gets the content view when the window is created. layoutResId is 0 for a View given directly. */
    public interface ChildClickListener {
        /**
         * For a layout id, the view passed is the inflated root.
         */
        void getChildView(int layoutResId, View itemView);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private int mLayoutResId;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 means no animation was chosen, so the default is kept.
         */
        private int mAnimStyle = -1;
        private boolean mOutsideTouchHide;
        private float mBackgroundAlpha = 1.0f;
        private ChildClickListener mChildClickListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            // The two setView calls clear each other, so the last one wins.
            mLayoutResId = 0;
            return this;
        }

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            mView = null;
            return this;
        }

        public Builder setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setAnim(int animStyle) {
            mAnimStyle = animStyle;
            return this;
        }

        public Builder setOutsideTouchHide(boolean hide) {
            mOutsideTouchHide = hide;
            return this;
        }

        /** Alpha (0..1) of the activity window while the popup shows; 1 leaves it as it is. */
        public Builder setBackgroundAlpha(float alpha) {
            mBackgroundAlpha = alpha;
            return this;
        }

        public Builder setOnChildClickListener(ChildClickListener listener) {
            mChildClickListener = listener;
            return this;
        }

        public EasyPopupWindow create() {
            View view = mView;
            // With neither a view nor a layout id, the window gets a null content view and the
            // child listener is not called.
            if (view == null && mLayoutResId != 0) {
                view = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            }
            EasyPopupWindow window = new EasyPopupWindow(mContext, view, mWidth, mHeight);
            window.mBackgroundAlpha = mBackgroundAlpha;
            if (mAnimStyle != -1) {
                window.setAnimationStyle(mAnimStyle);
            }
            // A single flag drives both focusability and outside-touch dismissal.
            window.setFocusable(mOutsideTouchHide);
            window.setOutsideTouchable(mOutsideTouchHide);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mChildClickListener != null && view != null) {
                // Runs once, before any show, so wiring here applies for the window's whole life.
                mChildClickListener.getChildView(mLayoutResId, view);
            }
            return window;
        }
    }
}
