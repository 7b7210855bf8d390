/*
 * Shows one of three lists as filter buttons, picked in a fixed order: business-unit screens
 * first, then tags, then salesmen. Business-unit buttons act as a single choice: choosing one
 * clears the others and reports its id to the registered listener, while tapping the chosen one
 * clears it and reports null. Tag and salesman buttons toggle on their own. Selection is stored on
 * the beans, and each change calls notifyDataSetChanged so the buttons are redrawn from them.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.synelio.common.R;
import com.synelio.usercenter.bean.business_relationship.BRCustomerFileCheckBean;
import com.synelio.usercenter.bean.business_relationship.GetSalesmansAndTagsByBuIdBean;
import com.synelio.usercenter.fragment.business_relationship.DeskDrawerMultipleTrebleFragment;

import java.util.List;

public class FilterMultipleTrebleAdapter extends BaseAdapter {
    private List<BRCustomerFileCheckBean.ScreenBean> mList;
    private List<GetSalesmansAndTagsByBuIdBean.ScreeningTagsBean> mList2;
    private List<GetSalesmansAndTagsByBuIdBean.ScreeningSalesMansBean> mList3;
    private Context mContext;
    /**
     * Holds the holder of the row being bound; reassigned on every getView call.
     */
    private FilterMultipleTrebleAdapter.ViewHolder mHolder;
    /**
     * Notified only by business-unit clicks; when null, the selection still changes but nothing is
     * reported.
     */
    private DeskDrawerMultipleTrebleFragment.OnItemListener onItemListener;


    public FilterMultipleTrebleAdapter(Context mContext, List<BRCustomerFileCheckBean.ScreenBean> list, List<GetSalesmansAndTagsByBuIdBean.ScreeningTagsBean> list2, List<GetSalesmansAndTagsByBuIdBean.ScreeningSalesMansBean> list3) {
        this.mContext = mContext;
        this.mList = list;
        this.mList2 = list2;
        this.mList3 = list3;
    }

    @Override
    public int getCount() {
        // A non-null list wins even when empty, in the order first, second, third; all three null
        // gives no rows.
        return mList != null ? mList.size() : mList2 != null ? mList2.size() : mList3 != null ? mList3.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Uses the same order as getCount; null is returned only when all lists are null, when
        // there are no rows to ask for.
        return mList != null ? mList.get(i) : mList2 != null ? mList2.get(i) : mList3 != null ? mList3.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_drawer_filter_multiple, null);
            mHolder = new FilterMultipleTrebleAdapter.ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (FilterMultipleTrebleAdapter.ViewHolder) view.getTag();
        }
        // This chain must match the order in getCount so position i indexes the list that was
        // counted.
        if (mList != null) {
            final BRCustomerFileCheckBean.ScreenBean screeningTagsBean = mList.get(i);

            if (screeningTagsBean.isSelected()) {
                mHolder.mBtn.setSelected(true);
            } else {
                mHolder.mBtn.setSelected(false);
            }
            mHolder.mBtn.setText(screeningTagsBean.getBuName());

            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With units A and B and B selected, tapping A clears both, selects A and
                    // reports A's id; tapping A again deselects it and reports null, leaving none
                    // selected.
                    if (!screeningTagsBean.isSelected()) {
                        // Clearing every entry before selecting the tapped one keeps at most one
                        // unit selected at a time.
                        for (BRCustomerFileCheckBean.ScreenBean screen : mList) {
                            screen.setSelected(false);
                        }
                        screeningTagsBean.setSelected(true);
                        if (onItemListener != null) {
                            onItemListener.onItemListener(screeningTagsBean.getBuId());
                        }
                    } else {
                        screeningTagsBean.setSelected(false);
                        if (onItemListener != null) {
                            onItemListener.onItemListener(null);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        } else if (mList2 != null) {
            final GetSalesmansAndTagsByBuIdBean.ScreeningTagsBean screeningTagsBean = mList2.get(i);

            if (screeningTagsBean.isSelected()) {
                mHolder.mBtn.setSelected(true);
            } else {
                mHolder.mBtn.setSelected(false);
            }
            mHolder.mBtn.setText(screeningTagsBean.getTagName());

            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tags toggle without touching the others, so several can be selected together
                    // and no listener is told.
                    screeningTagsBean.setSelected(!screeningTagsBean.isSelected());
                    notifyDataSetChanged();
                }
            });
        } else if (mList3 != null) {
            final GetSalesmansAndTagsByBuIdBean.ScreeningSalesMansBean screeningTagsBean = mList3.get(i);

            if (screeningTagsBean.isSelected()) {
                mHolder.mBtn.setSelected(true);
            } else {
                mHolder.mBtn.setSelected(false);
            }
            mHolder.mBtn.setText(screeningTagsBean.getSalesManName());

            mHolder.mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Salesmen toggle the same way as tags, each independent of the rest.
                    screeningTagsBean.setSelected(!screeningTagsBean.isSelected());
                    notifyDataSetChanged();
                }
            });
        }

        return view;
    }

    public DeskDrawerMultipleTrebleFragment.OnItemListener getOnItemListener() {
        return onItemListener;
    }

    /**
     * Can be set before or after the list is shown, because the click handlers read the field only
     * when tapped.
     */
    public void setOnItemListener(DeskDrawerMultipleTrebleFragment.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    class ViewHolder {
        Button mBtn;

        public ViewHolder(View itemView) {
            mBtn = (Button) itemView.findViewById(R.id.btn_item);
        }
    }
}
