/*
 * Adapts a list of FilterBean items for a popup list, drawing each one as a padded TextView whose
 * text comes from the bean and whose colour shows whether the bean is selected. A null entry shows
 * as an empty white row. Each row's click is passed to the registered listener with the row
 * position and the clicked view. This adapter never changes a bean's selection; the colour only
 * reflects isSelect at the time getView runs.
 */
package com.synelio.common.adapter.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.common.bean.filter.FilterBean;
import com.synelio.common.tools.ConvertUtils;

import java.util.List;

/**
 * 筛选气泡的列表：每项一行文字，选中的项高亮
 */
public class BubblePopAdapter extends BaseAdapter {

    public interface OnPopListClickListener {
        void setOnItemClickListener(int position, View view);
    }

    private final Context mContext;
    private final List<? extends FilterBean> mList;
    private OnPopListClickListener mListener;

    public BubblePopAdapter(Context context, List<? extends FilterBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnPopListClickListener(OnPopListClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        // Reuses convertView only when it is a TextView. Padding, size, text, colour and click
        // listener are all set again on every call, because a reused view still carries the
        // previous row's values.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = ConvertUtils.dip2px(mContext, 10);
        tv.setPadding(padding * 2, padding, padding * 2, padding);
        tv.setTextSize(14);
        FilterBean bean = mList.get(position);
        tv.setText(bean == null ? "" : bean.getText());
        tv.setTextColor(bean != null && bean.isSelect() ? Color.parseColor("#FF5AA0FF") : Color.WHITE);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.setOnItemClickListener(position, v);
                }
            }
        });
        return tv;
    }
}
