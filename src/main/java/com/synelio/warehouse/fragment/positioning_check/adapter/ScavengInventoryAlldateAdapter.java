/*
 * Shows each area entry of a list supplied by the caller as a row with two attribute values and a
 * check image, and reuses rows through a ViewHolder stored in the view's tag. A tap on the row
 * content calls the registered OnItemClickListener with the position and the entry, then hides
 * that row's check image.
 */
package com.synelio.warehouse.fragment.positioning_check.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.positioning_check.bean.InventoryPointShopnuberBean;

import java.util.List;

/**
 * 功能描述:扫描盘点区域全部商品
 */

public class ScavengInventoryAlldateAdapter extends BaseAdapter {
    private List<InventoryPointShopnuberBean.ObjectInfoListEntity> mData;
    /**
     * This field is shared across calls and overwritten on each getView call, so the click handler
     * uses the final local copy to keep the row it was bound with.
     */
    private ViewHolder mHolder;
    private Context mContext;
    private OnItemClickListener mListener = null;

    public ScavengInventoryAlldateAdapter(Context context, List<InventoryPointShopnuberBean.ObjectInfoListEntity> mData) {
        this.mData = mData;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index it directly.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.warehouse_item_scavengall_area, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = mHolder;
        // Each entry's attribute list must hold at least two items, the first for the name and the
        // second for the attribute text; with fewer items this line throws an index error.
        mHolder.mAreaName.setText(mData.get(position).getAttributeList().get(0).getAttributeValue() + "");
        mHolder.attribute.setText(mData.get(position).getAttributeList().get(1).getAttributeValue() + "");
        // Visibility is reset on every bind, so a check image hidden by a tap appears again once
        // the row is rebound, for example after scrolling.
        mHolder.mCheckBox.setVisibility(View.VISIBLE);
        mHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (mListener != null) {
                    mListener.ItemClickListener(position, view, mData.get(position));
                    // The image is hidden only when a listener is set; without a listener the tap
                    // has no effect.
                    holder.mCheckBox.setVisibility(View.INVISIBLE);

                }


            }
        });
        return convertView;
    }

    /**
     * 监听点击
     */
    public interface OnItemClickListener {
        public abstract void ItemClickListener(int position, View view, InventoryPointShopnuberBean.ObjectInfoListEntity mdata);
    }

    /**
     * 暴露接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    class ViewHolder {
        private TextView mAreaName;
        private TextView attribute;
        private ImageView mCheckBox;
        private LinearLayout mLlContent;

        public ViewHolder(View view) {
            mAreaName = (TextView) view.findViewById(R.id.tv_area_name);
            mCheckBox = (ImageView) view.findViewById(R.id.checkbox);
            mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
            attribute = (TextView) view.findViewById(R.id.tv_area_attribute);
        }
    }
}
