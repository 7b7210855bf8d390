/*
 * A Dialog subclass sends one broadcast on every show and another on every dismiss, and its
 * Builder fills it with a grid menu. The Builder keeps the bean list, two optional listeners, the
 * created dialog and its GridView. create must run before updateAll has any visible effect,
 * because only create sets the dialog and grid. Each bind builds a new adapter from a snapshot of
 * the list and wraps the listeners so the menu closes before they run.
 */
package com.synelio.common.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.synelio.common.R;
import com.synelio.common.bean.BottomDialogViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏作业页底部的图标菜单。显示时通知横屏页保持亮屏，关闭时恢复息屏计时。
 * 点击菜单项时先关闭菜单，再按位置回调。
 */
public class CustomBottomDialog extends Dialog {
    /**
     * Used to send the broadcasts; the same context is also passed to the superclass.
     */
    private final Context context;

    public CustomBottomDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    /**
     * Runs on every call, even when the dialog is already showing; updateAll checks isShowing to
     * avoid that.
     */
    @Override
    public void show() {
        // 横屏显示时点亮屏幕
        context.sendBroadcast(new Intent("hor_keep_light_screen"));
        super.show();
    }

    /**
     * Dialog routes cancel through dismiss, so back-key and outside-touch closes send this
     * broadcast too, and so does every repeated dismiss call.
     */
    @Override
    public void dismiss() {
        //恢复计时器计时
        context.sendBroadcast(new Intent("hor_recovery_timer"));
        super.dismiss();
    }

    public interface OnViewClickListener {
        void clickListener(int position, Dialog dialog, View view);
    }

    /**
     * Same arguments as OnViewClickListener; when both are set, both are called, this one second.
     */
    public interface onItemClickListener {
        void onItemClick(int position, Dialog dialog, View view);
    }

    public static class Builder {
        private final Context context;
        /**
         * Owned copy of the menu items; setData copies elements in, so later changes to the
         * caller's list do not show up until it is set again.
         */
        private final List<BottomDialogViewBean> beans = new ArrayList<>();
        private boolean isTouchHide = true;
        private OnViewClickListener mViewClickListener;
        private onItemClickListener mItemClickListener;
        private CustomBottomDialog mDialog;
        private GridView mGridView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<? extends BottomDialogViewBean> data) {
            // Passing null clears the menu.
            beans.clear();
            if (data != null) {
                beans.addAll(data);
            }
            return this;
        }

        public Builder isTouchHide(boolean isTouchHide) {
            this.isTouchHide = isTouchHide;
            return this;
        }

        public Builder setOnClickListener(OnViewClickListener listener) {
            mViewClickListener = listener;
            return this;
        }

        public Builder setOnItemClickListener(onItemClickListener listener) {
            mItemClickListener = listener;
            return this;
        }

        /**
         * 换成新的菜单项；菜单已创建时刷新并显示
         */
        public Builder updateAll(List<? extends BottomDialogViewBean> data) {
            // Before create, this only stores the data for create to use.
            setData(data);
            if (mDialog != null) {
                bindData();
                // Rebinding does not close the menu; a closed menu is shown again with the new
                // items.
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
            return this;
        }

        private void bindData() {
            // The adapter gets an array snapshot, so later setData calls do not change the visible
            // grid until it is bound again.
            BottomDialogTools.BottomHorDialogViewAdapter adapter = new BottomDialogTools.BottomHorDialogViewAdapter(
                    context, beans.toArray(new BottomDialogViewBean[0]));
            adapter.mDialog = mDialog;
            adapter.setOnClickListener(new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                @Override
                public void clickListener(int position, Dialog dialog, View view) {
                    // Dismissing first sends the recovery broadcast before any callback runs, and
                    // the listeners receive an already-dismissed dialog. Clicks on disabled items
                    // never reach here because the parent adapter drops them.
                    mDialog.dismiss();
                    if (mViewClickListener != null) {
                        mViewClickListener.clickListener(position, mDialog, view);
                    }
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position, mDialog, view);
                    }
                }
            });
            mGridView.setAdapter(adapter);
        }

        /**
         * 创建并显示菜单
         */
        public CustomBottomDialog create() {
            // Each call makes a new dialog and grid and replaces the stored ones. An earlier
            // dialog still showing stays open, but updateAll no longer reaches it.
            mDialog = new CustomBottomDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_dialog_view_hor, null);
            mDialog.setContentView(view);
            mGridView = (GridView) view.findViewById(R.id.gv_contentView);
            // bindData needs mDialog and mGridView, so it must follow the two assignments above.
            bindData();
            // Same bottom, full-width window setup as the shared helper in BottomDialogTools.
            mDialog.setCanceledOnTouchOutside(isTouchHide);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.x = 0;
                lp.y = 0;
                lp.width = context.getResources().getDisplayMetrics().widthPixels;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            // create already shows the dialog, so callers should not call show again; a second
            // call would repeat the keep-screen-on broadcast.
            mDialog.show();
            return mDialog;
        }
    }
}
