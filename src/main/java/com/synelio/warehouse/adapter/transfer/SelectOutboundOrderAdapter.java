/*
 * Lists outbound orders, showing the number, owner and creation time, and reports a tapped row to
 * an ItemClickListener. getView binds the holder fields and sets a fresh click listener on each
 * bind. The listener is looked up at tap time, so it can be set before or after the adapter is
 * attached.
 */
package com.synelio.warehouse.adapter.transfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.transfer.SelectOutBoundOrderBean;

import java.util.List;

/**
 * des:选择出库单列表：每行显示出库单号、货主和创建时间，点击行把该单交给ItemClickListener
 */
public class SelectOutboundOrderAdapter extends BaseAdapter {
    private List<SelectOutBoundOrderBean.ListEntity> mList;
    private Context mContext;
    private ItemClickListener mItemClickListener;

    public SelectOutboundOrderAdapter(Context context, List<SelectOutBoundOrderBean.ListEntity> list) {
        mContext = context;
        mList = list;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, which keeps the list view from calling getItem on null.
        return mList == null ? 0 : mList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_select_outbound_order, parent, false);
            holder = new ViewHolder();
            holder.orderNo = (TextView) convertView.findViewById(R.id.tv_outbound_order_no);
            holder.owner = (TextView) convertView.findViewById(R.id.tv_outbound_order_owner);
            holder.time = (TextView) convertView.findViewById(R.id.tv_outbound_order_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The final local lets the click listener capture the entity this row shows at bind time.
        final SelectOutBoundOrderBean.ListEntity bean = mList.get(position);
        holder.orderNo.setText(bean.getStorageNo());
        holder.owner.setText(bean.getGoodsOwner());
        // The formatted time string is preferred. The raw createTime is shown only when the
        // formatted one is null.
        holder.time.setText(bean.getCreateTimeStr() != null ? bean.getCreateTimeStr() : bean.getCreateTime());
        // Each bind replaces the listener on a recycled view. This way a tap reports the order and
        // position the row currently shows, not those it was first created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the row is tapped. A listener set after rows were bound
                // still receives taps, and with none set a tap does nothing.
                if (mItemClickListener != null) {
                    mItemClickListener.productDetail(bean, position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView orderNo;
        TextView owner;
        TextView time;
    }

    /**
     * position is the adapter position at bind time, and listBean is the entity at that position.
     */
    public interface ItemClickListener {
        void productDetail(SelectOutBoundOrderBean.ListEntity listBean, int position);
    }
}
