/*
 * Shows selectable businesses with a logo, a name and a check mark; tapping a row flips the bean's
 * own check flag. Because the flag lives in each BuIdsBean, convert redraws the check icon from
 * it, so the selection survives row recycling and the caller reads the chosen items from the list
 * it passed in. After each toggle the optional listener is told, without arguments, that the
 * selection changed.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.virtual_business.SupplierInviteInfoResponseBean;

import java.util.List;

public class ChooseBusinessAdapter extends CommonAdapter<SupplierInviteInfoResponseBean.BuIdsBean> {

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ChooseBusinessAdapter(Context context, int layoutId, List<SupplierInviteInfoResponseBean.BuIdsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final ViewHolder holder, final SupplierInviteInfoResponseBean.BuIdsBean buIdsBean) {
        LinearLayout rootLayout = holder.getView(R.id.ll_root);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag first, then redraws the icon from the new value, e.g. an
                // unchecked row becomes checked and shows round_check.
                buIdsBean.setCheck(!buIdsBean.isCheck());
                if (buIdsBean.isCheck()) {
                    holder.setImageResource(R.id.iv_check, R.drawable.round_check);
                } else {
                    holder.setImageResource(R.id.iv_check, R.drawable.checkbox_false);
                }
                // The listener gets no data, so it must rescan the beans' check flags to learn the
                // new selection.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick();
                }
            }
        });
        // Sets the icon for the bound state so a recycled view never keeps the previous item's
        // check mark.
        if (buIdsBean.isCheck()) {
            holder.setImageResource(R.id.iv_check, R.drawable.round_check);
        } else {
            holder.setImageResource(R.id.iv_check, R.drawable.checkbox_false);
        }

        ImageView logoImg = holder.getView(R.id.iv_logo);
        // The logo is loaded only when isNoneNullString accepts the icon. Otherwise the row shows
        // the layout's default logo.
        if (StringUtils.isNoneNullString(buIdsBean.getBuIcon())) {
            ImageloaderUtils.displayImg(buIdsBean.getBuIcon(), logoImg);
        } else {
            logoImg.setImageResource(R.drawable.create_business_logo);
        }
        holder.setText(R.id.tv_name, buIdsBean.getBuName());
    }

    public interface OnItemClickListener {

        /**
         * 点击rootlayout
         *
         */
        void onItemClick();
    }
}
