/*
 * Feeds a ListView of real-time stock entries, with each row showing the item name and, when
 * present, its owner name. Rows are recycled through a ViewHolder kept in the view's tag. The row
 * height comes from the constructor or from setmItemHeight and is applied only when a row is
 * inflated.
 */
package com.synelio.resource_center.adapter.whousestock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.whousestock.RealStockBean;

import java.util.List;

public class RealTimeStockAdapter extends BaseAdapter {
    private Context mContext;
    private List<RealStockBean.InventoryBean> inventoryBeanList;
    private int mItemHeight;
    public RealTimeStockAdapter(Context context,List<RealStockBean.InventoryBean> inventoryBeanList,int itemHeight){
        this.mContext=context;
        this.inventoryBeanList=inventoryBeanList;
        this.mItemHeight=itemHeight;
    }

    /**
     * Only rows inflated after this call get the new height; recycled rows keep the height they
     * were created with.
     */
    public void setmItemHeight(int mItemHeight) {
        this.mItemHeight = mItemHeight;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, but getItem and getView still need a non-null list
        // whenever they are called.
        return inventoryBeanList==null?0:inventoryBeanList.size();
    }

    @Override
    public Object getItem(int positon) {
        return inventoryBeanList.get(positon);
    }

    @Override
    public long getItemId(int positon) {
        return positon;
    }

    @Override
    public View getView(int positon, View view, ViewGroup viewGroup) {
        final RealStockBean.InventoryBean infoBean=inventoryBeanList.get(positon);
        ViewHolder viewHolder;
        if(view==null){
            // Inflating without a parent drops the root's XML layout params, so AbsListView params
            // carrying mItemHeight are set just below.
            view= LayoutInflater.from(mContext).inflate(R.layout.res_center_realtimestock_item,null);
            viewHolder=new ViewHolder();
            viewHolder.idRealStockItemCardNameTv= (TextView) view.findViewById(R.id.idRealStockItemCardNameTv);
            viewHolder.idRealStockItemCompNameTv= (TextView) view.findViewById(R.id.idRealStockItemCompNameTv);
            view.setTag(viewHolder);
            AbsListView.LayoutParams lp=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            lp.height=mItemHeight;
            view.setLayoutParams(lp);
        }else{
            viewHolder= (ViewHolder) view.getTag();
        }
        viewHolder.idRealStockItemCardNameTv.setText(infoBean.getName());
        // Both branches set visibility because a recycled row may have hidden the owner text for
        // an earlier entry.
        if(StringUtils.isNullString(infoBean.getOwnerName())){
            viewHolder.idRealStockItemCompNameTv.setVisibility(View.GONE);
        }else{
            viewHolder.idRealStockItemCompNameTv.setVisibility(View.VISIBLE);
            viewHolder.idRealStockItemCompNameTv.setText(infoBean.getOwnerName());
        }
        return  view;
    }

    private class ViewHolder{
        private TextView idRealStockItemCardNameTv;
        private TextView idRealStockItemCompNameTv;
    }
}
