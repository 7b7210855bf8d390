/*
 * Lists carrier brands to choose from and shows a check mark on rows whose bean is selected.
 * Selection lives in each ListBean's isSelect flag, not in the adapter. The caller therefore
 * changes the flags and refreshes the list to move the mark. Rows are reused through the tag-held
 * holder.
 */
package com.synelio.warehouse.adapter.warehouseregistration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseregistration.CarrierBean;

import java.util.List;

/**
 * des:选择承运商（快递品牌）列表：每行显示品牌名称，已选中的行显示勾选标记
 */
public class CarrierAdapter extends BaseAdapter {
    private List<CarrierBean.ListBean> mList;
    private Context mContext;

    public CarrierAdapter(Context context, List<CarrierBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The same row layout as the shipper list, with a name and a check image.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_choose_name, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_choose_name);
            holder.check = (ImageView) convertView.findViewById(R.id.iv_choose_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarrierBean.ListBean bean = mList.get(position);
        holder.name.setText(bean.getBrandName());
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned whether or not
        // a row is selected. Setting visibility on every bind clears a mark left on a recycled
        // row.
        holder.check.setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        ImageView check;
    }
}
