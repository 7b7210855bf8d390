/*
 * Lists the chosen delivery notes, showing each note's supplier and owner, and lets the user
 * delete a note through a popup opened by a long press on its row. Deleting removes the bean from
 * the list object the adapter was built with, which is the caller's own list. It then redraws the
 * rows, posts a RefreshEvent carrying the removed bean on the default EventBus, and closes the
 * popup. The popupWindow field holds only the most recently opened popup, and dissPop dismisses it
 * if it is still showing.
 */
package com.synelio.warehouse.adapter.warehouseregistration;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseregistration.DeliveryNoteBean;
import com.synelio.warehouse.eventbus_event.warehouseregistration.RefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CheckSelectDeliveryNoteAdapter extends BaseAdapter {

    private  ReviewObjectViewHolder releaseObjectViewHolder;
    private List<DeliveryNoteBean.PaginationBean.ListBean> businessList;
    private Activity mContext;
    private PopupWindow popupWindow;



    public CheckSelectDeliveryNoteAdapter(Activity context, List<DeliveryNoteBean.PaginationBean.ListBean> list) {
        mContext = context;
        businessList = list;
    }

    @Override
    public int getCount() {

        return businessList.size();
    }

    @Override
    public Object getItem(int position) {
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.warehouse_adapter_check_select_delivery_note, null);
            releaseObjectViewHolder = new ReviewObjectViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else {
            releaseObjectViewHolder = (ReviewObjectViewHolder) convertView.getTag();

        }
        // The divider image shows only on the first row, position 0, and is hidden on every other
        // row.
        releaseObjectViewHolder.mLine.setVisibility(0 == position ? View.VISIBLE : View.GONE);
        releaseObjectViewHolder.mSupplier.setText("供应商: " + businessList.get(position).getSupplierName());
        releaseObjectViewHolder.mShipper.setText("货主: " + businessList.get(position).getOwnerName());
        // The row view carries its bean as a tag so code holding the view can recover the note it
        // shows.
        releaseObjectViewHolder.mItemView.setTag(businessList.get(position));
        // The listener is set again on each bind because a recycled view would otherwise keep the
        // listener for its earlier position.
        releaseObjectViewHolder.mItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                shwoPopupWindow(v, businessList.get(position));
                return true;
            }
        });


        return convertView;
    }


    /**
     * Opens a popup exactly over the pressed row, sized to the row's width and height, with its
     * top-left corner at the row's position in the window.
     */
    private void shwoPopupWindow(View view, final DeliveryNoteBean.PaginationBean.ListBean businessListBean) {

        int[] location = new int[2];
        view.getLocationInWindow(location);
        View popupView = View.inflate(mContext, R.layout.warehouse_delete_item_popupwindow_layout, null);
        popupWindow = new PopupWindow(popupView, view.getWidth(), view.getHeight());
        // A transparent background together with setOutsideTouchable lets a touch outside the
        // popup close it.
        Drawable drawable = new ColorDrawable(0);
        LinearLayout mDeleteLayout = (LinearLayout) popupView.findViewById(R.id.delete_layout);
        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by bean rather than by index, taking the first element equal to it, so
                // the right note goes even if rows shifted after the popup opened.
                businessList.remove(businessListBean);
                notifyDataSetChanged();
                EventBus.getDefault().post(new RefreshEvent(businessListBean));
                popupWindow.dismiss();

            }
        });
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        int xOff = location[0];
        int yOff = location[1];
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, xOff, yOff);

    }

    /**
     * Does nothing when no popup has been opened yet or the last one is already closed.
     */
    public void dissPop() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    private class ReviewObjectViewHolder {

        private ImageView mLine;
        private TextView mSupplier;
        private TextView mShipper;
        private RelativeLayout mItemView;




        public ReviewObjectViewHolder(View view) {

            mSupplier= (TextView) view.findViewById(R.id.tv_supplier);
            mShipper= (TextView) view.findViewById(R.id.tv_shipper);
            mLine=(ImageView) view.findViewById(R.id.iv_line);
            mItemView= (RelativeLayout) view.findViewById(R.id.rl_item);



        }
    }
}
