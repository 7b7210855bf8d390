/*
 * Binds a RecyclerView list of category items, each row showing a name, a selection mark, an icon
 * chosen by source and leaf flag, and an arrow. Rows talk to the rest of the screen by posting
 * CategoryEvent objects on the default EventBus: "next" to go deeper, or "finish" together with
 * the map given to the constructor. Tapping the selection mark sets the item's seled flag and
 * rebinds every row, and binding a selected row posts a "finish" event, so a selection is reported
 * through the rebind. Long presses go to an optional OnItemLongclickListener. Exceptions thrown
 * while binding are caught and dropped, so binding of that row stops where the exception was
 * thrown.
 */
package com.synelio.resource_center.adapter.pastetag;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * goods category的adapter
 */
public class CateBrowseAdapter extends RecyclerView.Adapter<CateBrowseAdapter.ViewHolder> {
    private Context mContext = null;
    private List<CategoryBean.EmptyIdentifierBean> tagList = new ArrayList<CategoryBean.EmptyIdentifierBean>();
    /**
     * Passed unchanged into every "finish" event; this adapter never reads it.
     */
    private Map map;
    /**
     * Keyed by adapter position; each bind stores the selection ImageView of the holder that was
     * bound there.
     */
    private Map<Integer, Object> viewMap;

    public CateBrowseAdapter(Context context, List<CategoryBean.EmptyIdentifierBean> tagList, Map map) {
        this.mContext = context;
        this.tagList = tagList;
        this.map = map;
        viewMap = new HashMap<Integer, Object>();
    }

    @Override
    public CateBrowseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cate_browse, parent, false);
        CateBrowseAdapter.ViewHolder vh = new CateBrowseAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final CateBrowseAdapter.ViewHolder holder, final int position) {
        try {
            final ViewHolder viewHolder = holder;
            viewMap.put(position, holder.iv_seliv);
            viewHolder.mTextView.setText(tagList.get(position).getName());
            if (tagList.get(position).isSeled()) {
                viewHolder.iv_seliv.setImageResource(R.drawable.icon_defined_object_select);
                // Runs on every bind of a selected row, so each notifyDataSetChanged or rebind
                // while scrolling posts one more "finish" event for that item.
                EventBus.getDefault().post(new CategoryEvent<CategoryBean.EmptyIdentifierBean>(tagList.get(position), "finish", map));
            } else {
                viewHolder.iv_seliv.setImageResource(R.drawable.icon_defined_object_selectno);
            }
            // The position is stored on the view so the click listener reads the row the view was
            // last bound to.
            viewHolder.iv_seliv.setTag(position);
            viewHolder.iv_seliv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int poss = (int) view.getTag();
                    // Only ever sets the flag to true: a second tap does not clear it, and several
                    // items can be marked at once.
                    tagList.get(poss).setSeled(true);
                    notifyDataSetChanged();
                }
            });
            // Source "0" uses the wc icons, while sources "1" and "2" use the pt icons. LeafNode
            // "0" shows the arrow and "1" hides it. Any other combination clears the icon and
            // shows the arrow.
            if ("0".equals(tagList.get(position).getSource()) && "0".equals(tagList.get(position).getLeafNode())) {
                viewHolder.mIcon.setImageResource(R.drawable.wc_src);
                viewHolder.mArrow.setVisibility(View.VISIBLE);
            } else if ("0".equals(tagList.get(position).getSource()) && "1".equals(tagList.get(position).getLeafNode())) {
                viewHolder.mIcon.setImageResource(R.drawable.wc_leaf);
                viewHolder.mArrow.setVisibility(View.GONE);
            } else if ("1".equals(tagList.get(position).getSource()) && "0".equals(tagList.get(position).getLeafNode())) {
                viewHolder.mIcon.setImageResource(R.drawable.pt_src);
                viewHolder.mArrow.setVisibility(View.VISIBLE);
            } else if ("1".equals(tagList.get(position).getSource()) && "1".equals(tagList.get(position).getLeafNode())) {
                viewHolder.mIcon.setImageResource(R.drawable.pt_leaf);
                viewHolder.mArrow.setVisibility(View.GONE);
            } else if ("2".equals(tagList.get(position).getSource()) && "0".equals(tagList.get(position).getLeafNode())) {
                viewHolder.mIcon.setImageResource(R.drawable.pt_src);
                viewHolder.mArrow.setVisibility(View.VISIBLE);
            } else if ("2".equals(tagList.get(position).getSource()) && "1".equals(tagList.get(position).getLeafNode())) {
                viewHolder.mIcon.setImageResource(R.drawable.pt_leaf);
                viewHolder.mArrow.setVisibility(View.GONE);
            } else {
                viewHolder.mIcon.setImageDrawable(null);
                viewHolder.mArrow.setVisibility(View.VISIBLE);
            }
            viewHolder.mRelCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because && binds tighter than ||, this posts "next" when the item is not a
                    // leaf and its level is not 6, or when its meta category id equals the
                    // "flashData" value from BaseApplication.sp. Example: leaf "0", level "6", a
                    // different id gives "finish". The surrounding try does not cover this
                    // listener, so a leaf or level string that is not a number throws
                    // NumberFormatException when clicked.
                    if (Integer.parseInt(tagList.get(position).getLeafNode()) == 0&&Integer.parseInt(tagList.get(position).getLevel())!=6 ||
                            tagList.get(position).getMetaCategoryUkid().equals(BaseApplication.sp.getValue("flashData"))) {
                        EventBus.getDefault().post(new CategoryEvent<CategoryBean.EmptyIdentifierBean>(tagList.get(position), "next"));
                    } else {
                        EventBus.getDefault().post(new CategoryEvent<CategoryBean.EmptyIdentifierBean>(tagList.get(position), "finish", map));
                    }
                }
            });

            viewHolder.mRelCategory.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongclickListener != null) {
                        // Reports the holder's root view and the position captured at bind time.
                        onItemLongclickListener.onLongClick(viewHolder.itemView, position);
                    }
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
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


    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        ImageView mIcon;
        ImageView mArrow;
        RelativeLayout mRelCategory;
        ImageView iv_seliv;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_category);
            mIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            mRelCategory = (RelativeLayout) view.findViewById(R.id.rel_category);
            iv_seliv = (ImageView) view.findViewById(R.id.iv_seliv);
        }
    }

    /**
     * Stays null unless setOnItemLongClickListener is called, and a null listener makes long
     * presses do nothing.
     */
    private OnItemLongclickListener onItemLongclickListener;

    //define interface
    public interface OnItemLongclickListener {
        void onLongClick(View view, int position);
    }

    //setter
    public void setOnItemLongClickListener(final
                                           OnItemLongclickListener onItemLongclickListener) {
        this.onItemLongclickListener = onItemLongclickListener;
    }
}
