/*
 * A grid of category names for a RecyclerView, with each cell's size worked out from the width
 * given to the constructor. Selection is kept in mSelected, keyed by adapter position and not
 * stored on the beans. Each bind restores a cell's state from that map, and a tap flips the view
 * and records the new state there.
 */
package com.synelio.resource_center.adapter.rules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of categories on the add-category page. A tap toggles the cell's selected state.
 */
public class AddCategoryAdapter extends RecyclerView.Adapter<AddCategoryAdapter.ViewHolder> {
    private Context mContext;
    private int mHeight;
    private int mWidth;
    private List<CategoryBean.EmptyIdentifierBean> tagList = new ArrayList<>();
    /**
     * Positions that were never tapped read as false. The marks belong to positions, not to beans.
     */
    private SparseBooleanArray mSelected = new SparseBooleanArray();

    public AddCategoryAdapter(Context context, List<CategoryBean.EmptyIdentifierBean> datas, int height, int Width) {
        this.mContext = context;
        this.mHeight = height;
        this.mWidth = Width;
        this.tagList = datas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.tv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_category_select_obj_adapter, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Square cells, four across, with 70dp of margins left over.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mTextView.getLayoutParams();
        // Integer division: a width of 1080 with 210 for the 70dp gives (1080 - 210) / 4 = 217,
        // with the .5 dropped.
        lp.width = (mWidth - ConvertUtils.dip2px(mContext, 70)) / 4;
        lp.height = lp.width;
        holder.mTextView.setLayoutParams(lp);
        final CategoryBean.EmptyIdentifierBean bean = tagList.get(position);
        holder.mTextView.setText(bean.getName());
        // Tags the item view with its bean, so code that holds the view can get at the category.
        holder.itemView.setTag(bean);
        // A recycled holder may still show another cell's state, so the saved state for this
        // position is restored.
        holder.mTextView.setSelected(mSelected.get(position));
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the view's current state, then writes the result to both the view and
                // mSelected so the two stay in step for later binds.
                boolean selected = !holder.mTextView.isSelected();
                holder.mTextView.setSelected(selected);
                mSelected.put(position, selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells.
        return tagList == null ? 0 : tagList.size();
    }
}
