/*
 * Binds sales and inventory rows into a RecyclerView, one ListBean per row: a product image, texts
 * for available, code and sold, and a circular progress ring showing the valid ratio as a
 * percentage. Each row's height is derived from a height passed in at construction, so that a
 * fixed number of rows fits in that space. The data list is held by reference, so changes to it
 * appear only after the caller notifies the adapter.
 */
package com.synelio.resource_center.adapter.salesInventory_statistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.custom_widget.progressbar.CircleProgressView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.sales_inventory_statistics.SalesInventoryStatisticsResponseBean;

import java.util.ArrayList;

public class SalesInventoryStatisticsAdapter extends RecyclerView.Adapter<SalesInventoryStatisticsAdapter.Holder> {
    private Context mContext;
    private int mHeight;
    private ArrayList<SalesInventoryStatisticsResponseBean.ListBean> dataList;

    public SalesInventoryStatisticsAdapter(Context mContext, ArrayList<SalesInventoryStatisticsResponseBean.ListBean> dataList, int height) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.mHeight = height;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the one passed to the constructor, and the string lookups
        // in onBindViewHolder use it from then on.
        mContext = parent.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_sales_inventory_statistics, parent, false);
        Holder h = new Holder(v);
        return h;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        holder.itemView.setLayoutParams(lp);

        // Fits seven rows into 85% of mHeight: with mHeight 1400, each row is (int)(1400 × 0.85 /
        // 7) = 170 px, and the cast drops any fraction.
        lp.height = (int) (mHeight * 0.85 / 7);

        ImageloaderUtils.displayImg(dataList.get(position).getItemUrl(), holder.IconIv);
        holder.mCountTv.setText(String.format(mContext.getString(R.string.sales_inventory_available), dataList.get(position).getValidQty()));
        holder.mCodeTv.setText(String.format(mContext.getString(R.string.sales_inventory_code), dataList.get(position).getItemCode()));
        holder.mSoldTv.setText(String.format(mContext.getString(R.string.sales_inventory_sold), dataList.get(position).getSoldQty()));
        // With a maximum of 100, the ring takes the rounded percentage directly as its progress
        // value.
        holder.mProgressCpv.setMax(100);
        // The ratio is expected in 0..1 and is rounded to the nearest percent: 0.456 shows 46%,
        // and 0.29 × 100 is 28.999… in double, so it shows 29%.
        int temp = (int) Math.round(dataList.get(position).getValidRatio() * 100);

        holder.mProgressCpv.setProgress(temp);
        holder.mProgressTv.setText(temp + "%");
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        public ImageView IconIv;
        public TextView mCountTv;
        public TextView mCodeTv;
        public TextView mSoldTv;
        public CircleProgressView mProgressCpv;//环形图
        public TextView mProgressTv;//环形图中文本

        public Holder(View itemView) {
            super(itemView);
            IconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
            mCountTv = (TextView) itemView.findViewById(R.id.count_tv);
            mCodeTv = (TextView) itemView.findViewById(R.id.code_tv);
            mSoldTv = (TextView) itemView.findViewById(R.id.sold_tv);
            mProgressCpv = (CircleProgressView) itemView.findViewById(R.id.progress_cpv);
            mProgressTv = (TextView) itemView.findViewById(R.id.progress_tv);
        }
    }
}
