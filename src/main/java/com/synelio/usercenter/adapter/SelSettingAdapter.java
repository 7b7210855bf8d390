/*
 * Binds setting entries to RecyclerView rows that show a business unit's logo, name and authority
 * count. The row whose business unit id matches the selected position gets a visible mark. selPos
 * is an int compared as text against the string id. setSelPos only stores the new value, so the
 * caller must refresh the adapter to redraw the mark. Taps go to an optional listener with the id
 * parsed to an int, the clicked view and the bean; the adapter never changes the selection itself.
 */
package com.synelio.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.custom_widget.CircleImageView;
import com.synelio.common.tools.ImageloaderUtils;
import com.synelio.common.tools.rsa.StringUtils;
import com.synelio.usercenter.R;
import com.synelio.usercenter.bean.SelSettingBean;

import java.util.ArrayList;

/**
 * @desc 条件设置列表数据绑定
 */

public class SelSettingAdapter extends RecyclerView.Adapter<SelSettingAdapter.SelSettingHolder> {
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void itemClickListener(int businessId, View view, SelSettingBean.SettingBean data);
    }

    private Context mContext;
    private ArrayList<SelSettingBean.SettingBean> mList;
    /**
     * A value of -1 marks no row unless some id is the text "-1". The constructor overwrites it
     * with the caller's value.
     */
    private int selPos = -1;

    public SelSettingAdapter(ArrayList<SelSettingBean.SettingBean> mList, int pos, Context context) {
        this.mContext = context;
        this.mList = mList;
        this.selPos = pos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public SelSettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelSettingHolder(View.inflate(mContext, R.layout.ucenter_selsetting_item_layout, null));
    }

    @Override
    public void onBindViewHolder(final SelSettingHolder holder, final int position) {
        final SelSettingBean.SettingBean dataBean = mList.get(position);
        if (dataBean != null) {
            // Empty text replaces a missing name or count, so a recycled row does not keep the
            // previous item's text.
            String prefix = "";
            holder.idSelSetItemNameTv.setText(StringUtils.isNullString(dataBean.getBusinessUnitName()) ? prefix : dataBean.getBusinessUnitName());
            holder.idSelSetItemNumTv.setText(StringUtils.isNullString(dataBean.getAuthoritiesCount()) ? prefix : StringUtils.getResourceStr(mContext, R.string.ucenter_selsetting_authcount, dataBean.getAuthoritiesCount()));
            // Without a logo the default image is set explicitly; otherwise a recycled row would
            // keep the earlier item's picture.
            if (!StringUtils.isNullString(dataBean.getBusinessUnitLogo())) {
                ImageloaderUtils.displayImg(dataBean.getBusinessUnitLogo(), holder.idSelSetItemTitleIv);
            } else {
                holder.idSelSetItemTitleIv.setImageResource(R.drawable.user_img_default);
            }
            // For selPos 12, the text "12" is compared with the id, so only a row whose id is
            // exactly "12" shows the icon. The id must not be null.
            holder.idSelSetItemSelIv.setVisibility(dataBean.getBusinessUnitId().equals(selPos + "") ? View.VISIBLE : View.GONE);
            holder.idSelSetItemRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Integer.parseInt throws NumberFormatException if the id is not a whole
                        // number within int range.
                        mListener.itemClickListener(Integer.parseInt(mList.get(position).getBusinessUnitId()), v, mList.get(position));
                    }
                }
            });
        }
    }

    public void setSelPos(int pos) {
        this.selPos = pos;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class SelSettingHolder extends RecyclerView.ViewHolder {
        private RelativeLayout idSelSetItemRl;
        private CircleImageView idSelSetItemTitleIv;
        private ImageView idSelSetItemSelIv;
        private TextView idSelSetItemNameTv;
        private TextView idSelSetItemNumTv;

        SelSettingHolder(View itemView) {
            super(itemView);
            idSelSetItemRl = (RelativeLayout) itemView.findViewById(R.id.idSelSetItemRl);
            idSelSetItemTitleIv = (CircleImageView) itemView.findViewById(R.id.idSelSetItemTitleIv);
            idSelSetItemSelIv = (ImageView) itemView.findViewById(R.id.idSelSetItemSelIv);
            idSelSetItemNameTv = (TextView) itemView.findViewById(R.id.idSelSetItemNameTv);
            idSelSetItemNumTv = (TextView) itemView.findViewById(R.id.idSelSetItemNumTv);
        }
    }
}
