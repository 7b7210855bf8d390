/*
 * Shows customer resources as chips, each with a name and an icon. Selected entries get the blue
 * background, white text and the selectUrl image. Unselected ones get the gray background, gray
 * text and the defaultUrl image, and the image is cleared when the matching URL is null.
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
import com.synelio.contract.bean.CustomerAndResListBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;
import java.util.List;

public class SelectResourceFactorShipResourcesAdapter extends BaseAdapter {

    /**
     * Replaced by the list passed to the constructor; entries are read directly, so a change to an
     * entry's selected flag shows on the next getView.
     */
    private List<CustomerAndResListBean.Customers> list = new ArrayList<CustomerAndResListBean.Customers>();

    private Context context;

    public SelectResourceFactorShipResourcesAdapter(List<CustomerAndResListBean.Customers> list, Context context) {
        this.list = list;
        this.context = context;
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
        ViewHolder holder;

        // Views are found once per inflated row and cached in the tag; recycled rows reuse them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.supply_of_resources_item, null);
            holder = new ViewHolder();
            holder.supplyIv = (ImageView) convertView.findViewById(R.id.supply_resource_iv);
            holder.supplyTv = (TextView) convertView.findViewById(R.id.supply_resource_tv);
            holder.mContentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding is skipped for a null or empty list, and the view is returned as inflated or
        // recycled.
        if (list != null && list.size() > 0) {
            holder.supplyTv.setText(list.get(position).getName());
            // Each branch sets background, text colour and image together, so a recycled row that
            // changes state is fully redrawn.
            if(list.get(position).isSelected()){
                holder.mContentLayout.setBackground(context.getResources().getDrawable(R.drawable.blue_circle_eight_five_bg));
                holder.supplyTv.setTextColor(context.getResources().getColor(R.color.common_color_c3_ffffff));
                // When the matching URL is null, the image view is cleared instead of reloaded.
                if(list.get(position).getSelectUrl()!=null){
                    BaseApplication.getApplicationInstance().displayImg(list.get(position).getSelectUrl(), holder.supplyIv);
                } else {
                    holder.supplyIv.setImageDrawable(null);
                }
            }else{
                holder.mContentLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_gray_rescource_bg));
                holder.supplyTv.setTextColor(context.getResources().getColor(R.color.common_color_c7_96999e));
                if(list.get(position).getDefaultUrl()!=null){
                    BaseApplication.getApplicationInstance().displayImg(list.get(position).getDefaultUrl(), holder.supplyIv);
                } else {
                    holder.supplyIv.setImageDrawable(null);
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout mContentLayout;
        ImageView supplyIv;
        TextView supplyTv;
    }

}
