/*
 * Lists owners by business unit name in a RecyclerView, reusing the carriage row layout and its
 * view ids. Each owner whose bean reports itself selected gets a mark, and row taps go to an
 * optional listener. The adapter reads selection from the beans and never changes it.
 */
package com.synelio.taskcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.taskcenter.R;
import com.synelio.taskcenter.bean.ChooseOwnerResponseBean;

import java.util.ArrayList;

public class ChooseOwnerAdapter extends RecyclerView.Adapter<ChooseOwnerAdapter.ChooseCarriageHolder> {

    private Context mContext;
    /**
     * The caller's list itself is kept, so its edits appear after the adapter is notified.
     */
    private ArrayList<ChooseOwnerResponseBean.ListBean> mList;
    private int mHeight;
    private OnItemClickListener mListener;

    public ChooseOwnerAdapter(ArrayList<ChooseOwnerResponseBean.ListBean> list, int height, Context context) {
        mContext = context;
        mList = list;
        mHeight = height;
    }

    /**
     * Optional; when null, taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ChooseCarriageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as the carriage picker, so the holder looks up the same view ids.
        return new ChooseCarriageHolder(View.inflate(mContext, R.layout.task_center_choose_carriage_item, null));
    }

    @Override
    public void onBindViewHolder(ChooseCarriageHolder holder, final int position) {
        final ChooseOwnerResponseBean.ListBean dataBean = mList.get(position);
        // A null business unit name shows as empty text.
        holder.idChooseCarriageItemTv.setText(dataBean.getBusinessUnitName() != null ? dataBean.getBusinessUnitName() : "");
        // Visibility is set on both branches so a recycled row does not keep a stale mark.
        if (dataBean.isSelected()){
            holder.idChooseCarriageItemIv.setVisibility(View.VISIBLE);

        }else{
            holder.idChooseCarriageItemIv.setVisibility(View.GONE);
        }
        holder.idChooseCarriageItemll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Hands over the position and bean as they were when the row was bound.
                    mListener.itemClickListener(position, v, dataBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return mList.size();
    }

    /**
     * The holder keeps the carriage-style name because it binds the carriage row's views.
     */
    class ChooseCarriageHolder extends RecyclerView.ViewHolder {

        TextView idChooseCarriageItemTv;

        LinearLayout idChooseCarriageItemll;

        ImageView idChooseCarriageItemIv;

        ChooseCarriageHolder(View itemView) {
            super(itemView);
            idChooseCarriageItemTv = (TextView) itemView.findViewById(R.id.idChooseCarriageItemTv);
            idChooseCarriageItemll = (LinearLayout) itemView.findViewById(R.id.idChooseCarriageItemll);
            idChooseCarriageItemIv = (ImageView) itemView.findViewById(R.id.idChooseCarriageItemIv);

        }

    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's bound position, the view and the owner bean.
         */
        void itemClickListener(int position, View view, ChooseOwnerResponseBean.ListBean dataBean);
    }
}
