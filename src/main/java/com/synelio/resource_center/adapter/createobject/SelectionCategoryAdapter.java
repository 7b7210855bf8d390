/*
 * Shows one level of a category tree, one row per category bean, with an icon chosen from its
 * source and leaf flags and an arrow on rows that open further. Taps do not go through a listener:
 * they are posted on the default EventBus as CategoryEvent objects tagged "next" or "finish", and
 * the screen subscribed to that event decides what happens next. The map given to the constructor
 * travels only with "finish" events, and long presses go to an optional listener.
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
import com.synelio.common.common.Common;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.CategoryBean;
import com.synelio.resource_center.eventbus_event.CategoryEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectionCategoryAdapter extends RecyclerView.Adapter<SelectionCategoryAdapter.ViewHolder> {

    private Context mContext = null;
    /**
     * The constructor replaces this with the caller's list, not a copy, so changes the caller
     * makes to that list show up here after a notify call.
     */
    private List<CategoryBean.EmptyIdentifierBean> tagList = new ArrayList<>();
    /**
     * Raw map supplied by the caller and passed unchanged with every "finish" event.
     */
    private Map map;
    private OnItemLongclickListener onItemLongclickListener;

    // Provide a suitable constructor (depends on the kind of dataset)
    public SelectionCategoryAdapter(Context context, List<CategoryBean.EmptyIdentifierBean> mTagList, Map map) {
        mContext = context;
        this.tagList = mTagList;
        this.map = map;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_select_category_goods_category, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Exceptions thrown while binding are caught and ignored, and whatever was set on the row
        // before the throw stays.
        try {
            holder.mTextView.setText(tagList.get(position).getName());

            // Source "0" uses the wc_ icons, while "1" and "2" use the pt_ icons. LeafNode "0"
            // shows the arrow and "1" hides it. Any other combination clears the icon and shows the
            // arrow.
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
                // Clearing the drawable matters because the holder may be recycled from a row that
                // had an icon.
                holder.mIcon.setImageDrawable(null);
                holder.mArrow.setVisibility(View.VISIBLE);
            }

                /*
                判断当前点击某条目，判断是否为末级节点,如果不是末级节点，
                会向页面发送EventBus事件，
                "next"标识为还有下级内容
                　如果是末级节点，将点击事件发送至页面
                "finish"标识该分类没有下级分类了
                */
            holder.mRelCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*
                        1：末级，0：非末级，非末级节点且层级不为6，
                     或者分类等于缓存中的分类时发送"next"，否则发送"finish"
                    */
                    if (Integer.parseInt(tagList.get(position).getLeafNode()) == 0
                            && Integer.parseInt(tagList.get(position).getLevel()) != 6
                            || tagList.get(position).getMetaCategoryUkid().equals(BaseApplication.sp.getValue("flashData"))) {
                        // Only the "next" path is gated by isNotFastClick; "finish" is posted on
                        // every tap.
                        if(Common.getInstance().isNotFastClick()) {
                            EventBus.getDefault().post(new CategoryEvent<>(tagList.get(position), "next"));
                        }
                    } else {
                        EventBus.getDefault().post(new CategoryEvent<>(tagList.get(position), "finish", map));
                    }
                }
            });

            // Returning true consumes the long press, so the tap handler does not also fire when
            // the finger lifts.
            holder.mRelCategory.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongclickListener != null) {
                        onItemLongclickListener.onLongClick(holder.itemView, position);
                    }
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

    /**
     * 长按
     */
    public interface OnItemLongclickListener {
        void onLongClick(View view, int position);
    }

    /**
     * 长按面板的设置监听事件
     *
     * @param onItemLongclickListener
     */
    public void setOnItemLongClickListener(OnItemLongclickListener onItemLongclickListener) {
        this.onItemLongclickListener = onItemLongclickListener;
    }

}
