/*
 * Binds each transfer detail entry from a list supplied by the caller to a row inflated from
 * adapter_transfer_details, and reuses rows through a ViewHolder stored in the row's tag. getView
 * styles a quality badge from the entry's quality string and fills in quantity, barcode and name.
 * It forwards taps on the row container to an optional ItemClickListener along with the row
 * position. The adapter keeps the list reference it was given, so it reads the caller's list
 * directly.
 */
package com.synelio.warehouse.fragment.positioning_check.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.fragment.transfer.StorageHandoverViewBean;

import java.util.List;

/**
 * 功能描述:盘点交接详情apdter
 */

public class InventoryTransferDetailsAdapter extends BaseAdapter {
    /**
     * getCount and getView read this list directly, so it must be non-null because getCount calls
     * size() without a check.
     */
    private List<StorageHandoverViewBean.DetailsEntity> mList;
    private Context mContext;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private ItemClickListener mListener;

    /**
     * This may be called before or after rows are shown, because the click handler reads mListener
     * when the tap happens, not when the row is bound.
     */
    public void setOnItemListener(ItemClickListener listener) {
        mListener = listener;
    }

    public InventoryTransferDetailsAdapter(Context context, List<StorageHandoverViewBean.DetailsEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout is inflated with a null parent, so no parent layout params are applied to
            // its root.
            convertView = View.inflate(mContext, R.layout.adapter_transfer_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The click handler is registered again on every bind, so a recycled row reports its
        // current position rather than the position it was first bound to.
        holder.mllItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.click(position, view);
                }
            }
        });

        // getQuality() must not be null. Only these three exact strings restyle the badge; any
        // other value restores the badge as inflated.
        if (mList.get(position).getQuality().equals("次品")) {
            holder.mTvGoodsQuality.setText("次品");
            holder.mTvGoodsQuality.setTextColor(mContext.getResources().getColor(R.color.common_color_c11_fe502e));
            holder.mTvGoodsQuality.setBackgroundResource(R.drawable.common_btn_inferior_product);

        } else if (mList.get(position).getQuality().equals("良品")) {
            holder.mTvGoodsQuality.setText("良品");
            holder.mTvGoodsQuality.setBackgroundResource(R.drawable.common_btnone_inferior_product);
            holder.mTvGoodsQuality.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));

        } else if (mList.get(position).getQuality().equals("临保品")) {

            holder.mTvGoodsQuality.setText("临保品");
            holder.mTvGoodsQuality.setBackgroundResource(R.drawable.common_btntwo_inferior_product);
            holder.mTvGoodsQuality.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));

        } else {
            // A recycled row may still carry a badge from an earlier item, so this branch resets
            // the text, the background and the color.
            holder.mTvGoodsQuality.setText("");
            holder.mTvGoodsQuality.setBackground(null);
            holder.mTvGoodsQuality.setTextColor(holder.mDefaultQualityColors);
        }

        // The label is followed directly by the total and the unit with no separator, e.g. a total
        // of 12 and a unit of pcs give the label followed by 12pcs.
        holder.mTvGoodsNum.setText("数量:" + mList.get(position).getGoodsTotal() + mList.get(position).getUnit());
        holder.mTvGoodsCode.setText("商品条码:" + mList.get(position).getBarCode());
        // Appending an empty string makes a null name show as the text null instead of failing.
        holder.mTvGoodsName.setText(mList.get(position).getGoodsName() + "");
        return convertView;
    }


    private class ViewHolder {
        private TextView mTvGoodsCode, mTvGoodsNum, mTvGoodsQuality, mTvGoodsName;
        private LinearLayout mllItem;
        private ColorStateList mDefaultQualityColors;

        public ViewHolder(View view) {
            mTvGoodsCode = (TextView) view.findViewById(R.id.tv_goods_code);
            mTvGoodsNum = (TextView) view.findViewById(R.id.tv_goods_num);
            mTvGoodsQuality = (TextView) view.findViewById(R.id.tv_goods_quality);
            // The colors are captured once, when the row is first inflated and before any badge
            // styling, so they are the layout's own colors that the fallback branch restores.
            mDefaultQualityColors = mTvGoodsQuality.getTextColors();
            mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            mllItem = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    /**
     * 监听点击事件
     */
    public interface ItemClickListener {
        public abstract void click(int position, View view);
    }
}
