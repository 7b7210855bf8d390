/*
 * Binds a list of connected-device rows, each showing a name plus plan, current and total amounts,
 * and passes taps and long presses on a row to a host listener. A long press builds a popup with
 * change and delete actions laid exactly over the pressed row and hands it to the listener through
 * popShowListener. The single mPopupWindow field is shared by all rows: while it is showing, a tap
 * on any row only dismisses it, and detailClick fires only when no popup is open. Both popup
 * actions dismiss the popup and clear the field before calling the listener.
 */
package com.synelio.taskcenter.adapter.job_point.conn_remove_product;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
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
import com.synelio.taskcenter.bean.job_point.conn_remove_product.ConnectedDeviceBean;

import java.util.ArrayList;

/**
 * 关联(出库)设备信息适配器
 */

public class ConnectedDeviceAdapter extends BaseAdapter{
    /**
     * Kept as the caller's own list, not a copy, so changes the caller makes to it appear once the
     * adapter is told the data changed.
     */
    private ArrayList<ConnectedDeviceBean.ListBean> mList;
    private Context mContext;
    /**
     * The popup currently open for a long-pressed row, or null; set in shwoPopupWindow and cleared
     * whenever this class dismisses it.
     */
    private PopupWindow mPopupWindow;

    public ConnectedDeviceAdapter(Context context, ArrayList<ConnectedDeviceBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;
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
        // Ids are plain list positions, so they shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final ConnectedDeviceBean.ListBean listBean = mList.get(position);
        // A new row is inflated once and its child views are cached in a ViewHolder stored as the
        // view's tag; recycled rows reuse that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_connected_device, null);
            viewHolder.mLinearLayout = convertView.findViewById(R.id.ll);

            viewHolder.tvDeviceName = convertView.findViewById(R.id.tv_device_name);
            viewHolder.tvPlanNum = convertView.findViewById(R.id.tv_plan_num);
            viewHolder.tvCurrentNum = convertView.findViewById(R.id.tv_current_num);
            viewHolder.tvTotalNum = convertView.findViewById(R.id.tv_total_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        viewHolder.tvDeviceName.setText(listBean.getAbstractName());
        viewHolder.tvPlanNum.setText(String.format(mContext.getString(R.string.task_conn_plan), listBean.getPlanAmount()));
        // A current amount of "0" is drawn in the highlight colour, and any other non-empty amount
        // in grey. An empty amount clears the text.
        if (!TextUtils.isEmpty(listBean.getCurrentAmount())&&"0".equals(listBean.getCurrentAmount())){
            viewHolder.tvCurrentNum.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
            viewHolder.tvCurrentNum.setText(String.format(mContext.getString(R.string.task_conn_current), listBean.getCurrentAmount()));
        }else if(!TextUtils.isEmpty(listBean.getCurrentAmount())){
            viewHolder.tvCurrentNum.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            viewHolder.tvCurrentNum.setText(String.format(mContext.getString(R.string.task_conn_current), listBean.getCurrentAmount()));
        }else{
            viewHolder.tvCurrentNum.setText("");
        }
        viewHolder.tvTotalNum.setText(String.format(mContext.getString(R.string.task_conn_total), listBean.getTotalAmount()));

        // A final copy is needed because the anonymous listeners below cannot capture viewHolder,
        // which is assigned in two branches.
        final ViewHolder holder = viewHolder;
        // Listeners are set again on every bind so that a recycled row always reports the bean and
        // position it shows now.
        viewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common.getInstance().isNotFastClick()){
                    // Example: after a long press on row 3 opens the popup, a tap on row 5 only
                    // dismisses it and does not open row 5's details.
                    if (mPopupWindow!=null&&mPopupWindow.isShowing()){
                        mPopupWindow.dismiss();
                        mPopupWindow = null;
                    }else{
                        if (mListener!=null){
                            mListener.detailClick(listBean);
                        }
                    }
                }
            }
        });
        viewHolder.mLinearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Common.getInstance().isNotFastClick()){
                    // Without a listener no popup is built, and true is returned either way so the
                    // long press is consumed and does not also fire the click.
                    if(mListener!=null){
                        shwoPopupWindow(holder.mLinearLayout,position,listBean);
                        // The host receives the popup just created, so it can dismiss it itself.
                        mListener.popShowListener(mPopupWindow);
                    }
                }
                return true;
            }
        });

        return convertView;
    }

    /**
     * Creates the popup at the pressed row's width and height and places its top-left corner at
     * the row's location in the window.
     */
    private void shwoPopupWindow(View view, final int position, final ConnectedDeviceBean.ListBean bean) {

        int[] xy = new int[2];
        view.getLocationInWindow(xy);

        View contentView = View.inflate(mContext,R.layout.task_remove_pop,null);

        mPopupWindow = new PopupWindow(contentView,view.getWidth(),view.getHeight());
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        TextView mTvDelete = (TextView)contentView.findViewById(R.id.tv_delete);
        TextView mTvChange = (TextView)contentView.findViewById(R.id.tv_change);
        GradientDrawable drawable = (GradientDrawable) mTvDelete.getBackground();
        // The delete button's shape becomes a square whose side is the dip2px value of 67 minus
        // that of 10, about 57 dip.
        drawable.setSize(ConvertUtils.dip2px(mContext,67)-ConvertUtils.dip2px(mContext,10),ConvertUtils.dip2px(mContext,67)-ConvertUtils.dip2px(mContext,10));
        mTvDelete.getBackground().getBounds().set(new Rect(0,view.getHeight(),0,view.getHeight()));
        mTvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared before the callback so the next row tap goes to detailClick
                // instead of trying to dismiss again.
                mPopupWindow.dismiss();
                mPopupWindow = null;
                if (mListener!=null){
                    mListener.changeListener(bean);
                }
            }
        });
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
                if (mListener!=null){
                    mListener.deleteListener(bean);
                }
            }
        });
        // With a background set, a touch outside the popup dismisses it; that path leaves
        // mPopupWindow set, but isShowing is then false, so the next tap still reaches
        // detailClick.
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        mPopupWindow.setOutsideTouchable(true);

        int x = xy[0];
        int y = xy[1];
        // overlay the popup exactly on top of the pressed row
        mPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT,x,y);
    }

    /**
     * Caches a row's child views so that binding a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        private LinearLayout mLinearLayout;
        private TextView tvDeviceName;
        private TextView tvPlanNum;
        private TextView tvCurrentNum;
        private TextView tvTotalNum;
    }

    /**
     * Optional host callbacks; each call site checks for null, so leaving it unset silences taps
     * and turns off the long-press popup.
     */
    ItemClickListener mListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * deleteListener and changeListener come from the popup buttons, popShowListener from a long
     * press, and detailClick from a plain tap.
     */
    public interface ItemClickListener {
        void deleteListener(ConnectedDeviceBean.ListBean listBean);
        void popShowListener(PopupWindow popupWindow);
        void changeListener(ConnectedDeviceBean.ListBean listBean);
        void detailClick(ConnectedDeviceBean.ListBean listBean);
    }
}
