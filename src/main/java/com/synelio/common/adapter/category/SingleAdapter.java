/*
 * Shows the names of a list of category nodes in a RecyclerView and turns taps into listener calls
 * by position. Click handlers are attached once per holder when it is created, not on each bind.
 * Each click reads the holder's current adapter position, so the listener gets an index into the
 * same list the adapter was given and can look the node up there.
 */
package com.synelio.common.adapter.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.bean.CategoryBean;

import java.util.List;

/**
 * Rows of one level of the category tree for picking a single category: tapping the name picks
 * that category (onFinish), tapping the arrow opens its sub-categories (onNextLevel).
 */
public class SingleAdapter extends RecyclerView.Adapter<SingleAdapter.Holder> {

    private final LayoutInflater mInflater;
    private final List<CategoryBean.EmptyIdentifierBean> mList;
    private OnItemclickListener mListener;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show after the
     * usual notify calls; a null list yields zero rows.
     */
    public SingleAdapter(Context context, List<CategoryBean.EmptyIdentifierBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnItemClickListener(OnItemclickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(mInflater.inflate(R.layout.outside_item_category_single, parent, false));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind time, so the index stays right
                // after rows are inserted or removed. It is NO_POSITION while the row is being
                // removed or a data change has not yet been laid out, and such taps are dropped.
                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onFinish(position);
                }
            }
        });
        holder.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onNextLevel(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View next;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.outside_tv_category_name);
            next = itemView.findViewById(R.id.outside_fl_category_next);
        }
    }

    public interface OnItemclickListener {
        /** The category at position is the one chosen. */
        void onFinish(int position);

        /** Open the sub-categories of the category at position. */
        void onNextLevel(int position);
    }
}
