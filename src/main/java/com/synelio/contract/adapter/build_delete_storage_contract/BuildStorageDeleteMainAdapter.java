/*
 * Displays saved removal templates as rows with a name, a shortened update time and a usage count,
 * seven rows fitting into lineHeight less 25 dp. A tap on a row reports detailClick. A long press
 * opens a PopupWindow exactly over the pressed row, holding a square delete button. Tapping that
 * button dismisses the popup and then passes the row's bean to delieteListener, which does the
 * actual removal and any list refresh. After the popup is shown, it is handed to
 * OnItemLongClickListener so its owner holds a reference to it.
 */
package com.synelio.contract.adapter.build_delete_storage_contract;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.contract.bean.build_storage_bean.BuildStorageDeleteTempletBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class BuildStorageDeleteMainAdapter extends RecyclerView.Adapter<BuildStorageDeleteMainAdapter.BuildStorageHolder> {
    private ArrayList<BuildStorageDeleteTempletBean.ListBean> list;
    private Context mContext;
    /**
     * Receives both detail taps and delete requests; when null, both callbacks are skipped.
     */
    ItemClickListener mListener;
    private int lineHeight;
    /**
     * Receives each popup as soon as it is shown; when null, nothing outside the popup keeps a
     * reference to it.
     */
    OnItemLongClickListener mItemLongClickListener;

    public interface ItemClickListener {
        void delieteListener(BuildStorageDeleteTempletBean.ListBean bean);

        void detailClick(BuildStorageDeleteTempletBean.ListBean bean);
    }

    public interface OnItemLongClickListener {
        void dismissPop(PopupWindow mPopupWindow);
    }

    class BuildStorageHolder extends RecyclerView.ViewHolder {
        private LinearLayout mainLin;
        private LinearLayout contentLin;
        private TextView titleTxt,timeTxt,countTxt;

        BuildStorageHolder(View itemView) {
            super(itemView);
            mainLin = (LinearLayout) itemView.findViewById(R.id.item_content);
            contentLin = (LinearLayout) itemView.findViewById(R.id.contract_adapter_buildstorage_lin);
            titleTxt = (TextView) itemView.findViewById(R.id.delete_list_title_txt);
            timeTxt = (TextView) itemView.findViewById(R.id.delete_list_time_txt);
            countTxt = (TextView) itemView.findViewById(R.id.delete_list_count_txt);
        }
    }

    public BuildStorageDeleteMainAdapter(Context mContext,ArrayList<BuildStorageDeleteTempletBean.ListBean> list, int lineHeight) {
        this.mContext = mContext;
        this.list = list;
        this.lineHeight = lineHeight;
    }

    //设置回调监听
    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    //长按监听
    public void setmItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.mItemLongClickListener = longClickListener;
    }

    @Override
    public BuildStorageHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // Inflated with no parent, so the layout manager supplies the item's layout params.
        return new BuildStorageHolder(View.inflate(mContext, R.layout.adapter_build_storage_delete_list_adapter, null));

    }

    @Override
    public void onBindViewHolder(final BuildStorageHolder holder, final int position) {
        final BuildStorageDeleteTempletBean.ListBean bean = list.get(position);
        // Assumes the row layout places mainLin directly in a RelativeLayout; otherwise the cast
        // throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mainLin.getLayoutParams();
        if (layoutParams != null) {
            // Seven rows share lineHeight after a 25 dp allowance: lineHeight 1425 with 25 dp as
            // 75 px gives 1350 / 7 = 192 px after truncation.
            layoutParams.height = (lineHeight-ConvertUtils.dip2px(mContext,25)) / 7;
            holder.mainLin.setLayoutParams(layoutParams);
        }

        // The tap and long-press listeners both attach to mainLin, so the whole row reacts, not
        // only the content area.
        holder.mainLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.detailClick(bean);
                }
            }
        });

        holder.titleTxt.setText(bean.getName());
        // Keeps the first 11 characters. When the value has 11 or fewer characters, it is shown
        // whole.
        if (bean.getUpdateTime().length()>11){
            holder.timeTxt.setText("更新时间："+bean.getUpdateTime().substring(0,11));
        } else {
            holder.timeTxt.setText("更新时间："+bean.getUpdateTime());
        }
        holder.countTxt.setText("使用次数："+bean.getCalls());

        holder.mainLin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // position is captured at bind time and passed along, but the delete callback
                // identifies the row only by its bean.
                shwoPopupWindow(holder.mainLin, position, mContext.getString(R.string.edit_photo_delete),bean);
                // Returning true consumes the long press, so the click listener does not also fire
                // detailClick.
                return true;
            }
        });
    }

    //长按提示框（删除）
    private void shwoPopupWindow(View view, int mPosition, String text, final BuildStorageDeleteTempletBean.ListBean bean) {
        // The row's window coordinates become the popup's top-left corner, so the popup lies on
        // top of the row it belongs to.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View popupView = View.inflate(mContext, R.layout.contract_popuwindow_long_click_popup_my, null);
        // The popup takes the row's current width and height, so it covers the row exactly.
        final PopupWindow popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // A fully transparent background lets the row show through around the button. Setting a
        // background drawable is also what lets setOutsideTouchable dismiss the popup on outside
        // touches.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        TextView mTvDelete = (TextView) popupView.findViewById(R.id.tv_btn_text);
        GradientDrawable gradientDrawable = (GradientDrawable) mTvDelete.getBackground();
        // The button's side equals the row height from onBindViewHolder minus 10 dp: with the 192
        // px row and 10 dp as 30 px, it is a 162 px square.
        gradientDrawable.setSize((lineHeight-ConvertUtils.dip2px(mContext,25))/7-ConvertUtils.dip2px(mContext,10),(lineHeight-ConvertUtils.dip2px(mContext,25))/7-ConvertUtils.dip2px(mContext,10));
        mTvDelete.getBackground().getBounds().set(new Rect(0, view.getHeight(), 0, view.getHeight()));

        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so the popup is gone even if the listener removes
                // items or rebuilds the list.
                popupWindow.dismiss();
                if (mListener != null) {
                    mListener.delieteListener(bean);
                }
            }
        });
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        int x = location[0];
        int y = location[1];

        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);

        // Called after showAtLocation, so the listener gets a popup that is already visible.
        if (mItemLongClickListener != null) {
            mItemLongClickListener.dismissPop(popupWindow);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

}
