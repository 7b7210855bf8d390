/*
 * Binds storage location code entries (floor, lattic and data code) from
 * PreviewWareCodeBean.ListBean into GridView cells. Cells are recycled through a ViewHolder kept
 * in the view tag. Each getView registers a one-shot global layout listener that sizes the cell so
 * five rows plus four vertical gaps fill the grid's inner height. The text fields are then filled,
 * or all cleared when any value is empty.
 */
package com.synelio.taskcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.PreviewWareCodeBean;

import java.util.ArrayList;

/**
 * 主任务中心二级页面 预览库位二维码
 */

public class PreviewWareCodeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held as an ArrayList by reference; getCount treats null as an empty list.
     */
    private ArrayList<PreviewWareCodeBean.ListBean> mWareCodeList;
    private GridView mGridView;

    public PreviewWareCodeAdapter(Context context, ArrayList<PreviewWareCodeBean.ListBean> wareCodeList, GridView gridView) {
        mContext = context;
        mWareCodeList = wareCodeList;
        mGridView = gridView;
    }

    @Override
    public int getCount() {
        return mWareCodeList == null ? 0 : mWareCodeList.size();
    }

    @Override
    public Object getItem(int i) {
        return mWareCodeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        PreviewWareCodeBean.ListBean listBean = mWareCodeList.get(position);
        // A new cell is inflated without a parent and its three text views are cached in a holder;
        // recycled cells read that holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.preview_ware_child_item, null);
            holder = new ViewHolder();
            holder.mTvFloor = (TextView) convertView.findViewById(R.id.tv_floor);
            holder.mTvGrid = (TextView) convertView.findViewById(R.id.tv_grid);
            holder.mTvCode = (TextView) convertView.findViewById(R.id.tv_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final View finalConvertView = convertView;
        // The cell height depends on the grid's measured size, so it is applied once the grid has
        // been laid out, and the listener then removes itself.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ListView.LayoutParams.MATCH_PARENT,
                        ListView.LayoutParams.MATCH_PARENT);
                // Example: a grid 1020 high with no padding and spacing 5 gives (1020 - 0 - 20) /
                // 5 = 200 pixels per cell, with any remainder dropped by integer division.
                int childHeight = (mGridView.getMeasuredHeight() -
                        mGridView.getPaddingTop() -
                        mGridView.getPaddingBottom() - (mGridView.getVerticalSpacing() * 4)) / 5;
                layoutParams.height = childHeight;
                finalConvertView.setLayoutParams(layoutParams);
                //处理无需重复观察的情况（判断后确保只观察一次即可）
                mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Floor, lattic and code are shown only when all three are non-empty. If any one is
        // missing, all three are cleared.
        if (listBean != null && !TextUtils.isEmpty(listBean.getFloor()) && !TextUtils.isEmpty(listBean.getLattic()) && !TextUtils.isEmpty(listBean.getDatacode())) {
            // The floor value gets a trailing space before it is shown.
            holder.mTvFloor.setText(listBean.getFloor() + " ");
            holder.mTvGrid.setText(listBean.getLattic());
            holder.mTvCode.setText(listBean.getDatacode());
        } else {
            // Resetting all three views keeps a recycled cell from showing a previous entry's
            // values.
            holder.mTvFloor.setText("");
            holder.mTvGrid.setText("");
            holder.mTvCode.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView mTvFloor, mTvGrid, mTvCode;
    }
}
