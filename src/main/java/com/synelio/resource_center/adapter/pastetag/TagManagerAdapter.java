/*
 * Lists tags, each with its name and related goods count. A long press opens an action panel on
 * one row at a time, tracked by delPos, with two actions: move to another tag, or remove the goods
 * relation. The adapter only reads its list. Each action hands the row position to the optional
 * listener, then closes the panel and redraws, so any data change is left to the listener's owner.
 */
package com.synelio.resource_center.adapter.pastetag;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.pastetag.ChooseTagBean;

import java.util.List;

public class TagManagerAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * The adapter only reads this list; getView indexes it by position.
     */
    private List<ChooseTagBean.TagBean> mDatas;
    private TagManagerHolder holder;
    /**
     * Only the row whose index equals delPos shows its action panel. The actions set delPos back
     * to its starting value of -1.
     */
    private int delPos = -1;

    public TagManagerAdapter(Activity mContext, List<ChooseTagBean.TagBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when no recycled view is offered; otherwise the holder comes
        // from the view's tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_manager_tag, null);
            holder = new TagManagerHolder(view);
            view.setTag(holder);
        } else {
            holder = (TagManagerHolder) view.getTag();
        }

        //设置删除按钮的显示
        if (delPos == i) {
            // Only the row at delPos shows the action panel; -1 matches no row.
            holder.idManagerItemDelRl.setVisibility(View.VISIBLE);
        } else {
            holder.idManagerItemDelRl.setVisibility(View.GONE);
        }

        holder.idManagerItemTitleTv.setText(StringUtils.isNullString(mDatas.get(i).getTagName()) ? "" : mDatas.get(i).getTagName());
        // The position is stored in the tag so the long-press handler reads the row this view was
        // last bound to.
        holder.idManagerItemRl.setTag(i);
        holder.idManagerItemRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int pos = (int) view.getTag();
                // Opens the panel on this row; the redraw that follows closes any other row's
                // panel. Returning false leaves the long press unconsumed.
                delPos = pos;
                notifyDataSetChanged();
                return false;
            }
        });

        holder.idManagerItemDelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This hides the panel view and clears delPos, so a later refresh keeps it hidden.
                delPos = -1;
                view.setVisibility(View.GONE);
            }
        });

        //移动到其他标签
        holder.idManagerItemChangeTagTv.setTag(i);
        // Hands the position to the listener first, then closes the panel and redraws; with no
        // listener, the tap only closes the panel.
        holder.idManagerItemChangeTagTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                if (onChangeTagClickListener != null) {
                    onChangeTagClickListener.changeTagClick(pos);
                }
                delPos = -1;
                notifyDataSetChanged();
            }
        });

        //解除商品关联
        holder.idManagerItemChangeRelTv.setTag(i);
        // Same order as the move action, but calls changeRelClick.
        holder.idManagerItemChangeRelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                if (onChangeTagClickListener != null) {
                    onChangeTagClickListener.changeRelClick(pos);
                }
                delPos = -1;
                notifyDataSetChanged();
            }
        });

        //第一条顶边框显示
        if (i == 0) {
            // Only the first row shows the top divider; recycled rows must hide it again.
            holder.idManagerItemTopDivider.setVisibility(View.VISIBLE);
        } else {
            holder.idManagerItemTopDivider.setVisibility(View.GONE);
        }

        //关联商品数量
        holder.idManagerItemDesTv.setText(StringUtils.getResourceStr(mContext, R.string.res_center_tag_manager_goods_num, mDatas.get(i).getRelationGoodsCount()));

        return view;
    }

    private OnChangeTagClickListener onChangeTagClickListener;

    public void setOnChangeTagClickListener(OnChangeTagClickListener onChangeTagClickListener) {
        this.onChangeTagClickListener = onChangeTagClickListener;
    }

    /**
     * Both callbacks get the row position at the time of the tap, and the adapter changes no data
     * itself.
     */
    public interface OnChangeTagClickListener {
        void changeTagClick(int pos);

        void changeRelClick(int pos);
    }

    /**
     * Caches one row's child views so recycled rows skip findViewById.
     */
    class TagManagerHolder {

        private View idManagerItemTopDivider;
        private RelativeLayout idManagerItemRl;
        private TextView idManagerItemTitleTv;
        private TextView idManagerItemDesTv;
        private RelativeLayout idManagerItemDelRl;
        private TextView idManagerItemChangeTagTv;
        private TextView idManagerItemChangeRelTv;

        public TagManagerHolder(View view) {
            idManagerItemTopDivider = view.findViewById(R.id.idManagerItemTopDivider);
            idManagerItemRl = (RelativeLayout) view.findViewById(R.id.idManagerItemRl);
            idManagerItemTitleTv = (TextView) view.findViewById(R.id.idManagerItemTitleTv);
            idManagerItemDesTv = (TextView) view.findViewById(R.id.idManagerItemDesTv);
            idManagerItemDelRl = (RelativeLayout) view.findViewById(R.id.idManagerItemDelRl);
            idManagerItemChangeTagTv = (TextView) view.findViewById(R.id.idManagerItemChangeTagTv);
            idManagerItemChangeRelTv = (TextView) view.findViewById(R.id.idManagerItemChangeRelTv);
        }
    }

}
