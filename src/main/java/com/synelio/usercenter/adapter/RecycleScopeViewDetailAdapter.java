/*
 * Lists the data items of one tag, fixed by the TagUkid given to the constructor, and marks each
 * selected item. During binding, selection is read from the static selectBeanMap in
 * RecycleScopeViewFragment, and each holder keeps its own isSelected flag. Tapping a row flips
 * that flag, shows or hides the mark and reports the item through onBack. The adapter does not
 * write to the static map.
 */
package com.synelio.usercenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.data_access_management.RecycleScopeViewDetailBean;
import com.synelio.usercenter.fragment.data_access_management.RecycleScopeViewFragment;

import java.util.List;

public class RecycleScopeViewDetailAdapter extends RecyclerView.Adapter<RecycleScopeViewDetailAdapter.Holder> {
    private int height;
    private List<RecycleScopeViewDetailBean.ListBean> mDataList;
    private OnBackListener onBackListener;
    /**
     * The key into the fragment's static map; every row of this adapter looks up the same entry.
     */
    private String tagUkid;

    public RecycleScopeViewDetailAdapter(String tagUkid, int height,
                                         List<RecycleScopeViewDetailBean.ListBean> mDataList,
                                         OnBackListener onBackListener) {
        this.height = height;
        this.mDataList = mDataList;
        this.tagUkid = tagUkid;
        this.onBackListener = onBackListener;
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_distribution_scope_view_detail,
                        parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Ten rows per list height: a height of 800 gives 80-pixel rows, with integer division
        // dropping any remainder.
        params.height = height / 10;
        holder.itemView.setLayoutParams(params);

        final RecycleScopeViewDetailBean.ListBean listBean = mDataList.get(position);
        holder.mTvName.setText(listBean.getDataItemName());

        // The handler reads holder.isSelected only when tapped, so it sees the state computed
        // below even though it is attached first.
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.isSelected = !holder.isSelected;
                if (holder.isSelected == true) {
                    holder.mIvIsSelect.setVisibility(View.VISIBLE);
                } else {
                    holder.mIvIsSelect.setVisibility(View.GONE);
                }
                RecycleScopeViewDetailAdapter.this.onBackListener.onBack(holder.isSelected, listBean);
            }
        });

        // State is read from the static map in RecycleScopeViewFragment. An empty list for this
        // tag means the whole tag is selected, so every row is marked. The mark and isSelected are
        // first reset to the row's inflated state, so only rows found in the map are marked.
        holder.mIvIsSelect.setVisibility(holder.mSelectVisibility);
        holder.isSelected = false;
        if (RecycleScopeViewFragment.selectBeanMap != null && RecycleScopeViewFragment.selectBeanMap.containsKey(tagUkid)) {
            if (RecycleScopeViewFragment.selectBeanMap.get(tagUkid).size() == 0) {
                //全选状态
                holder.mIvIsSelect.setVisibility(View.VISIBLE);
                holder.isSelected = true;
            } else {
                //非全选状态 对比listBean 与selectList
                List<RecycleScopeViewDetailBean.ListBean> listBeanList = RecycleScopeViewFragment.selectBeanMap.get(tagUkid);
                // Items match by DataItemUkid, with equals called on the map entry's id. A match
                // marks the row, and the loop still scans the rest of the list.
                for (RecycleScopeViewDetailBean.ListBean bean : listBeanList) {
                    if (bean.getDataItemUkid().equals(listBean.getDataItemUkid())) {
                        holder.mIvIsSelect.setVisibility(View.VISIBLE);
                        holder.isSelected = true;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private RelativeLayout mRlItem;
        private ImageView mIvIsSelect;
        // 选中图标的原始可见性
        private int mSelectVisibility;

        private boolean isSelected = false;


        public Holder(View itemView) {
            super(itemView);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvIsSelect = (ImageView) itemView.findViewById(R.id.iv_is_select);
            // Captured once from the freshly inflated layout, before any bind changes it, so bind
            // can restore the mark to this default before applying the map.
            mSelectVisibility = mIvIsSelect.getVisibility();
        }
    }

    public interface OnBackListener {
        void onBack(boolean isSelected, RecycleScopeViewDetailBean.ListBean listBean);
    }

}
