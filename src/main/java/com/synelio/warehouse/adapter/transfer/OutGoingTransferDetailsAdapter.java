/*
 * Binds a list of ListAllOutStorgeBean records to list rows, one row per record in list order,
 * each showing the waybill, order, goods location, route and loading order as labelled text.
 * getView inflates the row layout only when no recycled view is passed in, and caches the
 * looked-up text views in a ViewHolder stored as the view's tag. It then rewrites all five labels
 * on every call, so a reused row never keeps another record's text.
 */
package com.synelio.warehouse.adapter.transfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.outtransfer.ListAllOutStorgeBean;

import java.util.List;

public class OutGoingTransferDetailsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the caller's list object, not a copy, so getCount and getView always read its
     * current contents.
     */
    private List<ListAllOutStorgeBean> mList;
    private ItemClickListener mListener;

    public void setOnItemListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        void click(int position, View view);
    }

    public OutGoingTransferDetailsAdapter(Context context, List<ListAllOutStorgeBean> list) {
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
        // The id is just the position, so ids do not stay with a record if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The view is inflated with a null parent, so it is built without the list as its
            // parent.
            convertView = View.inflate(mContext, R.layout.warehouse_handed_over_to_the_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null waybill number leaves only the label, because concatenating null would print the
        // word null. Route and loading order get the same check below, but order code and location
        // are appended without one.
        if (mList.get(position).getExpressNo() == null) {
            holder.manuxtview.setText("运单号:");
        } else {
            holder.manuxtview.setText("运单号:" + mList.get(position).getExpressNo());
        }
        holder.tOrdernumber.setText("订单号:" + mList.get(position).getOrderCode());
        holder.tLocationofgoods.setText("货物位置:" + mList.get(position).getLocationCode());
        if (mList.get(position).getTransportLine() == null) {
            holder. tRoute.setText("路线:");
        } else {
            holder. tRoute.setText("路线:" + mList.get(position).getTransportLine());
        }
        if (mList.get(position).getTransportOrder() == null) {
            holder.tLoadingOrder.setText("装车顺序:");
        } else {
            holder.tLoadingOrder.setText("装车顺序:" + mList.get(position).getTransportOrder());
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tOrdernumber;//订单号
        private TextView tLocationofgoods;//货物位置
        private TextView tRoute;//路线
        private TextView tLoadingOrder;//装车顺序
        private TextView manuxtview;//运单号

        public ViewHolder(View view) {
            tOrdernumber = (TextView) view.findViewById(R.id.manufacturer_textview);
            tLocationofgoods = (TextView) view.findViewById(R.id.product_coding_textview1);
            tRoute = (TextView) view.findViewById(R.id.manufacturer_textview1);
            tLoadingOrder = (TextView) view.findViewById(R.id.storage_time_textview1);
            manuxtview=(TextView) view.findViewById(R.id.manuxtview);
        }
    }


}
