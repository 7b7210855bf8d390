/*
 * Renders a list of delivery notes showing supplier, owner, planned arrival date and waybill
 * number, plus an icon for whether each note is selected. Selection lives in each bean's isSelect
 * flag. A click handler elsewhere must flip that flag and call notifyDataSetChanged for the icon
 * to change, because the adapter itself registers no listeners.
 */
package com.synelio.warehouse.adapter.warehouseregistration;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseregistration.DeliveryNoteBean;

import java.util.List;

public class DeliveryNoteAdapter extends BaseAdapter {

    private List<DeliveryNoteBean.PaginationBean.ListBean> businessList;
    private Activity mContext;
    private ReleaseObjectViewHolder releaseObjectViewHolder;

    public DeliveryNoteAdapter(Activity context, List<DeliveryNoteBean.PaginationBean.ListBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(this.mContext, R.layout.warehouse_adapter_delivery_note, null);
            releaseObjectViewHolder = new ReleaseObjectViewHolder(convertView);
            convertView.setTag(releaseObjectViewHolder);
        } else {
            releaseObjectViewHolder = (ReleaseObjectViewHolder) convertView.getTag();

        }

        releaseObjectViewHolder.mSupplier.setText("供应商: " + businessList.get(position).getSupplierName());
        releaseObjectViewHolder.mShipper.setText("货主: " + businessList.get(position).getOwnerName());
        // A null planned arrival date shows the 无 placeholder instead of the text "null" that
        // string concatenation would produce.
        releaseObjectViewHolder.mDate.setText(businessList.get(position).getPlanArrivalDate() != null ? "送货时间: " + businessList.get(position).getPlanArrivalDate() : "送货时间: 无");
        releaseObjectViewHolder.mNo.setText("运单号: " + businessList.get(position).getOutSid());
        // Tagging the row with its bean lets click handlers outside the adapter get the note from
        // the clicked view.
        releaseObjectViewHolder.mItemView.setTag(businessList.get(position));
        // Both icons are set explicitly so a recycled row never keeps the selection state of the
        // note it showed before.
        if (businessList.get(position).isSelect()) {
            releaseObjectViewHolder.mSelect.setImageResource(R.drawable.release_object_selected);
        } else {
            releaseObjectViewHolder.mSelect.setImageResource(R.drawable.release_object_default);
        }

        return convertView;
    }

    private class ReleaseObjectViewHolder {

        private ImageView mSelect;
        private TextView mSupplier;
        private TextView mShipper;
        private TextView mDate;
        private TextView mNo;
        private RelativeLayout mItemView;


        public ReleaseObjectViewHolder(View view) {
            mSupplier= (TextView) view.findViewById(R.id.tv_supplier);
            mShipper= (TextView) view.findViewById(R.id.tv_shipper);
            mDate= (TextView) view.findViewById(R.id.tv_date);
            mNo= (TextView) view.findViewById(R.id.tv_no);
            mSelect= (ImageView) view.findViewById(R.id.iv_selecet_icon);
            mItemView= (RelativeLayout) view.findViewById(R.id.rl_item);

        }
    }
}
