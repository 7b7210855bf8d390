/*
 * Builds bottom-anchored menu dialogs from bean arrays. A shared helper makes a full-width Dialog
 * pinned to the bottom. Each show method inflates a list or grid, gives an adapter the dialog and
 * listener, then shows the dialog. The horizontal-screen variant sends one broadcast when shown
 * and another on dismiss. A static timestamp, guarded by the class lock, throttles repeated opens.
 */
package com.synelio.common.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.bean.BottomDialogBean;
import com.synelio.common.bean.BottomDialogViewBean;

/**
 * 从屏幕底部弹出的菜单对话框：文字列表、图标网格、分享网格和横屏作业页的菜单。
 * 点击项时把位置（按传入的顺序）和对话框交给回调，是否关闭对话框由回调决定。
 */
public class BottomDialogTools {
    /** 两次打开之间的最短间隔（毫秒），防止连点打开多个对话框 */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Time of the last accepted call from elapsedRealtime, which ignores wall-clock changes; 0
     * means no call accepted yet.
     */
    private static long sLastClickTime;

    /**
     * 距上一次返回 true 已超过 500 毫秒时返回 true
     */
    public static synchronized boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: last accepted at 1000, now 1300, 300 < 500, so false and the timestamp stays,
        // meaning the window counts from the last accepted call, not the last attempt.
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    /**
     * The content is set before the window attributes. x and y are reset to 0 so the dialog sits
     * flush at the bottom edge. A null window just skips sizing.
     */
    private static Dialog createBottomDialog(Context context, View content, boolean touchHide) {
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(touchHide);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // The width is the display width at creation time and is not updated if the screen
            // later rotates.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * 文字菜单：每个 BottomDialogBean 一行
     */
    public static Dialog showBottomDialogText(Context context, boolean touchHide,
                                              BottomDialogAdapter.OnPopupClickListener listener,
                                              BottomDialogBean... beans) {
        // Inflated with a null parent, so the dialog, not the XML root's layout params, decides
        // the size.
        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.tools_bottom_dialog_list, null);
        Dialog dialog = createBottomDialog(context, listView, touchHide);
        BottomDialogAdapter adapter = new BottomDialogAdapter(context, beans);
        // The adapter needs the dialog before any click so it can pass it to the listener; this
        // package-private field is the only way it gets it.
        adapter.mDialog = dialog;
        adapter.setOnPopupClickListener(listener);
        listView.setAdapter(adapter);
        dialog.show();
        return dialog;
    }

