/*
 * Lists the required entries (MastRelationBean) of a connected-device task, showing each one's
 * name, plan amount, current amount and total through formatted string resources. Tapping a row
 * closes an open action popup, or, if none is showing, reports the entry via detailMustClick. A
 * long press builds a popup with change and delete actions over the row, keeps it in mPopupWindow
 * and passes it to popShowMustListener. Choosing an action dismisses the popup, clears the field
 * and forwards the entry. Both tap and long press first pass Common's fast-click check, and a long
 * press shows nothing until a listener is set.
 */
package com.synelio.taskcenter.adapter.job_point.conn_remove_product;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synelio.common.common.Common;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ConnectedDeviceTaskBean.MastRelationBean;

import java.util.ArrayList;

/**
 * 必要物品adapter
 */
public class ConnDeviceMustAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<MastRelationBean> mList;

    /**
     * Null until setItemClickListener runs; without it a long press builds no popup and taps
     * report nothing.
     */
    ItemClickListener mListener;
    /**
     * The single popup this adapter tracks across all rows; a later long press overwrites it, and
     * row taps read it to choose between dismissing and opening details.
     */
    private PopupWindow mPopupWindow;

    public ConnDeviceMustAdapter(Context context, ArrayList<MastRelationBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MastRelationBean mastRelationBean = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_connected_device, null);
            holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll);
            holder.tvDeviceName = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.tvPlanNum = (TextView) convertView.findViewById(R.id.tv_plan_num);
            holder.tvCurrentNum = (TextView) convertView.findViewById(R.id.tv_current_num);
            holder.tvTotalNum = (TextView) convertView.findViewById(R.id.tv_total_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvDeviceName.setText(mastRelationBean.getAbstractName());
        // Each amount is substituted into its own format string resource, so each resource must
        // hold one placeholder that accepts the getter's value.
        holder.tvPlanNum.setText(String.format(mContext.getString(R.string.task_conn_plan), mastRelationBean.getPlanAmount()));
        // A current amount of "0" gets one color and any other non-empty value gets another. A
        // null or empty amount clears the text.
        if (!TextUtils.isEmpty(mastRelationBean.getCurrentAmount()) && "0".equals(mastRelationBean.getCurrentAmount())) {
            holder.tvCurrentNum.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
            holder.tvCurrentNum.setText(String.format(mContext.getString(R.string.task_conn_task_current), mastRelationBean.getCurrentAmount()));
        } else if (!TextUtils.isEmpty(mastRelationBean.getCurrentAmount())) {
            holder.tvCurrentNum.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            holder.tvCurrentNum.setText(String.format(mContext.getString(R.string.task_conn_task_current), mastRelationBean.getCurrentAmount()));
        } else {
            holder.tvCurrentNum.setText("");
        }
        holder.tvTotalNum.setText(String.format(mContext.getString(R.string.task_conn_total), mastRelationBean.getTotalAmount()));
        // Rebound on every getView so a recycled row acts on the entry it now shows.
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Common's check reports the tap as too fast, it is dropped before any popup
                // or detail handling.
                if (!Common.getInstance().isNotFastClick()){
                    return;
                }
                // A tap while the popup shows only closes it and clears the field, so that same
                // tap never also opens details.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                } else {
                    if (mListener != null) {
                        mListener.detailMustClick(mastRelationBean);
                    }
                }
            }
        });
        final ViewHolder finalHolder = holder;
        holder.mLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A throttled long press still returns true, so it is consumed without showing
                // anything.
                if (!Common.getInstance().isNotFastClick()){
                    return true;
                }
                // popShowMustListener receives the instance just created and shown by
                // shwoPopupWindow, which is why the call comes after it.
                if (mListener != null) {
                    shwoPopupWindow(finalHolder.mLinearLayout, position, mastRelationBean);
                    mListener.popShowMustListener(mPopupWindow);
                }
                // Returning true marks the long press handled, so it is not also treated as a tap.
                return true;
            }
        });

        return convertView;
    }

    /**
     * 弹出popupWindow
     */
    private void shwoPopupWindow(View view, final int position, final MastRelationBean bean) {
        final int[] location = new int[2];
        view.getLocationInWindow(location);
        View popupView = View.inflate(mContext, R.layout.task_remove_pop, null);
        // The popup takes the row's exact width and height, and the coordinates below place it
        // over the row.
        mPopupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        Drawable drawable = new ColorDrawable(0x00000000);
        TextView mTvChange = (TextView) popupView.findViewById(R.id.tv_change);
        TextView mTvDelete = (TextView) popupView.findViewById(R.id.tv_delete);
        // The delete view's background must be a GradientDrawable or this cast throws; its size
        // becomes a square whose side is the 67 dp conversion minus the 10 dp conversion.
        GradientDrawable gradientDrawable = (GradientDrawable) mTvDelete.getBackground();
        gradientDrawable.setSize(ConvertUtils.dip2px(mContext, 67f) - ConvertUtils.dip2px(mContext, 10f),
                ConvertUtils.dip2px(mContext, 67f) - ConvertUtils.dip2px(mContext, 10f));
        // getBounds returns the drawable's own Rect, so this writes a zero-width, zero-height box
        // at the row's height straight into its bounds.
        mTvDelete.getBackground().getBounds().set(new Rect(0, view.getHeight(), 0, view.getHeight()));
        mTvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing and nulling the field before the callback means the adapter holds no
                // open popup when the listener runs, so the next row tap opens details.
                mPopupWindow.dismiss();
                mPopupWindow = null;
                if (mListener != null) {
                    mListener.changeMustListener(bean);
                }
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
                if (mListener != null) {
                    mListener.deleteMustListener(bean);
                }
            }
        });
        // A transparent background with outside touch enabled lets a tap outside the popup close
        // it; that close leaves mPopupWindow set, but its isShowing check then returns false, so
        // the next row tap still opens details.
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setOutsideTouchable(true);
        final int DOWN_X = location[0];
        final int DOWN_Y = location[1];
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, DOWN_X, DOWN_Y);
    }

    class ViewHolder {
        private LinearLayout mLinearLayout;
        private TextView tvDeviceName;//设备名
        private TextView tvPlanNum;//计划数
        private TextView tvCurrentNum;//当前进度
        private TextView tvTotalNum;//总数
    }

    public void setItemClickListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface ItemClickListener {
        void changeMustListener(MastRelationBean mastRelationBean);

        void deleteMustListener(MastRelationBean mastRelationBean);

        void detailMustClick(MastRelationBean mRelationBean);

        void popShowMustListener(PopupWindow popupWindow);
    }
}
