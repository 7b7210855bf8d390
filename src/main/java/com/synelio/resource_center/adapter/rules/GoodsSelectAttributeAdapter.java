/*
 * Shows attribute tiles three to a row, each one eighth of the available height. The selection is
 * kept in each bean's select flag. Beans that come from the category show their state but are
 * disabled and can't be tapped. Binding the last position posts a bare RulesEvent tagged "notify",
 * and each tap posts one that carries the tapped bean. getSelectData hands back the whole list for
 * the caller to filter by isSelect.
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
import com.synelio.resource_center.bean.goods.GoodsAttributesBean;
import com.synelio.resource_center.eventbus_event.RulesEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsSelectAttributeAdapter extends RecyclerView.Adapter<GoodsSelectAttributeAdapter.ViewHolder> {

    private Context mContext = null;
    private int mHeight = 0;
    private int mWidth = 0;

    /**
     * height and Width are in pixels and drive the tile size in onBindViewHolder.
     */
    public GoodsSelectAttributeAdapter(Context context, List<GoodsAttributesBean.ListBean> datas, int height, int Width) {
        this.mContext = context;
        this.mHeight = height;
        this.mWidth = Width;
        this.tagList = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
    }

    private OnItemClickListener mListener = null;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView = null;

        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.tv);
        }
    }

    /**
     * The field initializer runs before the constructor body, so the constructor's list always
     * replaces this empty one.
     */
    private List<GoodsAttributesBean.ListBean> tagList = new ArrayList<>();
    private boolean isSelected = false;

    @Override
    public GoodsSelectAttributeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rule_select_obj_adapter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are never recycled, so each position keeps its own view and click listener.
        holder.setIsRecyclable(false);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mTextView.getLayoutParams();
        // For example, if 126dp and 50dp convert to 378 px and 150 px, a 1920 px height gives
        // (1920 - 528) / 8 = 174 px, and a 1080 px width gives 360 px.
        lp.height = (mHeight - ConvertUtils.dip2px(mContext, 126) - ConvertUtils.dip2px(mContext, 50)) / 8;
        lp.width = mWidth / 3;
        holder.mTextView.setLayoutParams(lp);
        holder.mTextView.setText(tagList.get(position).getAttributeName());

        holder.itemView.setTag(tagList.get(position));
        holder.mTextView.setSelected(tagList.get(position).isSelect());
        holder.mTextView.setClickable(!tagList.get(position).isFromCategory());
        holder.mTextView.setEnabled(!tagList.get(position).isFromCategory());
        // Notify once the last item has been bound
        if (position == tagList.size() - 1) {
            // Fires every time the last position is bound, including rebinds, and carries no bean.
            EventBus.getDefault().post(new RulesEvent<>(1, "notify"));
        }
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is flipped first and its new state is copied into the bean, so the bean
                // and the view stay in step.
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

    public void refreshPage() {

    }

    public List<GoodsAttributesBean.ListBean> getSelectData() {
        // Returns the live list with all entries, not only the selected ones, and changes to it
        // affect the adapter.
        return tagList;
    }
}
