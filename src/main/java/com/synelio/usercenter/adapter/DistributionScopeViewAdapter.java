/*
 * Shows one cell per tag in a RecyclerView and lets the user pick whole tags or open a tag's item
 * list. Each bind styles the cell from the map given to setSelectBeanMap, which is keyed by tag
 * ukid and holds the items chosen under that tag. A list as long as the tag's item count, or an
 * empty list, marks the whole tag, while any other size shows a partial count. Tapping the name
 * toggles whole-tag selection and reports it through onBackAll, and tapping the detail area
 * reports the tag's item count and ukid through onBackDetail. The adapter only reads the map, so
 * the caller must update it and rebind for the styles to follow taps across scrolling.
 */
package com.synelio.usercenter.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewBean;
import com.synelio.usercenter.bean.data_access_management.DistributionScopeViewDetailBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DistributionScopeViewAdapter extends RecyclerView.Adapter<DistributionScopeViewAdapter.Holder> {
    /**
     * Total height the rows are sized against; each row takes a tenth of it after 20dp is
     * subtracted.
     */
    private int height;
    //用于在每个item上绑定数据的Map，key作为唯一的标记值
    private Map<String, List<DistributionScopeViewDetailBean.ListBean>> selectBeanMap;
    private Activity mActivity;
    private List<DistributionScopeViewBean> mDataList;
    private OnBackListener onBackListener;

    /**
     * onBackListener 用于将所选择的item对象和标记值回传给调用方
     */
    public DistributionScopeViewAdapter(int height, Activity activity, List<DistributionScopeViewBean> dataList, OnBackListener onBackListener) {
        this.height = height;
        mActivity = activity;
        mDataList = dataList;
        this.onBackListener = onBackListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distribution_scope_view, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Integer division truncates: with a height of 1000px and 20dp converting to 60px, each
        // row is (1000 - 60) / 10 = 94px.
        params.height = (height - ConvertUtils.dip2px(mActivity, 20)) / 10;
        holder.itemView.setLayoutParams(params);
        final DistributionScopeViewBean listBean = mDataList.get(position);

        // Every cell first gets the plain name and grey style. With a non-empty map, a cell whose
        // tag ukid is a key of the map is then restyled here.
        holder.mTvName.setText(listBean.getTagName());
        holder.mTvName.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_rectangle_grey));
        holder.mTvName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c6_585d62));
        // Reset before the map check because holders are recycled; otherwise a cell would inherit
        // the previous cell's all-selected flag and the next tap would toggle the wrong way.
        holder.isSelectedAll = false;
        if ((selectBeanMap != null) && (selectBeanMap.size() > 0)) {
            Set<String> strings = selectBeanMap.keySet();
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next.equals(listBean.getTagUkid())) {
                    // For a tag with 5 items, a list of 5 or of 0 entries marks the whole tag and
                    // shows "Name(5)"; a list of 2 shows "Name2/5" and keeps the grey style.
                    if (selectBeanMap.get(next).size() == listBean.getItemCount() || (selectBeanMap.get(next).size() == 0)) {
                        holder.isSelectedAll = true;
                        holder.mTvName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                        holder.mTvName.setText(listBean.getTagName() + "(" + listBean.getItemCount() + ")");
                        holder.mTvName.setTextColor(mActivity.getResources().getColor(R.color.white));
                    } else {
                        holder.mTvName.setText(listBean.getTagName() + selectBeanMap.get(next).size() + "/" + listBean.getItemCount());
                    }
                }
            }
        }

        holder.mLlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reports the tag's item count and ukid; the selection flag and styling are
                // left untouched.
                onBackListener.onBackDetail(listBean.getItemCount(), listBean.getTagUkid());
            }
        });
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-selected flag lives on the holder, not on the bean. Each bind sets it
                // from the map, so a tap selects a cell that is not wholly chosen and deselects
                // one that is.
                holder.isSelectedAll = !holder.isSelectedAll;
                if (holder.isSelectedAll) {
                    holder.mTvName.setText(listBean.getTagName() + "(" + listBean.getItemCount() + ")");
                    holder.mTvName.setTextColor(mActivity.getResources().getColor(R.color.white));
                    v.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                } else {
                    holder.mTvName.setText(listBean.getTagName());
                    holder.mTvName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c6_585d62));
                    v.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_rectangle_grey));
                }
                // Reported after restyling and carries the new flag; the map itself is not changed
                // here.
                onBackListener.onBackAll(holder.isSelectedAll, listBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private boolean isSelectedAll = false;
        private TextView mTvName;
        private LinearLayout mLlDetail;

        public Holder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mLlDetail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
        }
    }

    public interface OnBackListener {
        void onBackAll(boolean isSelectedAll, DistributionScopeViewBean listBean);

        void onBackDetail(int count, String tagUkid);
    }

    /**
     * Returns the same map object that was set, so changes made through it show on the next bind.
     */
    public Map<String, List<DistributionScopeViewDetailBean.ListBean>> getSelectBeanMap() {
        return selectBeanMap;
    }

    /**
     * Only stores the map; visible cells keep their look until they are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setSelectBeanMap(Map<String, List<DistributionScopeViewDetailBean.ListBean>> selectBeanMap) {
        this.selectBeanMap = selectBeanMap;
    }

}
