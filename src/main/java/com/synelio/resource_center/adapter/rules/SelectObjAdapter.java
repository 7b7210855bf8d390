/*
 * Shows action units as a grid of selectable text cells, with the selection kept in each unit
 * bean. onBindViewHolder sizes each cell from the given height and width and sets its selected
 * state and name. A tap flips the cell's selected state, copies it to the bean and posts Event(8)
 * with that bean on the default EventBus. Binding the last position posts a bare Event(8), so
 * subscribers learn when the list end is drawn.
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
import com.synelio.resource_center.bean.rules.TaskUnitBean;
import com.synelio.resource_center.eventbus_event.Event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectObjAdapter extends RecyclerView.Adapter<SelectObjAdapter.ViewHolder> {
    private Context mContext = null;
    private int mHeight = 0;
    private int mWidth = 0;
    private OnItemClickListener mListener = null;
    private List<TaskUnitBean.DataBean.ListBean> tagList = new ArrayList<>();
    private boolean isSelected = false;

    public SelectObjAdapter(Context context, List<TaskUnitBean.DataBean.ListBean> tagList, int height, int Width) {
        this.mContext = context;
        this.mHeight = height;
        this.mWidth = Width;
        this.tagList = tagList;

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_rule_select_obj_adapter, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mTextView.getLayoutParams();
        // With mHeight 1986px and density 1, (1986 - 126 - 60) / 9 = 200px, giving nine rows in
        // the height left over.
        params.height = (mHeight - ConvertUtils.dip2px(mContext, 126) - ConvertUtils.dip2px(mContext, 60)) / 9;
        params.width = (mWidth - ConvertUtils.dip2px(mContext, 10) * 4) / 3;
        // The width that is finally set is a plain third of mWidth, so 1080px gives 360px per
        // cell.
        params.width = mWidth / 3;
        holder.mTextView.setLayoutParams(params);
        // The selected state comes from the bean, so a rebound cell shows the right selection.
        holder.mTextView.setSelected(tagList.get(position).isSelect());
        holder.mTextView.setText(tagList.get(position).getAcitonUnitName());
        holder.itemView.setTag(tagList.get(position));
        // Also fires on each rebind of the last item, not just the first time it is drawn.
        if (position == getItemCount() - 1) {

            EventBus.getDefault().post(new Event(8));
        }

        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the view state first and then copies it into the bean, keeping the bean in
                // line with the display.
                holder.mTextView.setSelected(!holder.mTextView.isSelected());
                if (holder.mTextView.isSelected()) {
                    tagList.get(position).setSelect(true);
                } else {
                    tagList.get(position).setSelect(false);
                }
                // Posts the changed bean, so subscribers can update their selection on each tap.
                EventBus.getDefault().post(new Event(8, tagList.get(position)));
            }
        });

    }

    public interface OnItemClickListener {
        /**
         * Callback with a list of units.
         */
        void ItemClickListener(List<TaskUnitBean.DataBean.ListBean> list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv);
        }


    }


    @Override
    public int getItemCount() {
        return tagList.size();
    }


}
