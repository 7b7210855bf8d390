/*
 * Lists the nested goods entries of one delivery confirmation row. Each entry shows its code and
 * its total, formatted with a unit string. The title and top divider show only on the first row
 * and the bottom divider only on the last, so the rows read as one framed block.
 */
package com.synelio.warehouse.adapter.deliveryhandover;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehousehandover.DeliveryConfirmBean;

import java.util.List;

public class DeliveryConfirmMarkDetailsAdapter extends BaseAdapter {
    /**
     * Held by reference, so every bind reads the list's current contents.
     */
    private List<DeliveryConfirmBean.GoodsDetailsBeanX.GoodsDetailsBean> mDataList;
    private Context mContext;

    public DeliveryConfirmMarkDetailsAdapter(List<DeliveryConfirmBean.GoodsDetailsBeanX.GoodsDetailsBean> list, Context context) {
        mDataList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates only when no recycled row is offered, and the new holder is stored on the
            // view's tag for later reuse.
            convertView = View.inflate(mContext, R.layout.adapter_delivery_confirm_details_mark, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * 显示
         */
        DeliveryConfirmBean.GoodsDetailsBeanX.GoodsDetailsBean detailsBean = mDataList.get(position);

        // Visibility is reset on every bind because a recycled row may come from another position.
        // With a single entry, position 0 shows the title and both dividers.
        holder.mTvTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.mTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.mBottom.setVisibility(position == mDataList.size() - 1 ? View.VISIBLE : View.GONE);
        holder.mTvUnit.setText(StringUtils.getResourceStr(mContext,
                R.string.warehouse_handover_goods_unit, detailsBean.getTotal()));
        holder.mTvCode.setText(detailsBean.getCode());

        return convertView;
    }

    private class ViewHolder {
        TextView mTvTitle;
        TextView mTvCode;
        TextView mTvUnit;
        View mTop;
        View mBottom;

        public ViewHolder(View root) {
            mTvTitle = (TextView) root.findViewById(R.id.tv_title);
            mTvCode = (TextView) root.findViewById(R.id.tv_code);
            mTvUnit = (TextView) root.findViewById(R.id.tv_unit);
            mTop = root.findViewById(R.id.view_top);
            mBottom = root.findViewById(R.id.view_bottom);
        }
    }
}
