/*
 * Drawer filter buttons fed from one of two lists. mList is used when it is not null, and mList2
 * is used otherwise. For mList a tap works as single choice: it clears every entry, selects the
 * tapped one and reports its id to onItemListener, and a second tap deselects it and reports null.
 * For mList2 a tap toggles that stock's select flag on its own, which allows several choices, and
 * no listener is called. Both paths call notifyDataSetChanged, so every button is redrawn from the
 * bean flags.
 */
package com.synelio.resource_center.adapter.rules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.synelio.common.R;
import com.synelio.resource_center.bean.rules.StocksBean;
import com.synelio.resource_center.fragment.rules.DrawerLinkageScreenFragment;

import java.util.List;

/**
 * Description:抽屉筛选多级联动适配器
 */
public class FilterMultipleLinageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * When not null, this list takes precedence over mList2 in every method.
     */
    private List<TasksBuidNamesBean> mList;
    private List<StocksBean.ListBean> mList2;
    /**
     * Holds only the holder of the row currently being bound.
     */
    private ViewHolder mHolder;
    /**
     * Set through setOnItemListener. It may be null and is checked before each call.
     */
    private DrawerLinkageScreenFragment.OnItemListener onItemListener;

    public FilterMultipleLinageAdapter(Context context, List<TasksBuidNamesBean> mList, List<StocksBean.ListBean> mList2) {
        mContext = context;
        this.mList = mList;
        this.mList2 = mList2;
    }

    @Override
    public int getCount() {
        // For example, if mList is null and mList2 holds 5 stocks, the count is 5. If both are
        // null, it is 0.
        return mList != null ? mList.size() : mList2 != null ? mList2.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Uses the same precedence as getCount, so positions refer to the same list.
        return mList != null ? mList.get(position) : mList2 != null ? mList2.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, then tagged with its holder for reuse.
            convertView = View.inflate(mContext, R.layout.item_drawer_filter_multiple, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        if (mList != null) {
            final TasksBuidNamesBean screeningTagsBean = mList.get(position);
            // The state is set in both directions because the button may come from a recycled row.
            if (screeningTagsBean.isSelected()) {
                mHolder.mBtn.setSelected(true);
            } else {
                mHolder.mBtn.setSelected(false);
            }
            mHolder.mBtn.setText(screeningTagsBean.getName());
            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!screeningTagsBean.isSelected()) {
                        // Clearing every entry before selecting keeps at most one entry of mList
                        // selected.
                        for (TasksBuidNamesBean screenBean : mList) {
                            screenBean.setSelected(false);
                        }
                        screeningTagsBean.setSelected(true);
                        if (null != onItemListener) {
                            onItemListener.onItemListener(screeningTagsBean.getId());
                        }
                    } else {
                        screeningTagsBean.setSelected(false);
                        if (null != onItemListener) {
                            // null tells the listener that nothing is selected any more.
                            onItemListener.onItemListener(null);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (mList2 != null) {
            final StocksBean.ListBean screeningTagsBean = mList2.get(position);
            if (screeningTagsBean.isSelect()) {
                mHolder.mBtn.setSelected(true);
            } else {
                mHolder.mBtn.setSelected(false);
            }
            mHolder.mBtn.setText(screeningTagsBean.getStockName());

            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the flag changes. The redraw then shows the new state, and nothing
                    // outside the beans is told.
                    screeningTagsBean.setSelect(!screeningTagsBean.isSelect());
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public void setOnItemListener(DrawerLinkageScreenFragment.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    class ViewHolder {
        Button mBtn;

        public ViewHolder(View view) {
            mBtn = (Button) view.findViewById(R.id.btn_item);
        }
    }
}
