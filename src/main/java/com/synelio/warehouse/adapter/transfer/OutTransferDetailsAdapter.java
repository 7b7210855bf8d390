/*
 * Shows one outgoing transfer as a list whose first row is a header with the transfer's goods
 * location, route and loading order. Each row after it shows one detail entry with a quality
 * badge, quantity with unit, barcode and goods name. Positions are offset by one throughout:
 * position 0 reads outGoingBean, and position p reads details entry p - 1. Every getView call
 * inflates a fresh view from one of two layouts and builds a new ViewHolder, so recycled views are
 * never reused and no style from an earlier row can carry over.
 */
package com.synelio.warehouse.adapter.transfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.outtransfer.OutGoingBean;

import java.util.List;

public class OutTransferDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<OutGoingBean.DetailsEntity> mList;
    private ItemClickListener mListener;
    private OutGoingBean outGoingBean;

    public void setOnItemListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        void click(int position, View view);
    }

    public OutTransferDetailsAdapter(Context context, OutGoingBean outGoingBean) {
        this.mContext = context;
        // The details list is read from the bean once, here. Both are held by reference, and a
        // null details list makes getCount throw.
        this.mList = outGoingBean.getDetails();
        this.outGoingBean = outGoingBean;
    }

    // one extra row for the location header at position 0
    @Override
    public int getCount() {
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // With three details the count is 4, so position 0 returns the bean itself and position 3
        // returns details.get(2). Callers must check the type of the returned object.
        return position == 0 ? outGoingBean : mList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Header and detail rows use different layouts, so a passed-in convertView could be of the
        // wrong kind. It is ignored and a new view is inflated on every call.
        if (position == 0) {
            view = View.inflate(mContext, R.layout.warehouse_handed_over_posttion_to_the_adapter, null);
        } else {
            view = View.inflate(mContext, R.layout.adapter_transfer_details, null);
        }
        // The holder looks up the ids of both row kinds, and only those belonging to the layout
        // inflated for this position are written below.
        OutTransferDetailsAdapter.ViewHolder holder = new OutTransferDetailsAdapter.ViewHolder(view);
        view.setTag(holder);

        if (position == 0) {
            holder.tLocationofgoods.setText("货物位置:" + outGoingBean.getLocationCode());
            if (outGoingBean.getTransportLine() == null) {
                holder.tRoute.setText("路线:");
            } else {
                holder.tRoute.setText("路线:" + outGoingBean.getTransportLine());
            }
            if (outGoingBean.getTransportOrder() == null) {
                holder.tLoadingOrder.setText("装车顺序:");
            } else {
                holder.tLoadingOrder.setText("装车顺序:" + outGoingBean.getTransportOrder());
            }
        } else {

            // getQuality must be non-null because equals is called on it. Each of the three known
            // values gets its own text, color and background. Any other value leaves the badge as
            // the freshly inflated layout has it.
            if (mList.get(position - 1).getQuality().equals("次品")) {
                holder.mTvGoodsQuality.setText("次品");
                holder.mTvGoodsQuality.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
                holder.mTvGoodsQuality.setBackgroundResource(R.drawable.common_btn_inferior_product);
            } else if (mList.get(position - 1).getQuality().equals("良品")) {
                holder.mTvGoodsQuality.setText("良品");
                holder.mTvGoodsQuality.setBackgroundResource(R.drawable.common_btnone_inferior_product);
                holder.mTvGoodsQuality.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            } else if (mList.get(position - 1).getQuality().equals("临保品")) {
                holder.mTvGoodsQuality.setText("临保品");
                holder.mTvGoodsQuality.setBackgroundResource(R.drawable.common_btntwo_inferior_product);
                holder.mTvGoodsQuality.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
            }
            // Quantity and unit are joined with no separator, so a total of 5 with unit box shows
            // 数量:5box.
            holder.mTvGoodsNum.setText("数量:" + mList.get(position - 1).getGoodsTotal() + mList.get(position - 1).getUnit());
            holder.mTvGoodsCode.setText("商品条码:" + mList.get(position - 1).getBarCode());
            holder.mTvGoodsName.setText(mList.get(position - 1).getGoodsName());
        }
        return view;
    }

    private class ViewHolder {
        private TextView mTvGoodsCode, mTvGoodsNum, mTvGoodsQuality, mTvGoodsName;
        private LinearLayout mllItem;
        private TextView tLocationofgoods;
        private TextView tRoute;
        private TextView tLoadingOrder;

        public ViewHolder(View view) {
            mTvGoodsCode = (TextView) view.findViewById(R.id.tv_goods_code);
            mTvGoodsNum = (TextView) view.findViewById(R.id.tv_goods_num);
            mTvGoodsQuality = (TextView) view.findViewById(R.id.tv_goods_quality);
            mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            mllItem = (LinearLayout) view.findViewById(R.id.ll_item);
            tLocationofgoods = (TextView) view.findViewById(R.id.product_coding_textview1);
            tRoute = (TextView) view.findViewById(R.id.manufacturer_textview1);
            tLoadingOrder = (TextView) view.findViewById(R.id.storage_time_textview1);
        }
    }
}
