/*
 * Lists stock locations by name, one row each. Rows whose bean is flagged as checked show a
 * selection icon and a highlight colour. A tap sends the bean and its position to the registered
 * listener. The adapter never changes the check flag itself, so the caller updates it and redraws
 * the list.
 */
package com.synelio.warehouse.adapter.download_code;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.download_code.HousesBean;

import java.util.ArrayList;

public class HouseAdapter extends BaseAdapter{
    private Context mContext;

    private ArrayList<HousesBean.StockBean> stockList;
    private onItemSelectedClickListener mOnItemSelectedClickListener;

    public HouseAdapter(Context context,ArrayList<HousesBean.StockBean> stockListBeen){
        this.mContext = context;
        this.stockList = stockListBeen;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and getItem and getView are never
        // reached before data arrives.
        return stockList == null ? 0 : stockList.size();
    }

    @Override
    public Object getItem(int position) {
        return stockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HouseViewHolder houseViewHolder;
        // Fetched before the row is prepared and kept final so the click listener captures this
        // exact bean.
        final HousesBean.StockBean stocksBean = stockList.get(position);
        if (null == convertView) {
            houseViewHolder = new HouseViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.load_code_house_item, null);
            houseViewHolder.llApply = (RelativeLayout) convertView.findViewById(R.id.ll_apply);
            houseViewHolder.ivSelecter = (ImageView) convertView.findViewById(R.id.iv_selected);
            houseViewHolder.tvWareName = (TextView) convertView.findViewById(R.id.tv_ware_name);
            convertView.setTag(houseViewHolder);
        } else {
            houseViewHolder = (HouseViewHolder) convertView.getTag();
        }
        houseViewHolder.tvWareName.setText(stocksBean.getStockName());

        // Both branches set the icon and the text colour, because a recycled row otherwise keeps
        // the previous row's look.
        if (stockList.get(position).isCheck()) {
            houseViewHolder.ivSelecter.setVisibility(View.VISIBLE);
            houseViewHolder.tvWareName.setTextColor(Color.parseColor("#405EC1"));

        } else {
            houseViewHolder.ivSelecter.setVisibility(View.GONE);
            houseViewHolder.tvWareName.setTextColor(Color.parseColor("#45494e"));
        }
        // Rebound on every call so the captured bean and position match the row now shown.
        houseViewHolder.llApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemSelectedClickListener != null) {
                    mOnItemSelectedClickListener.onItemSelectedClick(stocksBean, position);
                }
            }
        });

        return convertView;
    }

    /**
     * Only one listener is kept, and until one is set, taps do nothing.
     */
    public void setOnItemSelectedClickListener(onItemSelectedClickListener onItemSelectedClickListener) {
        this.mOnItemSelectedClickListener = onItemSelectedClickListener;
    }

    /**
     * Called with the tapped row's bean and its position in the list.
     */
    public interface onItemSelectedClickListener {
        void onItemSelectedClick(HousesBean.StockBean stocksBean, int position);
    }
    class HouseViewHolder {
        private RelativeLayout llApply;
        private ImageView ivSelecter;
        private TextView tvWareName;
    }
}
