/*
 * Binds warehouse map items into equally sized ListView rows and reuses each row's views through a
 * ViewHolder stored as the row's tag. Each row shows the item's name in two TextViews, plus its
 * floor count and conversion scale, both passed through formatted string resources. Every row gets
 * a third of the height passed to the constructor, so three rows fill it.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.contract.bean.ListCreateWarehouseMapBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class CreateWarehouseMapAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which is held by reference rather than copied.
     */
    private List<ListCreateWarehouseMapBean.ListBean> list = new ArrayList<>();
    private Context mContext;
    private int mHeight;

    public CreateWarehouseMapAdapter(List<ListCreateWarehouseMapBean.ListBean> list, Context mContext, int mHeight) {
        this.list = list;
        this.mContext = mContext;
        this.mHeight = mHeight;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.create_warehouse_map_item_layout, null);
            holder.mMapNameTv = (TextView) convertView.findViewById(R.id.map_name_tv);
            holder.mFloorTv = (TextView) convertView.findViewById(R.id.floor_tv);
            holder.mIv = (ImageView) convertView.findViewById(R.id.iv);
            holder.mNameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.mConversionTv = (TextView) convertView.findViewById(R.id.conversion_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row height is applied only inside this check, together with the text.
        if (list.size() > 0) {
            holder.mMapNameTv.setText(list.get(position).getName());
            holder.mNameTv.setText(list.get(position).getName());
            // The floor count and the scale are inserted into the floor_num and
            // conversion_ratio_content format strings.
            holder.mFloorTv.setText(StringUtils.getResourceStr(mContext, R.string.floor_num, list.get(position).getNum()));
            holder.mConversionTv.setText(StringUtils.getResourceStr(mContext, R.string.conversion_ratio_content,
                    list.get(position).getScale()));

            // Example: mHeight 900 gives rows of 300.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, mHeight / 3);
            convertView.setLayoutParams(lp);
        }

        return convertView;
    }

    public class ViewHolder {
        private ImageView mIv;
        private TextView mMapNameTv;
        private TextView mFloorTv;
        private TextView mNameTv;
        private TextView mConversionTv;
    }

}
