/*
 * Binds equipment beans to rows of the equipment list. The constructor reads a 45dp dimension
 * once, and getView passes it as both target sizes when loading each device picture through
 * ImageloaderUtils. Rows are reused through a ViewHolder stored in the view tag. Each bind sets
 * the MAC, a connected or disconnected label with its color, the device type and a formatted
 * up-time. The divider is hidden only on the final row.
 */
package com.synelio.warehouse.adapter.internetmanage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.tools.DateUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.internetmanage.EquipListBean;

import java.util.ArrayList;

/**
 * @desc 设备列表
 */

public class EquipListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<EquipListBean> mList;
    /**
     * Read in the constructor, so the context must be non-null when the adapter is built;
     * getDimension returns the value already converted to pixels for the current display.
     */
    private float mDimension;//imageview尺寸


    public EquipListAdapter(Context context, ArrayList<EquipListBean> list) {

        mContext = context;
        mList = list;

        mDimension=mContext.getResources().getDimension(R.dimen.common_dimen_dp45);
    }

    @Override
    public int getCount() {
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
        // A row is inflated only when no recycled view is offered; later binds reuse the holder
        // from the tag instead of looking the views up again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_equip_list, null);
            holder.ivEquip = (ImageView) convertView.findViewById(R.id.iv_equip);
            holder.tvMac = (TextView) convertView.findViewById(R.id.tv_mac);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvOnline = (TextView) convertView.findViewById(R.id.tv_online);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        EquipListBean equipListBean = mList.get(position);

        if (equipListBean != null) {
            // The same pixel size is given for width and height, so the loader is asked for a
            // square image.
            ImageloaderUtils.displayImg(equipListBean.getPicUrl(),holder.ivEquip,mDimension,mDimension,false);

            holder.tvMac.setText(equipListBean.getMac());

            // Only conStatus "1" counts as connected; null or any other value shows the
            // disconnected text in grey. Text and color are set on both branches, so a recycled
            // row never keeps the other state's color.
            if ("1".equals(equipListBean.getConStatus())) {
                holder.tvState.setText(mContext.getString(R.string.res_blue_booth_connect));
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
            } else {
                holder.tvState.setText(mContext.getString(R.string.res_have_broken));
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.common_color_c7_96999e));
            }
            holder.tvType.setText(equipListBean.getDeviceType());

            holder.tvOnline.setText(DateUtils.secondFormatTime(equipListBean.getUpTime()));

        }

        // The last row hides its divider but keeps its space; other rows restore it, because rows
        // are recycled between positions.
        if (position == mList.size() - 1) {
            holder.view.setVisibility(View.INVISIBLE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    private class ViewHolder {

        private ImageView ivEquip;
        private TextView tvMac;
        private TextView tvState;
        private TextView tvType;
        private TextView tvOnline;
        private View view;
    }

}
