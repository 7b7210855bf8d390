/*
 * BaseAdapter over CommodityQualityBean items that shows each item's defined name in a
 * warehouse_item_scavengall_area row and hides the attribute text. Views are cached in a
 * ViewHolder stored as the row's tag. A tap hands the whole bean, not just its name, to the one
 * registered listener. The list is used as given, so edits to it appear after
 * notifyDataSetChanged.
 */
package com.synelio.warehouse.fragment.unloading_pointnumber;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.unloading_pointnumber.bean.CommodityQualityBean;

import java.util.List;

/**
 * Side-list adapter of the unloading count: one row per goods quality (its defined name). A tap
 * on a row reports its position and quality.
 */
public class ScavengCommodityQualityAdapter extends BaseAdapter {
    private List<CommodityQualityBean> mData;
    private Context mContext;
    private OnItemClickListener mListener;

    public ScavengCommodityQualityAdapter(Context context, List<CommodityQualityBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the adapter can be built before the qualities have
        // loaded.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a missing convertView is inflated; otherwise the holder saved in its tag is reused,
        // avoiding repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_scavengall_area, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null defined name leaves the row's text empty.
        holder.mAreaName.setText(mData.get(position).getDefinedName());
        holder.mAttribute.setVisibility(View.GONE);
        // A new listener is set on every bind, so a recycled row reports the position and bean it
        // now shows. The listener field is read when the tap happens.
        holder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.ItemClickListener(position, v, mData.get(position));
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void ItemClickListener(int position, View view, CommodityQualityBean data);
    }

    class ViewHolder {
        TextView mAreaName;
        TextView mAttribute;
        LinearLayout mLlContent;

        ViewHolder(View view) {
            mAreaName = (TextView) view.findViewById(R.id.tv_area_name);
            mAttribute = (TextView) view.findViewById(R.id.tv_area_attribute);
            mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }
}
