/*
 * Lists the authority items of one tag, each row a tenth of the given height, with a tick icon
 * marking the chosen ones. At bind time the selection comes from the static selectBeanMap in
 * DistributionScopeViewFragment, read under this adapter's tagUkid. An empty list ticks every
 * item; otherwise only items whose authority item id is in the list are ticked. A tap toggles the
 * holder's flag and tick and reports it through onBack, but the adapter never writes the map, so a
 * tap outlives rebinding only if the caller records it there.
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
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewDetailBean;
import com.synelio.usercenter.fragment.data_access_management.DistributionScopeViewFragment;

import java.util.List;

public class DistributionScopeViewDetailAdapter extends RecyclerView.Adapter<DistributionScopeViewDetailAdapter.Holder> {
    private int height;
    /**
     * Key used to look up this tag's chosen items in the shared map.
     */
    private String tagUkid;
    private List<DistributionScopeViewDetailBean.ListBean> mDataList;
    private OnBackListener onBackListener;

    public DistributionScopeViewDetailAdapter(String tagUkid, int height, List<DistributionScopeViewDetailBean.ListBean> dataList, OnBackListener onBackListener) {
        mDataList = dataList;
        this.height = height;
        this.tagUkid = tagUkid;
        this.onBackListener = onBackListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        //item加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distribution_scope_view_detail, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final DistributionScopeViewDetailBean.ListBean listBean = mDataList.get(position);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        //设置行高
        params.height = height / 10;
        holder.itemView.setLayoutParams(params);

        holder.mTvName.setText(listBean.getAuthorityItemName());
        // Set again on every bind, so the listener always refers to the bean now shown in this
        // recycled holder.
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.isSelected = !holder.isSelected;
                //设置item点击事件，点击后切换icon的可见状态
                if (holder.isSelected) {
                    holder.mIvIsSelect.setVisibility(View.VISIBLE);
                } else {
                    holder.mIvIsSelect.setVisibility(View.GONE);
                }
                onBackListener.onBack(holder.isSelected, listBean);
            }
        });
        //根据已选数据设置该item的icon可见，未选中的item恢复初始状态
        holder.mIvIsSelect.setVisibility(holder.mSelectVisibility);
        // Cleared together with the icon reset above so a recycled holder starts unselected; the
        // map checks below then switch it on where needed.
        holder.isSelected = false;
        // With no map, or no entry for this tag, every row keeps the reset state.
        if ((DistributionScopeViewFragment.selectBeanMap != null)) {
            if ((DistributionScopeViewFragment.selectBeanMap.containsKey(tagUkid))) {
                //列表为空表示该标签下全部选中
                if (DistributionScopeViewFragment.selectBeanMap.get(tagUkid).size() == 0) {
                    holder.mIvIsSelect.setVisibility(View.VISIBLE);
                    holder.isSelected = true;
                } else {
                    //否则只选中列表中已有的项
                    List<DistributionScopeViewDetailBean.ListBean> listBeanList = DistributionScopeViewFragment.selectBeanMap.get(tagUkid);
                    // The loop does not stop at a match; a repeated id only sets the same state
                    // again.
                    for (DistributionScopeViewDetailBean.ListBean listBean1 : listBeanList) {
                        // Items are matched by authority item id, not by object identity. A match
                        // turns the tick on; an item with no match keeps the reset state above.
                        if ((listBean1.getAuthorityItemId()).equals(listBean.getAuthorityItemId())) {
                            holder.mIvIsSelect.setVisibility(View.VISIBLE);
                            holder.isSelected = true;
                        }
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
        private boolean isSelected = false;
        private RelativeLayout mRlItem;
        private TextView mTvName;
        private ImageView mIvIsSelect;
        // 选中图标的原始可见性
        private int mSelectVisibility;

        public Holder(View itemView) {
            super(itemView);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvIsSelect = (ImageView) itemView.findViewById(R.id.iv_is_select);
            // Read once when the holder is built, before any bind changes it, so it is the
            // layout's own default and can restore a recycled row.
            mSelectVisibility = mIvIsSelect.getVisibility();
        }
    }

    public interface OnBackListener {
        void onBack(boolean isSelected, DistributionScopeViewDetailBean.ListBean listBean);
    }
}
