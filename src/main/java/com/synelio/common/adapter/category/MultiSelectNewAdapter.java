package com.synelio.common.adapter.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.common.R;
import com.synelio.common.bean.CategoryBean;

import java.util.List;

/**
 * Rows of one level of the category tree for choosing several categories. The box on the left
 * chooses or clears the whole category (status "YES"/"NO", dropping any sub-selection) and then
 * reports onLeftClick; the arrow on the right reports onRightClick to open its sub-categories. A
 * row whose sub-categories are partly chosen says so.
 */
public class MultiSelectNewAdapter extends RecyclerView.Adapter<MultiSelectNewAdapter.Holder> {

    private static final String YES = "YES";
    private static final String NO = "NO";

    private final LayoutInflater mInflater;
    private final List<CategoryBean.EmptyIdentifierBean> mList;
    private OnItemclickListener mListener;

    /**
     * @param number passed on unchanged by the category screens from one level to the next
     */
    public MultiSelectNewAdapter(Context context, List<CategoryBean.EmptyIdentifierBean> list, int number) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnItemClickListener(OnItemclickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(mInflater.inflate(R.layout.outside_item_category_multi, parent, false));
        holder.checkArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                CategoryBean.EmptyIdentifierBean bean = mList.get(position);
                bean.setStatus(YES.equals(bean.getStatus()) ? NO : YES);
                bean.setEmptyIdentifierBean(null);
                if (mListener != null) {
                    mListener.onLeftClick(position);
                } else {
                    notifyItemChanged(position);
                }
            }
        });
        holder.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onRightClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CategoryBean.EmptyIdentifierBean bean = mList.get(position);
        boolean chosen = YES.equals(bean.getStatus());
        boolean partly = !chosen && bean.getEmptyIdentifierBean() != null && !bean.getEmptyIdentifierBean().isEmpty();
        holder.name.setText(bean.getName());
        holder.check.setImageResource(chosen ? R.drawable.selected : R.drawable.unselected);
        holder.part.setText(partly ? holder.part.getContext().getString(R.string.outside_category_partly_chosen) : "");
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final View checkArea;
        final ImageView check;
        final TextView name;
        final TextView part;
        final View next;

        Holder(View itemView) {
            super(itemView);
            checkArea = itemView.findViewById(R.id.outside_fl_category_check);
            check = (ImageView) itemView.findViewById(R.id.outside_iv_category_check);
            name = (TextView) itemView.findViewById(R.id.outside_tv_category_name);
            part = (TextView) itemView.findViewById(R.id.outside_tv_category_part);
            next = itemView.findViewById(R.id.outside_fl_category_next);
        }
    }

    public interface OnItemclickListener {
        /** The category at position was chosen or cleared. */
        void onLeftClick(int position);

        /** Open the sub-categories of the category at position. */
        void onRightClick(int position);
    }
}
