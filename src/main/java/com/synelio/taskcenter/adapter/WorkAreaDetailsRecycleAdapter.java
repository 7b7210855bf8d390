/*
 * Binds a list of WorkAreaBean.ListBean entries into RecyclerView rows that show each entry's
 * related code, and sizes every row to a tenth of the height given to the constructor. A long
 * press on a row inflates a PopupWindow placed over that row. Tapping the popup's text view hands
 * the row's position, its entry and the popup to the OnLongClickListener, which is left to dismiss
 * it. Right after the popup appears it is also passed to the OnItemLongClickListener. Both
 * listeners are optional and are set after construction.
 */
package com.synelio.taskcenter.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.WorkAreaBean;

import java.util.ArrayList;

public class WorkAreaDetailsRecycleAdapter extends RecyclerView.Adapter<WorkAreaDetailsRecycleAdapter.WorkAreaViewHolder> {

    private Context mContext;

    /**
     * The list is held by reference, not copied, so the caller must notify the adapter after
     * changing it; getItemCount reads its size directly.
     */
    private ArrayList<WorkAreaBean.ListBean> mDataList;
    /**
     * Every row takes a tenth of this height, e.g. 1920 gives rows of 192 pixels; integer division
     * truncates, so 1925 also gives 192.
     */
    private int mHeight;
    private OnLongClickListener mListener;
    private OnItemLongClickListener mItemLongClickListener;

    public WorkAreaDetailsRecycleAdapter(Context context, ArrayList<WorkAreaBean.ListBean> dataList,
                                         int mHeight) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mHeight = mHeight;
    }

    public void setAdapterLongClickListener(OnLongClickListener mListener) {
        this.mListener = mListener;
    }

    public void setAdapterItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public WorkAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkAreaViewHolder(View.inflate(mContext, R.layout.adapter_work_area_details_recycle, null));
    }

    @Override
    public void onBindViewHolder(final WorkAreaViewHolder holder, final int position) {
        // rl_item's parent must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mRlItem.getLayoutParams();
        layoutParams.height = mHeight / 10;
        final WorkAreaBean.ListBean listBean = mDataList.get(position);
        holder.mTvContent.setText(listBean.getRelatedCode());
        // The listener is replaced on every bind, so a recycled row reports its latest entry;
        // position is captured at bind time and is not refreshed if the row later moves.
        holder.mRlItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shwoPopupWindow(holder.mRlItem, position, "删除", listBean);
                // Returning false tells the framework the long press was not consumed.
                return false;
            }
        });

    }

    /**
     * 弹出popupWindow
     */
    private void shwoPopupWindow(View view, final int position, String text, final WorkAreaBean.ListBean listBean) {
        final int[] location = new int[2];
        view.getLocationInWindow(location);
        View popupView = View.inflate(mContext, R.layout.warehouse_long_click_popup, null);
        // The popup matches the row's width and is 20 pixels shorter, e.g. a 120-pixel row gives a
        // 100-pixel popup.
        final PopupWindow popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight() - 20);
        // A fully transparent background, together with outside touch enabled below, lets a touch
        // outside the popup dismiss it without drawing anything behind the content.
        Drawable drawable = new ColorDrawable(0x00000000);
        final TextView mTvDelete = (TextView) popupView.findViewById(R.id.tv_btn_text);
        mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The adapter never dismisses the popup on this path; the listener receives it
                    // so it can close it after handling the delete.
                    mListener.delieteListener(position, listBean, v, popupWindow);
                }
            }
        });
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        final int DOWN_X = location[0];
        final int DOWN_Y = location[1];
        // Window coordinates from getLocationInWindow, applied from the top-left, put the popup's
        // corner on the row's corner.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, DOWN_X, DOWN_Y);
        if (mItemLongClickListener != null) {
            // Called after showAtLocation, so the receiver always gets a popup that is already on
            // screen.
            mItemLongClickListener.dismissPop(popupWindow);
        }
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface OnLongClickListener {
        void delieteListener(int position, WorkAreaBean.ListBean listBean, View view, PopupWindow popupWindow);
    }

    public interface OnItemLongClickListener {
        void dismissPop(PopupWindow popupWindow);
    }

    class WorkAreaViewHolder extends RecyclerView.ViewHolder {

        TextView mTvContent;
        RelativeLayout mRlItem;

        WorkAreaViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mRlItem = itemView.findViewById(R.id.rl_item);
        }
    }
}
