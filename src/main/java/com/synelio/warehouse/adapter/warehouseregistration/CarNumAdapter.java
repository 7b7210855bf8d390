/*
 * Supplies the keys of an on-screen keyboard for entering a car plate number, one key per
 * KeyBoardItemBean. The key at index initSelection is drawn with a blue background and white text,
 * and every other key with the plain background and black text. Callers change the highlight with
 * setInitSelection and must then refresh the adapter themselves, because the setter does not call
 * notifyDataSetChanged.
 */
package com.synelio.warehouse.adapter.warehouseregistration;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouseregistration.KeyBoardItemBean;

import java.util.List;

/**
 * 车牌号键盘框
 */

public class CarNumAdapter extends BaseAdapter {
    private List<KeyBoardItemBean> mList;
    private Context mContext;//上下文
    /**
     * Position of the highlighted key; a value outside 0..size-1, such as -1, leaves every key
     * unhighlighted.
     */
    private int initSelection;

    public CarNumAdapter(Context context, @NonNull List<KeyBoardItemBean> list,
                         int initSelection) {
        mList = list;
        mContext = context;
        this.initSelection = initSelection;
    }

    /**
     * Only stores the new index, so views already on screen keep their old colours until the
     * adapter is told the data changed.
     */
    public void setInitSelection(int initSelection) {
        this.initSelection = initSelection;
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
    public View getView(int position, View convertView, ViewGroup parent) {//返回具体条目的View
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.warehouse_carnum_keyboard_item, null);
            viewHolder = new ViewHolder();
            viewHolder.idKeyBoardItemTv = (TextView) convertView.findViewById(R.id.idKeyBoardItemTv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text colour because a recycled view may still
        // carry the other state from the position it showed before.
        if (position == initSelection) {
            viewHolder.idKeyBoardItemTv.setBackground(mContext.getResources().getDrawable(R.drawable
                    .warehouse_keyboard_itemback_blue));
            viewHolder.idKeyBoardItemTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.idKeyBoardItemTv.setBackground(mContext.getResources().getDrawable(R.drawable
                    .warehouse_keyboard_itemback));
            viewHolder.idKeyBoardItemTv.setTextColor(Color.parseColor("#000000"));
        }
        viewHolder.idKeyBoardItemTv.setText(mList.get(position).getName());
        return convertView;
    }

    //ViewHolder内部类，使数据与资源缓存
    class ViewHolder {
        TextView idKeyBoardItemTv;
    }

}
