/*
 * Lists permission cards by name and reports a long press on a row to an optional listener,
 * together with that row's card bean. convert binds one CardBean to a holder and sets a fresh
 * long-click handler each time, so a recycled row always refers to its current bean.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.virtual_business.DistributePermissionResponseBean;

import java.util.List;

public class CheckedPermissionAdapter extends CommonAdapter<DistributePermissionResponseBean.CardBean> {

    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }


    public CheckedPermissionAdapter(Context context, int layoutId, List<DistributePermissionResponseBean.CardBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final DistributePermissionResponseBean.CardBean cardBean) {
        final LinearLayout rootLayout = holder.getView(R.id.ll_root);
        // The handler reads mOnItemLongClickListener at the moment of the press, so a listener set
        // after binding still receives events.
        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.onItemLongClick(rootLayout, cardBean);
                }
                // Returning true consumes the long press even when no listener is set, so no
                // ordinary click follows it.
                return true;
            }
        });
        holder.setText(R.id.tv_name, cardBean.getCardName());
    }

    public interface OnItemLongClickListener {
        /**
         * 长按rootlayout
         *
         * @param itemView rootlayout
         * @param cardBean cardbean
         */
        void onItemLongClick(View itemView, DistributePermissionResponseBean.CardBean cardBean);
    }

}
