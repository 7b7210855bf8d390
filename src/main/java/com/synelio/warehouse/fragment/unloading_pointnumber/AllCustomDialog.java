/*
 * Shows a right-hand side panel dialog that holds a title, a state layout with loading, system and
 * network views, and a content area. Builder setters only fill a shared Params object, and
 * create() inflates the layout from it, sizes the window to 35% of the display width and full
 * height, and hands that same Params to the dialog. The Builder keeps the views it inflated, so
 * addView and the show*View methods must run after create(). The dialog calls the cancel callback
 * when a touch lands outside its window.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synelio.common.activity.HorScreenActivity;
import com.synelio.common.custom_widget.state_layout.StateLayout;
import com.synelio.warehouse.R;

/**
 * Right-hand side panel dialog, built only through Builder. The last dialog and content container
 * created are held by their Builder, so each Builder acts on its own most recent create() result.
 */
public class AllCustomDialog extends Dialog {
    /**
     * Set only by Builder.create(); onTouchEvent reads it without a null check, so a touch must
     * not reach a dialog that did not come from create().
     */
    private Params params;

    public AllCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    private void setParams(Params params) {
        this.params = params;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // The callback runs first and super still gets the event, so with canCancel true an
        // outside touch both calls onCancel and cancels the dialog.
        if (isOutOfBounds(getContext(), event) && params.mCallBack != null) {
            params.mCallBack.onCancel();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Event coordinates are relative to this window, and slop widens the bounds on every side.
     * With a decor width of 400 and slop 16, x = 410 counts as inside and x = 420 as outside; x =
     * -10 is inside and x = -20 is outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public static class Builder {
        private final Context context;
        private final Params params;
        private StateLayout mLoadingView;
        private FrameLayout mContentLayout;
        private AllCustomDialog dialog;
        private OnReloadListener listener;

        public Builder setOnRefreshListener(OnReloadListener listener){
            this.listener=listener;
            return this;
        }
        /**
         * A new Params starts with canCancel and showStateLayout true and no title, view or
         * callback.
         */
        public Builder(Context context) {
            this.context = context;
            params = new Params();
        }

        public Builder setOnBeanSelectedListener(OnBeanSelectedListener onDataSelectedListener) {
            params.mCallBack = onDataSelectedListener;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        /**
         * Stored only until create(); after create(), addView is the way to change the content.
         */
        public Builder setView(View view) {
            params.mView = view;
            return this;
        }
        /**
         * Does nothing until create() has run on this Builder.
         */
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }
        /**
         * Stores the view in params so a later create() adds it again, hides the state layout,
         * then replaces whatever the container held.
         */
        public void addView(View view){
            params.mView = view;
            showContentView();
            mContentLayout.removeAllViews();
            mContentLayout.addView(view);
        }
        public void showContentView() {
            mLoadingView.setVisibility(View.GONE);
        }

        public void showSystemView() {
            // Each of these state methods makes the state layout visible again, because addView
            // and showContentView may have set it to GONE.
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showSystemView(false);
        }

        public void showEmptyView() {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showEmptyView(false);
        }

        public void showNetworkView() {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.showNetworkView(false);
        }
        /*是否显示加载状态view*/
        public Builder setStateLayout(boolean b) {

            // Read only in create(), so a change made after create() takes effect only on the next
            // create().
            params.showStateLayout = b;
            return this;
        }

        /**
         * Each call builds a new dialog and new views and overwrites the ones the Builder held
         * before.
         */
        public AllCustomDialog create() {
            dialog = new AllCustomDialog(context, R.style.Theme_Light_NoTitle_Dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null);
            TextView txTitle = (TextView) view.findViewById(R.id.tv_title);
            txTitle.setText(params.title);
            mLoadingView = (StateLayout) view.findViewById(R.id.loading);
            mContentLayout = (FrameLayout) view.findViewById(R.id.content);
            // The progress view is shown from the start; the state layout is visible only if
            // setStateLayout did not turn it off.
            mLoadingView.setVisibility(params.showStateLayout ? View.VISIBLE : View.GONE);
            mLoadingView.showProgressView("努力加载中...", false);
            // Tapping the system or network view swaps back to progress before onReload, so the
            // user sees loading while the reload runs. The listener is read at tap time, so
            // setOnRefreshListener still works after create(); with no listener the tap does
            // nothing.
            mLoadingView.setSystemListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        mLoadingView.showProgressView("努力加载中...", false);
                        listener.onReload();
                    }
                }
            });
            mLoadingView.setNetworkListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        mLoadingView.showProgressView("努力加载中...", false);
                        listener.onReload();
                    }
                }
            });
            if (params.mView != null) {
                mContentLayout.addView(params.mView);
            }
            Window win = dialog.getWindow();
            // Clears the decor view's padding so the content reaches the edges of the sized
            // window.
            win.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            // The context must be a HorScreenActivity or this cast throws. With a 1920 px wide
            // display, the width becomes (int)(1920 * 0.35) = 672.
            WindowManager m = ((HorScreenActivity) context).getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            lp.width = (int)(d.getWidth() * 0.35);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            win.setAttributes(lp);
            win.setGravity(Gravity.RIGHT);
            win.setWindowAnimations(R.style.Animation_custom_dialog);
            dialog.setContentView(view);
            // No Builder method changes canCancel, so the dialog is always cancelable, by touching
            // outside or by pressing back.
            dialog.setCanceledOnTouchOutside(params.canCancel);
            dialog.setCancelable(params.canCancel);
            // The dialog gets the same Params object as the Builder, so a later
            // setOnBeanSelectedListener call still reaches onTouchEvent.
            dialog.setParams(params);
            return dialog;
        }
        public interface OnReloadListener{
            void onReload();
        }
    }




    /**
     * A single instance is shared by a Builder and every dialog that Builder creates.
     */
    private final static class Params {
        private boolean canCancel = true;
        private boolean showStateLayout = true;
        private OnBeanSelectedListener mCallBack;
        private View mView;
        private String title;
    }

    public interface OnBeanSelectedListener {
        void onCancel();
    }
}
