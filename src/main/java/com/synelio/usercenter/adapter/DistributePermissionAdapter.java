/*
 * Lists permission cards with a check mark on each, toggling a card's check flag on tap and
 * handing the toggled bean to an optional listener. The selection state is stored in each
 * CardBean, and convert redraws the icon from it so recycled rows show the right state.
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

public class DistributePermissionAdapter extends CommonAdapter<DistributePermissionResponseBean.CardBean> {

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public DistributePermissionAdapter(Context context, int layoutId, List<DistributePermissionResponseBean.CardBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final ViewHolder holder, final DistributePermissionResponseBean.CardBean cardBean) {
        LinearLayout rootLayout = holder.getView(R.id.ll_root);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the bean, then updates only this row's icon from the new flag, e.g. a
                // checked card turns unchecked and shows checkbox_false.
                cardBean.setCheck(!cardBean.isCheck());
                if (cardBean.isCheck()){
                    holder.setImageResource(R.id.iv_check,R.drawable.round_check);
                }else {
                    holder.setImageResource(R.id.iv_check,R.drawable.checkbox_false);
                }
                if (mOnItemClickListener != null) {
                    // Called after the flag changes, so the bean's isCheck already reflects the
                    // new state.
                    mOnItemClickListener.onItemClick(cardBean);
                }
            }
        });
        // Draws the stored state on every bind so a reused row does not show the previous card's
        // mark.
        if (cardBean.isCheck()){
            holder.setImageResource(R.id.iv_check,R.drawable.round_check);
        }else {
            holder.setImageResource(R.id.iv_check,R.drawable.checkbox_false);
        }
        holder.setText(R.id.tv_name, cardBean.getCardName());

    }

    public interface OnItemClickListener {
        /**
         * 点击rootlayout
         *
         * @param cardBean cardbean
         */
        void onItemClick(DistributePermissionResponseBean.CardBean cardBean);
    }
}