    /**
     * 图标菜单（每行 4 个）
     */
    public static Dialog showBottomDialogView(Context context, boolean touchHide,
                                              BottomDialogViewAdapter.OnViewClickListener listener,
                                              BottomDialogViewBean... beans) {
        GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.tools_bottom_dialog_grid, null);
        Dialog dialog = createBottomDialog(context, gridView, touchHide);
        BottomDialogViewAdapter adapter = new BottomDialogViewAdapter(context, beans);
        adapter.mDialog = dialog;
        adapter.setOnClickListener(listener);
        gridView.setAdapter(adapter);
        dialog.show();
        return dialog;
    }

    /**
     * 分享渠道菜单（图标网格）
     */
    public static Dialog showBottomShareDialogView(Context context, boolean touchHide,
                                                   BottomDialogViewAdapter.OnViewClickListener listener,
                                                   BottomDialogViewBean... beans) {
        // Uses exactly the same grid layout and adapter as showBottomDialogView.
        return showBottomDialogView(context, touchHide, listener, beans);
    }

    /**
     * 横屏作业页的菜单。显示时通知横屏页保持亮屏，关闭时恢复息屏计时。
     */
    public static Dialog showHorMenuDialogView(final Context context, boolean touchHide,
                                               BottomHorDialogViewAdapter.OnViewClickListener listener,
                                               BottomDialogViewBean... beans) {
        // Here the grid sits inside a wrapper layout, so it is found by id instead of being the
        // inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_dialog_view_hor, null);
        GridView gridView = (GridView) view.findViewById(R.id.gv_contentView);
        Dialog dialog = createBottomDialog(context, view, touchHide);
        BottomHorDialogViewAdapter adapter = new BottomHorDialogViewAdapter(context, beans);
        adapter.mDialog = dialog;
        adapter.setOnClickListener(listener);
        gridView.setAdapter(adapter);
        // Fires on every dismissal path, including back key, outside touch and the listener
        // calling dismiss. A caller who later sets its own dismiss listener on the returned dialog
        // replaces this one, and the recovery broadcast stops.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                context.sendBroadcast(new Intent("hor_recovery_timer"));
            }
        });
        // Sent before show; both broadcasts carry only an action string.
        context.sendBroadcast(new Intent("hor_keep_light_screen"));
        dialog.show();
        return dialog;
    }

    /**
     * 文字菜单的适配器
     */
    public static class BottomDialogAdapter extends BaseAdapter {
        public interface OnPopupClickListener {
            void onClick(int position, Dialog dialog);
        }

        private final Context mContext;
        private final BottomDialogBean[] mBeans;
        private OnPopupClickListener mListener;
        /**
         * Package-private and set by the show methods after construction; until then it is null
         * and clicks pass null to the listener.
         */
        Dialog mDialog;

        public BottomDialogAdapter(Context context, BottomDialogBean[] beans) {
            mContext = context;
            // A null array, possible when varargs are passed an explicit null, becomes empty so
            // getCount returns 0.
            mBeans = beans == null ? new BottomDialogBean[0] : beans;
        }

        public void setOnPopupClickListener(OnPopupClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getCount() {
            return mBeans.length;
        }

        @Override
        public Object getItem(int position) {
            return mBeans[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given; the cast relies on tools_item_bottom_text having a
            // TextView as its root.
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.tools_item_bottom_text, parent, false));
            BottomDialogBean bean = mBeans[position];
            // A null entry shows an empty row that is still clickable and still reports its
            // position.
            view.setText(bean == null ? "" : bean.getText());
            // A new listener is attached on every bind, replacing the one on a recycled view, so
            // the captured position always matches the row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, closing the dialog is the listener's job; without one,
                    // a click only closes it.
                    if (mListener != null) {
                        mListener.onClick(position, mDialog);
                    } else if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
            return view;
        }
    }

    /**
     * 图标菜单的适配器：每项一个图标和文字，不可用的项置灰且不响应点击
     */
    public static class BottomDialogViewAdapter extends BaseAdapter {
        public interface OnViewClickListener {
            void clickListener(int position, Dialog dialog, View view);
        }

        private final Context mContext;
        private final BottomDialogViewBean[] mBeans;
        private OnViewClickListener mListener;
        Dialog mDialog;

        public BottomDialogViewAdapter(Context context, BottomDialogViewBean[] beans) {
            mContext = context;
            mBeans = beans == null ? new BottomDialogViewBean[0] : beans;
        }

        public void setOnClickListener(OnViewClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getCount() {
            return mBeans.length;
        }

        @Override
        public Object getItem(int position) {
            return mBeans[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Icon, text and enabled state come from the shared binder so this grid and the
            // horizontal one look the same.
            View view = bindIconItem(mContext, convertView, parent, mBeans[position]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled beans leave the view disabled, so clicks on greyed items are
                    // dropped. Unlike the text menu, no listener means a click does nothing and
                    // the dialog stays open.
                    if (mListener != null && v.isEnabled()) {
                        mListener.clickListener(position, mDialog, v);
                    }
                }
            });
            return view;
        }
    }

    /**
     * 横屏菜单的适配器：与图标菜单相同，监听接口是它自己的
     */
    public static class BottomHorDialogViewAdapter extends BottomDialogViewAdapter {
        /**
         * Adds no methods; it only gives the horizontal menu its own listener type, which still
         * satisfies the parent's.
         */
        public interface OnViewClickListener extends BottomDialogViewAdapter.OnViewClickListener {
        }

        public BottomHorDialogViewAdapter(Context context, BottomDialogViewBean[] beans) {
            super(context, beans);
        }

        /**
         * This is an overload, not an override, so the parent's setOnClickListener taking the base
         * type is still callable.
         */
        public void setOnClickListener(OnViewClickListener listener) {
            super.setOnClickListener(listener);
        }
    }

    /**
     * An image resource of 0 clears the icon so a recycled view does not keep the previous one.
     * For a null bean only the text is cleared; image, enabled state and alpha stay as the
     * recycled view left them.
     */
    private static View bindIconItem(Context context, View convertView, ViewGroup parent, BottomDialogViewBean bean) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.tools_item_bottom_view, parent, false);
        ImageView img = (ImageView) view.findViewById(R.id.tools_bottom_item_img);
        TextView text = (TextView) view.findViewById(R.id.tools_bottom_item_text);
        if (bean != null) {
            if (bean.getImgRes() != 0) {
                img.setImageResource(bean.getImgRes());
            } else {
                img.setImageDrawable(null);
            }
            text.setText(bean.getText());
            view.setEnabled(bean.isEnable());
            // Disabled items are drawn at 40% opacity.
            view.setAlpha(bean.isEnable() ? 1f : 0.4f);
        } else {
            text.setText("");
        }
        return view;
    }
}
