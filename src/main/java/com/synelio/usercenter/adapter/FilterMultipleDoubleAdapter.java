/*
 * Shows one of two lists as toggle buttons in a filter drawer: tag entries when the first list is
 * non-null, otherwise salesman entries. Each click flips the selection flag of that row's bean and
 * refreshes the list, so the selection is kept in the passed beans themselves.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.synelio.common.R;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileListBean;

import java.util.List;

public class FilterMultipleDoubleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the holder of the row being bound; reassigned on every getView call.
     */
    private ViewHolder mHolder;
    private List<BRCustomerFileListBean.ScreeningTagsBean> mList;
    private List<BRCustomerFileListBean.ScreeningSalesMansBean> mList2;

    public FilterMultipleDoubleAdapter(Context mContext, List<BRCustomerFileListBean.ScreeningTagsBean> list, List<BRCustomerFileListBean.ScreeningSalesMansBean> list2) {
        this.mContext = mContext;
        this.mList = list;
        this.mList2 = list2;
    }

    @Override
    public int getCount() {
        // The first list wins whenever it is non-null, even when empty; the second is used only
        // when the first is null, and both null means no rows.
        return mList != null ? mList.size() : mList2 != null ? mList2.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList != null ? mList.get(i) : mList2 != null ? mList2.get(i) : 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_drawer_filter_multiple, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // This check must follow the same order as getCount, otherwise position i would index the
        // other list.
        if (mList != null) {
            final BRCustomerFileListBean.ScreeningTagsBean screeningTagsBean = mList.get(i);

            if (screeningTagsBean.isSelect()) {
                mHolder.mBtn.setSelected(true);
            } else {
                mHolder.mBtn.setSelected(false);
            }
            mHolder.mBtn.setText(screeningTagsBean.getTagName());

            // The listener is replaced on each bind, so a recycled button toggles the bean now at
            // its position; notifyDataSetChanged then redraws every button from its bean's flag.
            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screeningTagsBean.setSelect(!screeningTagsBean.isSelect());
                    notifyDataSetChanged();
                }
            });
        } else {
            // Reached only when the first list is null; getCount then returned the second list's
            // size, so this list is non-null whenever a row exists.
            final BRCustomerFileListBean.ScreeningSalesMansBean screeningTagsBean = mList2.get(i);

            if (screeningTagsBean.isSelect()) {
                mHolder.mBtn.setSelected(true);
            } else {
                mHolder.mBtn.setSelected(false);
            }
            mHolder.mBtn.setText(screeningTagsBean.getSalesManName());

            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    screeningTagsBean.setSelect(!screeningTagsBean.isSelect());
                    notifyDataSetChanged();
                }
            });
        }


        return view;
    }

    class ViewHolder {
        Button mBtn;

        public ViewHolder(View itemView) {
            mBtn = (Button) itemView.findViewById(R.id.btn_item);
        }
    }
}
