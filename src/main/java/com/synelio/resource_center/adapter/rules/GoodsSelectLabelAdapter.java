/*
 * Shows label tiles with the same three-column grid and selection flags as the attribute tiles,
 * but with a larger reserved height and no disabled tiles. Binding the last position and each tap
 * post RulesEvent "notify" events. addSelectData appends a label that is not already listed and
 * redraws, and refreshPage only redraws.
 */
package com.synelio.resource_center.adapter.rules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.GoodsSelectLabelBean;
import com.synelio.resource_center.eventbus_event.RulesEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsSelectLabelAdapter extends RecyclerView.Adapter<GoodsSelectLabelAdapter.ViewHolder> {

    private Context mContext = null;
    private int mHeight = 0;
    private int mWidth = 0;

    public GoodsSelectLabelAdapter(Context context, List<GoodsSelectLabelBean.ListBean> datas, int height, int Width) {
        this.mContext = context;
        this.mHeight = height;
        this.mWidth = Width;
        this.tagList = datas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView = null;

        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.tv);
        }
    }

    private List<GoodsSelectLabelBean.ListBean> tagList = new ArrayList<>();

    @Override
    public GoodsSelectLabelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rule_select_obj_adapter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are not recycled, so each position keeps its own view and click listener.
        holder.setIsRecyclable(false);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mTextView.getLayoutParams();
        // For example, if 126dp and 90dp convert to 378 px and 270 px, a 1920 px height gives
        // (1920 - 648) / 8 = 159 px per tile.
        lp.height = (mHeight - ConvertUtils.dip2px(mContext, 126) - ConvertUtils.dip2px(mContext, 90)) / 8;
        lp.width = mWidth / 3;
        holder.mTextView.setLayoutParams(lp);
        holder.mTextView.setText(tagList.get(position).getLabelName());
        holder.mTextView.setSelected(tagList.get(position).isSelect());

        // Notify once the last item has been bound
        if (position == tagList.size() - 1) {
            // Fires each time the last position is bound and carries no bean.
            EventBus.getDefault().post(new RulesEvent<>(1, "notify"));
        }
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is flipped first and its new state is copied into the bean's select
                // flag.
                holder.mTextView.setSelected(!holder.mTextView.isSelected());
                if (holder.mTextView.isSelected()) {
                    tagList.get(position).setSelect(true);
                } else {
                    tagList.get(position).setSelect(false);
                }
                EventBus.getDefault().post(new RulesEvent<>(1, tagList.get(position), "notify"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public List<GoodsSelectLabelBean.ListBean> getSelectData() {
        // Returns the live list, including labels that are not selected.
        return tagList;

    }

    public void refreshPage() {
        notifyDataSetChanged();
    }

    public void addSelectData(GoodsSelectLabelBean.ListBean listBean) {
        // An empty list is handled separately because the loop below would not run.
        if (tagList.size() == 0) {
            tagList.add(listBean);
        } else {
            for (int i = 0; i < tagList.size(); i++) {
                // The first pass adds the label when it is missing, and later passes then find it
                // through equals, so it is added at most once.
                if (!tagList.contains(listBean)) {
                    tagList.add(listBean);
                }
            }
        }
        // Redraws so the new label appears as a tile.
        notifyDataSetChanged();
    }
}
