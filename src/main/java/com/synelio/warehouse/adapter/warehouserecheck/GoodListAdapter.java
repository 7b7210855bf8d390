/*
 * Plain BaseAdapter that shows one row per goods entry in the recheck list and reuses rows through
 * a ViewHolder held in the view tag. Each row shows a completion marker, the name, the identify
 * code, the first two attribute values, and the plan number followed by the unit name. The list
 * given to the constructor is kept by reference, not copied, so edits to it appear after the
 * adapter is notified. It must be non-null for getCount to work.
 */
package com.synelio.warehouse.adapter.warehouserecheck;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouserecheck.GoodListInfoBean;

import java.util.List;

public class GoodListAdapter extends BaseAdapter {
    private List<GoodListInfoBean.AbstractObjectInfosBean> goodListInfoBean; //界面List集合
    private Context mContext;


    public GoodListAdapter(Context mContext, List<GoodListInfoBean.AbstractObjectInfosBean> goodListInfoBean) {
        this.mContext = mContext;
        this.goodListInfoBean = goodListInfoBean;
    }

    @Override
    public int getCount() {
        return goodListInfoBean.size();
    }

    @Override
    public Object getItem(int position) {
        return goodListInfoBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change when the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row carries its holder
        // in the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_good_list_item, null);
            holder.tv_isrecheck = (TextView) convertView.findViewById(R.id.tv_isrecheck);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            holder.tv_attribute = (TextView) convertView.findViewById(R.id.tv_attribute);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The marker is hidden only when isCompleted is exactly "0"; any other value, null
        // included, shows it.
        holder.tv_isrecheck.setVisibility(TextUtils.equals("0",goodListInfoBean.get(position).getIsCompleted())?View.GONE:View.VISIBLE);
        holder.tv_name.setText(goodListInfoBean.get(position).getName());
        holder.tv_code.setText(goodListInfoBean.get(position).getIdentifyCode());
        // The two text views take the first and second attribute values. With fewer than two, the
        // exception is swallowed, the missing values stay empty and the rest of the row is still
        // bound.
        holder.tv_value.setText("");
        // Clearing both first matters because a recycled row would otherwise keep the previous
        // item's attribute text.
        holder.tv_attribute.setText("");
        try {
            holder.tv_value.setText(goodListInfoBean.get(position).getCmAttributeRelationList().get(0).getAttributeValue());
            holder.tv_attribute.setText(goodListInfoBean.get(position).getCmAttributeRelationList().get(1).getAttributeValue());
        }catch (Exception e){

        }
        holder.tv_count.setText(goodListInfoBean.get(position).getPlanNumber() + goodListInfoBean.get(position).getUnitName());

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_isrecheck;
        private TextView tv_name;
        private TextView tv_code;
        private TextView tv_value;
        private TextView tv_attribute;
        private TextView tv_count;
    }

}
