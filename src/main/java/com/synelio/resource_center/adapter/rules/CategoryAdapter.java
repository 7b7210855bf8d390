/*
 * Shows categories as square tiles and keeps the tiles the user has toggled on in selectList. Each
 * tap flips the tile, adds the bean to selectList or removes it, and then posts a CategoryEvent
 * over EventBus. The event is tagged "next" when the category is not a leaf and not at level six,
 * or when its id matches the value stored under "flashData". Otherwise it is tagged "finish". The
 * result reaches listeners only through the event bus.
 */
package com.synelio.resource_center.adapter.rules;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.activity.base.BaseApplication;
import com.synelio.common.tools.ConvertUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.eventbus_event.CategoryEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:分类adapter
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context mContext = null;
    private int mHeight = 0;
    /**
     * Width of the list area in pixels; the side of each tile is derived from it.
     */
    private int mWidth = 0;
    /**
     * Overwritten by the constructor argument, so the adapter reads and depends on the caller's
     * list directly.
     */
    private List<CategoryBean.EmptyIdentifierBean> tagList = new ArrayList<>();
    private boolean isSelected = false;
    /**
     * The level treated as the deepest in the click test.
     */
    private int SIX=6;

    public CategoryAdapter(Context context, List<CategoryBean.EmptyIdentifierBean> datas, int height, int Width) {
        this.mContext = context;
        this.mHeight = height;
        this.mWidth = Width;
        this.tagList = datas;
        // Every new adapter starts with nothing selected.
        this.selectList = new ArrayList<>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView = null;

        public ViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.tv);
        }
    }

    /**
     * Beans that are currently toggled on. contains and remove match entries through the bean's
     * equals.
     */
    private List<CategoryBean.EmptyIdentifierBean> selectList;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_goods_category_select_obj_adapter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.mTextView.getLayoutParams();
        // Four tiles per row after 70dp is taken off. For example, if 70dp converts to 210 px, a
        // 1080 px width gives (1080 - 210) / 4 = 217 px, and the height copies this to make a
        // square.
        lp.width = (mWidth - ConvertUtils.dip2px(mContext, 70)) / 4;
        lp.height = lp.width;
        holder.mTextView.setLayoutParams(lp);
        try {
            holder.mTextView.setText(tagList.get(position).getName());
            // The selected state is restored from selectList on every bind, so a recycled holder
            // does not show stale selection.
            holder.mTextView.setSelected(selectList.contains(tagList.get(position)));
            holder.itemView.setTag(tagList.get(position));
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is toggled first, and its new state decides whether the bean is
                    // added or removed.
                    holder.mTextView.setSelected(!holder.mTextView.isSelected());
                    if (holder.mTextView.isSelected()) {
                        selectList.add(tagList.get(position));
                    } else {
                        selectList.remove(tagList.get(position));
                    }
                    // && binds tighter than ||, so the flash id match alone is enough for "next".
                    // leafNode and level must be numeric strings for parseInt.
                    if (Integer.parseInt(tagList.get(position).getLeafNode())==0&&
                            Integer.parseInt(tagList.get(position).getLevel())!=SIX
                            ||tagList.get(position).getMetaCategoryUkid().equals(BaseApplication.sp.getValue("flashData"))){
                        EventBus.getDefault().post(new CategoryEvent<>(tagList.get(position),"next"));
                    }else {
                        EventBus.getDefault().post(new CategoryEvent<>(tagList.get(position),"finish"));
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        // tagList must not be null, because its size is read directly.
        return tagList.size();
    }
}
