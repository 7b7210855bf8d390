/*
 * Lists defined object stores as rows of equal height sized so five fit on the screen, and gives
 * the default inventory a distinct background. Taps go to an optional OnItemListener. The click
 * handler is attached only while binding, so the listener must be set before rows are bound. The
 * row height is computed once, from the screen size, in the constructor.
 */
package com.synelio.resource_center.adapter.defindeobjectstore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.tools.ConvertUtils;
import com.synelio.common.tools.ScreenUtils;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.defindeobjectstore.DefinedObjectStoreBean;

import java.util.LinkedList;
import java.util.List;

public class DefinedObjectStoreAdapter extends RecyclerView.Adapter<DefinedObjectStoreAdapter.ViewHolder> {
    private List<DefinedObjectStoreBean.ListBean> lists = new LinkedList<>();
    private Context mContext;
    private View view;
    private int itemHeight;

    public DefinedObjectStoreAdapter(List<DefinedObjectStoreBean.ListBean> lists, Context context) {
        this.lists = lists;
        this.mContext = context;
        caculateItemHeight();
    }

    private void caculateItemHeight() {
        int mHeight = ScreenUtils.getScreenHeight(mContext);
        int statusBarHeight = ScreenUtils.getStatusHeight(mContext);
        // Five rows share the screen height minus the status bar and 120dp. For a 1920px screen, a
        // 72px status bar and 120dp converting to 360px, (1920 - 72 - 360) / 5 = 297px, with the
        // remainder dropped by integer division.
        itemHeight = (mHeight - statusBarHeight - ConvertUtils.dip2px(mContext,120))/5;

    }

    @Override
    public DefinedObjectStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.item_defined_object_store, parent, false);
        ViewHolder mHolder = new ViewHolder(view);
        // Fresh parameters replace whatever the inflated root had, keeping the width full and
        // forcing the computed height on every created row.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        layoutParams.height = itemHeight;
        view.setLayoutParams(layoutParams);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        DefinedObjectStoreBean.ListBean listBean = lists.get(position);
        // Only the string "1" marks the default inventory. Any other value, including null, clears
        // the background.
        if ("1".equals(listBean.getDefaultInventory())) {
            holder.inRel.setBackground(mContext.getResources().getDrawable(R.drawable.selector_defined_object_main_new));
        } else {
            holder.inRel.setBackground(null);
        }
        holder.titleTxt.setText(listBean.getName());

        // Rows bound while no listener is set get no click handler of their own.
        if (mOnItemListener != null) {
            holder.inRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time index captured by the final parameter. The
                    // listener receives it together with the inner layout that was tapped.
                    mOnItemListener.onItem(holder.inRel,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout inRel;
        public RelativeLayout mainRel;
        public TextView titleTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            mainRel = (RelativeLayout) itemView.findViewById(R.id.defined_object_recycleview_item_rel);
            inRel = (RelativeLayout) itemView.findViewById(R.id.defined_object_recycleview_item_in_rel);
            titleTxt = (TextView) itemView.findViewById(R.id.defined_object_recycleview_item_text);
        }
    }

    private OnItemListener mOnItemListener;

    /**
     * This takes effect only for rows bound afterwards. Rows already on screen need a rebind, such
     * as notifyDataSetChanged, to get a handler.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }

    public interface OnItemListener {
        void onItem(RelativeLayout view,int position);
    }

}
