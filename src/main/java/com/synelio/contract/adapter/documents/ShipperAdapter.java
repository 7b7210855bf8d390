/*
 * Fills list rows from ShipperBean.ListBean items, showing each business-unit name. Rows use the
 * supplier-choice layout through a ViewHolder kept in the view's tag. The order text is hidden and
 * the icon is set to the same drawable on every bind, so rows differ only in their name.
 */
package com.synelio.contract.adapter.documents;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.contract.bean.documents.ShipperBean;

import contract.synelio.com.contract.R;

import java.util.List;

/**
 * 货主列表：每行显示名称（默认图标）。
 */
public class ShipperAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ShipperBean.ListBean> mList;

    public ShipperAdapter(Context context, List<ShipperBean.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and view lookups run only for a new row; recycled rows take their holder from
        // the tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.contract_adapter_choose_supplier, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_shipper_name);
            viewHolder.tvOrder = (TextView) view.findViewById(R.id.tv_order);
            viewHolder.ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvName.setText(mList.get(position).getBusinessUnitName());
        viewHolder.tvOrder.setVisibility(View.GONE);
        // Set on every bind, so a recycled row always shows this drawable.
        viewHolder.ivSelect.setImageResource(R.drawable.picture_bg);
        return view;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvOrder;
        ImageView ivSelect;
    }
}
