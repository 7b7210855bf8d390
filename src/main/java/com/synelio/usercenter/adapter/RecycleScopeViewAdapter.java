/*
 * Shows one row per data tag for the recycle scope screen and marks each tag by how much of it is
 * selected. The selection is an external map from TagUkid to the chosen detail items. It is
 * supplied through setSelectBeanMap and read only while binding. A partial list shows a count,
 * while a full or empty list shows the tag as fully selected. Tapping the name toggles full
 * selection on the holder and reports it through onBackAll; tapping the detail area reports the
 * item count and TagUkid through onBackDetail. The adapter never writes to the map.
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
import com.synelio.usercenter.bean.data_access_management.RecycleScopeViewDetailBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecycleScopeViewAdapter extends RecyclerView.Adapter<RecycleScopeViewAdapter.Holder> {
    private Activity mActivity;
    private int height;
    private List<DistributionScopeViewBean> mDataList;
    /**
     * Stays null until setSelectBeanMap is called, and until then every row is drawn in its plain
     * grey style.
     */
    private Map<String, List<RecycleScopeViewDetailBean.ListBean>> selectBeanMap;
    /**
     * Both click handlers call this without a null check, so the constructor must be given a
     * listener.
     */
    private OnBackListener onBackListener;

    public RecycleScopeViewAdapter(int height, Activity mActivity,
                                        List<DistributionScopeViewBean> mDataList,
                                        OnBackListener onBackListener) {
        this.height = height;
        this.mActivity = mActivity;
        this.mDataList = mDataList;
        this.onBackListener = onBackListener;
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_distribution_scope_view,
                        parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Ten rows fill the list height minus a 20-dip margin. If height is 1040 and dip2px
        // returns 40, each row is 100 pixels.
        params.height = (height - ConvertUtils.dip2px(mActivity, 20)) / 10;
        holder.itemView.setLayoutParams(params);

        final DistributionScopeViewBean listBean = mDataList.get(position);
        // Every row first gets the plain name and grey style. When the map is non-empty, rows
        // whose TagUkid is a key are then restyled inside this block.
        holder.mTvName.setText(listBean.getTagName());
        holder.mTvName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c6_585d62));
        holder.mTvName.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_rectangle_grey));
        holder.isSelectedAll = false;
        if (selectBeanMap != null && selectBeanMap.size() > 0) {
            Set<String> set = selectBeanMap.keySet();
            Iterator<String> iterator = set.iterator();
            // Every key is compared with the row's TagUkid, and map keys are unique, so at most
            // one branch below runs per row.
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Example with an item count of 10: a list of 3 shows the name followed directly
                // by 3/10. A list of 10 and an empty list both take the full branch and show the
                // name with (10) in white on blue.
                if (key.equals((listBean.getTagUkid()))) {
                    //获取到所有的有效的TagUkid
                    if (selectBeanMap.get(key).size() != listBean.getItemCount() && selectBeanMap.get(key).size() != 0) {
                        //筛选出未全选和筛选时的
                        holder.mTvName.setText(listBean.getTagName()
                                + (selectBeanMap.get(key).size()) + "/" + listBean.getItemCount());
                    } else {
                        //都选择为全选
                        holder.isSelectedAll = true;
                        holder.mTvName.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                        holder.mTvName.setTextColor(mActivity.getResources().getColor(R.color.white));
                        holder.mTvName.setText(listBean.getTagName() + "(" + listBean.getItemCount() + ")");
                    }
                }
            }


        }

        // Opens no view itself; it only passes the tag's item count and TagUkid to the listener.
        holder.mLlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackListener.onBackDetail(listBean.getItemCount(), listBean.getTagUkid());
            }
        });
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelectedAll belongs to the holder, not the bean or the map. Bind sets it from
                // the state the row is displayed in.
                holder.isSelectedAll = !holder.isSelectedAll;
                // The row is restyled here without touching the map, so the new look lasts only
                // until the row is bound again with whatever map is then set.
                if (holder.isSelectedAll == true) {
                    holder.mTvName.setText(listBean.getTagName() + "(" + listBean.getItemCount() + ")");
                    holder.mTvName.setTextColor(mActivity.getResources().getColor(R.color.white));
                    v.setBackgroundColor(mActivity.getResources().getColor(R.color.common_color_c1_405ec1));
                } else {
                    holder.mTvName.setText(listBean.getTagName());
                    holder.mTvName.setTextColor(mActivity.getResources().getColor(R.color.common_color_c6_585d62));
                    v.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_rectangle_grey));
                }
                // Reports the new state together with the whole bean for this tag.
                onBackListener.onBackAll(holder.isSelectedAll, listBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private LinearLayout mLlDetail;
        private boolean isSelectedAll = false;


        public Holder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mLlDetail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
        }
    }

    public interface OnBackListener {
        void onBackAll(boolean isSelectedAll, DistributionScopeViewBean listBean);

        void onBackDetail(int count, String mTagUkid);
    }

    public Map<String, List<RecycleScopeViewDetailBean.ListBean>> getSelectBeanMap() {
        return selectBeanMap;
    }

    /**
     * Stores the reference as given. Rows show a changed or replaced map only when they are bound
     * again.
     */
    public void setSelectBeanMap(Map<String, List<RecycleScopeViewDetailBean.ListBean>> selectBeanMap) {
        this.selectBeanMap = selectBeanMap;
    }
}
