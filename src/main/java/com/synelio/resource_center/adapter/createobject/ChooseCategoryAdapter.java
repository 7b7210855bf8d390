/*
 * Shows one level of a category tree as rows. Each row picks an icon from its entry's source and
 * leafNode and forwards taps through EventBus. A tap posts a CategoryEvent tagged "next" to go
 * deeper, or "finish" to choose the entry. A long press is passed to an optional listener with the
 * row's position. Row height is set from the height given to the constructor.
 */
package com.synelio.resource_center.adapter.createobject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.eventbus_event.CategoryEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseCategoryAdapter extends RecyclerView.Adapter<ChooseCategoryAdapter.ViewHolder> {

    private OnItemLongclickListener onItemLongclickListener;
    private Context mContext = null;
    private List<CategoryBean.EmptyIdentifierBean> tagList = new ArrayList<>();
    /**
     * Total height supplied by the caller. Each row gets an eighth of it.
     */
    private int mHeight;
    private List<CategoryBean.EmptyIdentifierBean> selectList;

    public ChooseCategoryAdapter(Context context, List<CategoryBean.EmptyIdentifierBean> modes, int height) {
        mContext = context;
        tagList = modes;
        mHeight = height;
        selectList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_category, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception while binding is caught and ignored, leaving the row as far as it was
        // bound.
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mRelCategory.getLayoutParams();
            // For example, a height of 1600 px gives rows of 200 px. Integer division drops any
            // remainder.
            params.height = mHeight / 8;
            holder.mRelCategory.setLayoutParams(params);
            holder.mTextView.setText(tagList.get(position).getName());
            // The icon depends on source ("0", "1" or "2") and leafNode ("1" means leaf). Sources
            // 1 and 2 share icons. Only non-leaf rows show the arrow. Any other combination clears
            // the icon and shows the arrow.
            if ("0".equals(tagList.get(position).getSource()) && "0".equals(tagList.get(position).getLeafNode())) {
                holder.mIcon.setImageResource(R.drawable.wc_src);
                holder.mArrow.setVisibility(View.VISIBLE);
            } else if ("0".equals(tagList.get(position).getSource()) && "1".equals(tagList.get(position).getLeafNode())) {
                holder.mIcon.setImageResource(R.drawable.wc_leaf);
                holder.mArrow.setVisibility(View.GONE);
            } else if ("1".equals(tagList.get(position).getSource()) && "0".equals(tagList.get(position).getLeafNode())) {
                holder.mIcon.setImageResource(R.drawable.pt_src);
                holder.mArrow.setVisibility(View.VISIBLE);
            } else if ("1".equals(tagList.get(position).getSource()) && "1".equals(tagList.get(position).getLeafNode())) {
                holder.mIcon.setImageResource(R.drawable.pt_leaf);
                holder.mArrow.setVisibility(View.GONE);
            } else if ("2".equals(tagList.get(position).getSource()) && "0".equals(tagList.get(position).getLeafNode())) {
                holder.mIcon.setImageResource(R.drawable.pt_src);
                holder.mArrow.setVisibility(View.VISIBLE);
            } else if ("2".equals(tagList.get(position).getSource()) && "1".equals(tagList.get(position).getLeafNode())) {
                holder.mIcon.setImageResource(R.drawable.pt_leaf);
                holder.mArrow.setVisibility(View.GONE);
            } else {
                // Clearing the icon keeps a recycled holder from showing the previous row's icon.
                holder.mIcon.setImageDrawable(null);
                holder.mArrow.setVisibility(View.VISIBLE);
            }

            holder.mRelCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // && binds tighter than ||. So this posts "next" when the entry is not a leaf
                    // and its level is not 6, or when its metaCategoryUkid equals the stored
                    // "flashData" value; otherwise it posts "finish". For example, leafNode "0" at
                    // level 3 goes next, while leafNode "0" at level 6 finishes unless the ukid
                    // matches. Integer.parseInt throws NumberFormatException for a non-numeric
                    // leafNode or level.
                    if (Integer.parseInt(tagList.get(position).getLeafNode()) == 0 && Integer.parseInt(tagList.get(position).getLevel()) != 6 || tagList.get(position).getMetaCategoryUkid().equals(BaseApplication.sp.getValue("flashData"))) {
                        EventBus.getDefault().post(new CategoryEvent<>(tagList.get(position), "next"));
                    } else {
                        EventBus.getDefault().post(new CategoryEvent<>(tagList.get(position), "finish"));
                    }
                }
            });

            holder.mRelCategory.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongclickListener != null) {
                        // Passes the whole row view and the position captured at bind time.
                        onItemLongclickListener.onLongClick(holder.itemView, position);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire for it.
                    return true;
                }
            });

        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return tagList.size();
    }

    public void setOnItemLongClickListener(OnItemLongclickListener onItemLongclickListener) {
        this.onItemLongclickListener = onItemLongclickListener;
    }

    public interface OnItemLongclickListener {
        void onLongClick(View view, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        ImageView mIcon;
        ImageView mArrow;
        RelativeLayout mRelCategory;


        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.tv_category);
            mIcon = (ImageView) v.findViewById(R.id.iv_icon);
            mArrow = (ImageView) v.findViewById(R.id.iv_arrow);
            mRelCategory = (RelativeLayout) v.findViewById(R.id.rel_category);

        }
    }

}
