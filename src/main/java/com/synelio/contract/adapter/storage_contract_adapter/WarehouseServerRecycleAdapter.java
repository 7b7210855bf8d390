/*
 * Binds a list of warehouse service entries to RecyclerView rows. Each row shows a formatted name
 * and price, and its height comes from a total height passed in at construction. The list is kept
 * as the caller's reference, so getItemCount and binding follow whatever that list holds.
 */
package com.synelio.contract.adapter.storage_contract_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.contract.bean.storage_contract_bean.WarehouseServerBean;

import contract.synelio.com.contract.R;

import java.util.ArrayList;

public class WarehouseServerRecycleAdapter extends RecyclerView.Adapter<WarehouseServerRecycleAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<WarehouseServerBean.ListBean> mDataList;
    private int mHeight;
    /**
     * recycleHeight is the total height the rows share; each bound row later takes a tenth of it
     * minus one.
     */
    public WarehouseServerRecycleAdapter(int recycleHeight,Context context, ArrayList<WarehouseServerBean.ListBean> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mHeight = recycleHeight;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so row sizing is applied to the inner rl_item view rather than
        // to this root.
        View itemView = View.inflate(mContext, R.layout.adapter_warehouse_server_recycle, null);
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //动态设置布局高度
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mRlItem.getLayoutParams();
        // Division binds first: a height of 1000 gives rows of 99, so ten rows fit inside the
        // given height. The cast above needs rl_item's parent in the layout to be a
        // RelativeLayout.
        lp.height = mHeight / 10-1;
        //设置内容
        WarehouseServerBean.ListBean listBean = mDataList.get(position);
        String rsName = listBean.getRsName();
        String finalPrice = listBean.getFinalPrice();
        listBean.getRsUnit();
        // A null name or price becomes an empty string, so the formatted text never shows the word
        // null.
        if (null == rsName){
            rsName = "";
        }
        if (null == finalPrice){
            finalPrice = "";
        }
        holder.mTvContent.setText(String.format(mContext.getString(R.string.contract_warehouse_server_content),rsName,finalPrice));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlItem;
        TextView mTvContent;
        public ViewHolder(View itemView) {
            super(itemView);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_warehouse_content);
        }
    }
}
