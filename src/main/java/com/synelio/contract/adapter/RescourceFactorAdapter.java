/*
 * Binds each BeanList to a grid cell that shows its name and its selected image. Every cell gets
 * the same fixed text colour and background, with the unchecked layout hidden. Cells are recycled
 * through a ViewHolder stored as the view's tag. Each bind sets every holder view again, so a
 * recycled cell keeps nothing from its last item.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.contract.bean.ChooseModuleBean;

import contract.synelio.com.contract.R;

import java.util.List;

/**
 * 已选资源要素的展示网格（只读）：名称和选中图。
 */
public class RescourceFactorAdapter extends BaseAdapter {
    private final List<ChooseModuleBean.ModuleList.BeanList> list;
    private final Context context;

    public RescourceFactorAdapter(List<ChooseModuleBean.ModuleList.BeanList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated cell; later binds take them from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.supply_of_resources_item, null);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.supply_resource_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.supply_resource_tv);
            holder.content = (LinearLayout) convertView.findViewById(R.id.content_layout);
            holder.unchecked = (LinearLayout) convertView.findViewById(R.id.un_checked_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseModuleBean.ModuleList.BeanList item = list.get(position);
        holder.tv.setText(item.getName());
        holder.tv.setTextColor(context.getResources().getColor(R.color.common_color_c3_ffffff));
        holder.content.setBackground(context.getResources().getDrawable(R.drawable.blue_circle_eight_five_bg));
        holder.unchecked.setVisibility(View.GONE);
        // Both the image-URL object and its selected URL may be null. In that case the image is
        // cleared, so a recycled cell doesn't show the previous item's picture.
        if (item.getImageUrl() != null && item.getImageUrl().getSelectedUrl() != null) {
            BaseApplication.getApplicationInstance().displayImg(item.getImageUrl().getSelectedUrl(), holder.iv);
        } else {
            holder.iv.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv;
        TextView tv;
        LinearLayout content;
        LinearLayout unchecked;
    }
}
