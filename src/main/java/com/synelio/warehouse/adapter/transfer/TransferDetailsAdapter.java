/*
 * Binds handover detail entries to list rows, each showing a quality badge, quantity with unit,
 * barcode and goods name. Taps on a row's item container are reported to an optional listener
 * along with the row's position. getView reuses recycled views through a ViewHolder kept in the
 * view tag, so every call must reset all row state, including the click listener and the badge
 * style. The holder captures the badge's inflated text colors once, so a row whose quality is not
 * recognised can drop a style left by an earlier binding.
 */
package com.synelio.warehouse.adapter.transfer;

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

public class TransferDetailsAdapter extends BaseAdapter {
    private Context mContext;
    private List<StorageHandoverViewBean.DetailsEntity> mList;
    private ItemClickListener mListener;

    public void setOnItemListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        void click(int position, View view);
    }

    /**
     * The list is kept by reference, not copied, and getCount and getView read it on each call.
     */
    public TransferDetailsAdapter(Context context, List<StorageHandoverViewBean.DetailsEntity> list) {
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_transfer_details, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was created for. mListener is read at click time, so a listener
        // set after binding still takes effect.
        holder.mllItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.click(position, v);
                }
            }
        });
        // getQuality must be non-null because equals is called on it. Here 次品 and 临保品 share the
        // same yellow style, and 良品 uses blue. Any other value restores the badge as inflated.
        if (mList.get(position).getQuality().equals("次品")) {
            holder.mTvGoodsQuality.setText("次品");
            holder.mTvGoodsQuality.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
            holder.mTvGoodsQuality.setBackgroundResource(R.drawable.shape_radius_yellow);
        } else if (mList.get(position).getQuality().equals("良品")) {
            holder.mTvGoodsQuality.setText("良品");
            holder.mTvGoodsQuality.setBackgroundResource(R.drawable.shape_radius_blue);
            holder.mTvGoodsQuality.setTextColor(mContext.getResources().getColor(R.color.common_color_c1_405ec1));
        } else if (mList.get(position).getQuality().equals("临保品")) {
            holder.mTvGoodsQuality.setText("临保品");
            holder.mTvGoodsQuality.setBackgroundResource(R.drawable.shape_radius_yellow);
            holder.mTvGoodsQuality.setTextColor(mContext.getResources().getColor(R.color.common_color_c2_f7a82f));
        } else {
            // Without this reset, a recycled view would keep the text and style of whatever
            // quality it last showed.
            holder.mTvGoodsQuality.setText("");
            holder.mTvGoodsQuality.setBackground(null);
            holder.mTvGoodsQuality.setTextColor(holder.mDefaultQualityColors);
        }
        holder.mTvGoodsNum.setText("数量:" + mList.get(position).getGoodsTotal() + mList.get(position).getUnit());
        holder.mTvGoodsCode.setText("商品条码:" + mList.get(position).getBarCode());
        // Concatenating with an empty string turns a name of any type into text, and a null name
        // shows as the word null.
        holder.mTvGoodsName.setText("" + mList.get(position).getGoodsName());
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
            // This is read before any setTextColor call, so it holds the colors from the layout
            // itself. The constructor runs only on a fresh inflate, so an earlier row's style is
            // never captured here.
            mDefaultQualityColors = mTvGoodsQuality.getTextColors();
            mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            mllItem = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

}
