/*
 * Binds shop items into a RecyclerView, and each row shows a shop name and a round icon loaded
 * from the item's picture URL. Every row gets a third of the given height after a 20dp margin is
 * taken off. A tap on the row passes its position, view and item to the listener set through
 * setOnItemClickListener, when one is set.
 */
package com.synelio.contract.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.contract.bean.ImporderMonitorBean;

import contract.synelio.com.contract.R;

import java.util.List;

/**
 * Description: 导入订单监控店铺显示的recycleView数据配置器
 */

public class ImportOrdersMonitorRecycleAdapter extends RecyclerView.Adapter<ImportOrdersMonitorRecycleAdapter.ImportOrdersMonitorHolder> {
    private OnItemClickListener mListener;
    private Context mContext;
    private List<ImporderMonitorBean.ListBean> mList;
    private int mHeight;

    /**
     * The list is held by reference, so getItemCount follows the caller's later changes once the
     * adapter is notified.
     */
    public ImportOrdersMonitorRecycleAdapter(List<ImporderMonitorBean.ListBean> list, int height, Context context) {
        mContext = context;
        mList = list;
        mHeight = height;
    }

    /**
     * 给recycleView的item设置点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ImportOrdersMonitorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImportOrdersMonitorHolder(View.inflate(mContext, R.layout.adapter_import_orders_monitor_recycle, null));
    }

    @Override
    public void onBindViewHolder(ImportOrdersMonitorHolder holder, final int position) {
        /*设置recycleViewItem的高度*/
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mItem.getLayoutParams();
        // Example: mHeight 960 and a 20dp margin worth 60 pixels give (960 - 60) / 3 = 300. The
        // params object is changed in place, and mItem's params must be RelativeLayout params for
        // the cast.
        params.height = (mHeight - ConvertUtils.dip2px(mContext, 20)) / 3;

        final ImporderMonitorBean.ListBean listBean = mList.get(position);

        holder.mTvShopName.setText(listBean.getName());
        ImageloaderUtils.displayImg(listBean.getPicUrl(), holder.mShopIcon);

        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The item is read from mList when the tap happens, at the position captured
                    // when the row was bound.
                    mListener.ItemClickListener(position, view, mList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ImportOrdersMonitorHolder extends RecyclerView.ViewHolder {

        CircleImageView mShopIcon;
        TextView mTvShopName;
        LinearLayout mItem;

        ImportOrdersMonitorHolder(View itemView) {
            super(itemView);
            mShopIcon = (CircleImageView) itemView.findViewById(R.id.iv_monitor_shop_icon);
            mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            mItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * position is the adapter index from the bind that set up the click.
     */
    public interface OnItemClickListener {
        void ItemClickListener(int position, View view, ImporderMonitorBean.ListBean item);
    }
}
