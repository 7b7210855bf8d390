/*
 * Builds and shows a full-width dialog anchored to the bottom of the screen that holds a grid of
 * items, and tells other components while it is visible. Builder collects the item beans, an
 * outside-touch flag and a click listener. create() then inflates the layout, wires an adapter
 * whose clicks dismiss the dialog before calling the listener, sizes the window and shows it. The
 * overridden show() and dismiss() post an EventBus visibility event and send broadcasts around the
 * base Dialog calls, so any open or close made through them signals listeners.
 */
package com.synelio.warehouse.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.synelio.common.bean.BottomDialogViewBean;
import com.synelio.common.custom_widget.CustomGridView;
import com.synelio.common.tools.BottomDialogTools;
import com.synelio.warehouse.R;
import com.synelio.warehouse.eventbus_event.IsDialogShowEvent;

import de.greenrobot.event.EventBus;

public class CustomBottomDialog extends Dialog {
    private Context context;
    private Params params;

    public CustomBottomDialog(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
    }

    private void setParams(Params params) {
        this.params = params;
    }

    @Override
    public void show() {
        // 横屏显示时点亮屏幕
        context.sendBroadcast(new Intent("hor_keep_light_screen"));
        // The visibility event is posted before the base show, so subscribers learn of the dialog
        // before it appears.
        EventBus.getDefault().post(new IsDialogShowEvent(true));
        super.show();
    }

    @Override
    public void dismiss() {
        //方向 dialog 消失
        EventBus.getDefault().post(new IsDialogShowEvent(false));
        //恢复计时器计时
        context.sendBroadcast(new Intent("hor_recovery_timer"));
        // The event and broadcast go out on every call, even when the dialog is not currently
        // showing.
        super.dismiss();
    }


    public static class Builder {
        private final Params params;
        private final Context context;
        private BottomDialogViewBean[] beans;
        /**
         * Defaults to true, so a tap outside the dialog cancels it unless the builder turns this
         * off.
         */
        private boolean isTouchHide = true;
        public Builder(Context context) {
            this.context = context;
            params = new Params();
        }

        public Builder setData(BottomDialogViewBean... bean) {
            this.beans = bean;
            return this;
        }
        public Builder isTouchHide(boolean isTouchHide) {
            this.isTouchHide = isTouchHide;
            return this;
        }
        public Builder setOnItemClickListener(onItemClickListener itemClickListener) {
            params.mCallBack = itemClickListener;
            return this;
        }

        public CustomBottomDialog create() {
            final CustomBottomDialog mCameraDialog = new CustomBottomDialog(context);

            // When the fast-click guard rejects the call, the dialog is returned without content
            // and unshown; callers still get a non-null instance.
            if (BottomDialogTools.isNotFastClick()) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View mDialogView = inflater.inflate(R.layout.view_bottom_dialog_view_hor, null);
                mCameraDialog.setContentView(mDialogView);
                CustomGridView mGvContent = (CustomGridView) mDialogView.findViewById(R.id.gv_contentView);
                BottomDialogTools.BottomHorDialogViewAdapter adapter = new BottomDialogTools.BottomHorDialogViewAdapter(context,beans);
                adapter.setOnClickListener(new BottomDialogTools.BottomHorDialogViewAdapter.OnViewClickListener() {
                    @Override
                    public void clickListener(int position, Dialog dialog, View view) {
                        if (params.mCallBack != null) {
                            // A click closes the dialog only when a listener is set, and the
                            // dialog is dismissed before the listener runs.
                            mCameraDialog.dismiss();
                            params.mCallBack.onItemClick(position, dialog, view);
                        }
                    }
                });
                mGvContent.setAdapter(adapter);
                mCameraDialog.setCanceledOnTouchOutside(isTouchHide);
                Window dialogWindow = mCameraDialog.getWindow();

                if (dialogWindow != null) {
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.x = 0;
                    lp.y = 0;
                    lp.width = context.getResources().getDisplayMetrics().widthPixels;
                    // Passing 0 for both specs means UNSPECIFIED, so the measured height is the
                    // layout's natural height, which becomes the window height.
                    mDialogView.measure(0, 0);
                    lp.height = mDialogView.getMeasuredHeight();
                    lp.alpha = 9.0f;
                    dialogWindow.setAttributes(lp);
                    // The dialog is shown inside create() only when a window exists; calling
                    // show() again on the result would repeat the event and broadcast.
                    mCameraDialog.show();
                }
            }
            return mCameraDialog;
        }
    }


    public interface onItemClickListener {
        void onItemClick(int position,Dialog dialog, View view);
    }


    private static final class Params {
        private onItemClickListener mCallBack;
        private Context mContext;
    }
}
