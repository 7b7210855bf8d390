/*
 * Binds position code entries (line, row and data code) from PreviewWareCodeBean.ListBean into
 * GridView cells. Each getView reuses a cell through a ViewHolder in its tag. It then schedules a
 * one-shot global layout listener that sets the cell height so five rows, with the grid's vertical
 * spacing between them, fill the grid's inner height. Text is written afterwards, or cleared when
 * any field is missing.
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

import java.util.List;

/**
 * 主任务中心二级页面 预览货位二维码
 */

public class PreviewPositionCodeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list, held by reference; a null list makes getCount return zero.
     */
    private List<PreviewWareCodeBean.ListBean> mPositioinCodeList;
    /**
     * Grid whose measured height, padding and vertical spacing decide each cell's height.
     */
    private GridView mGridView;

    public PreviewPositionCodeAdapter(Context context, List<PreviewWareCodeBean.ListBean> positioinCodeList, GridView gridView) {
        mContext = context;
        mPositioinCodeList = positioinCodeList;
        mGridView = gridView;
    }

    @Override
    public int getCount() {
        return mPositioinCodeList == null ? 0 : mPositioinCodeList.size();
    }

    @Override
    public Object getItem(int i) {
        return mPositioinCodeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        PreviewWareCodeBean.ListBean listBean = mPositioinCodeList.get(position);
        // Inflated without a parent, so the layout params on the cell's XML root are not applied;
        // the layout listener below supplies the size instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.preview_position_child_item, null);
            holder = new ViewHolder();
            holder.mTvFloor = (TextView) convertView.findViewById(R.id.tv_floor);
            holder.mTvGrid = (TextView) convertView.findViewById(R.id.tv_grid);
            holder.mTvCode = (TextView) convertView.findViewById(R.id.tv_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final View finalConvertView = convertView;
        // The grid has no measured height until layout, so the cell is sized on the next global
        // layout pass.
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ListView.LayoutParams.MATCH_PARENT,
                        ListView.LayoutParams.MATCH_PARENT);
                // Five rows share what remains after padding and the four gaps between them; e.g.
                // 540 high, 10 + 10 padding and spacing 5 give (540 - 20 - 20) / 5 = 100 pixels.
                int childHeight = (mGridView.getMeasuredHeight() -
                        mGridView.getPaddingTop() -
                        mGridView.getPaddingBottom() - (mGridView.getVerticalSpacing() * 4)) / 5;
                layoutParams.height = childHeight;
                finalConvertView.setLayoutParams(layoutParams);
                //处理无需重复观察的情况（判断后确保只观察一次即可）
                mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Line, row and code are shown only when all three are non-empty. If any one is missing,
        // all three are cleared.
        if (listBean != null && !TextUtils.isEmpty(listBean.getLine()) && !TextUtils.isEmpty(listBean.getRow()) && !TextUtils.isEmpty(listBean.getDatacode())) {
            // A space is appended after the line value before it is shown.
            holder.mTvFloor.setText(listBean.getLine() + " ");
            holder.mTvGrid.setText(listBean.getRow());
            holder.mTvCode.setText(listBean.getDatacode());
        } else {
            // Recycled cells may hold an earlier entry's text, so all three views are reset.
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
