/*
 * Binds each unit group into a list row with its group name, its basic unit name and a check mark.
 * Taps on the row's details button go to an optional listener along with the bound bean. Only the
 * bean's check flag drives the check mark, so a selection change shows after the data is updated
 * and the rows rebound.
 */
package com.synelio.resource_center.adapter.createobject;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.resource_center.R;
import com.synelio.resource_center.bean.goods.SelectUnitGroupResponseBean;

import java.util.List;

/**
 * 选择单位组适配器
 */
public class SelectUnitGroupAdapter extends CommonAdapter<SelectUnitGroupResponseBean.UnitGroupDetailsBean> {

    private OnDetailsClickListener mOnDetailsClickListener;

    /**
     * Can be set after rows are bound, because the button handler reads this field at click time.
     */
    public void setOnDetailsClickListener(OnDetailsClickListener onDetailsClickListener) {
        mOnDetailsClickListener = onDetailsClickListener;
    }

    public SelectUnitGroupAdapter(Context context, int layoutId, List<SelectUnitGroupResponseBean.UnitGroupDetailsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, final SelectUnitGroupResponseBean.UnitGroupDetailsBean itemBean) {
        holder.setText(R.id.tv_name, itemBean.getUnitGroupName());
        holder.setText(R.id.tv_unit, itemBean.getBasicUnitName());

        ImageView checkImg = holder.getView(R.id.iv_check);
        Button detailsBtn = holder.getView(R.id.btn_details);

        if (itemBean.isCheck()) {
            checkImg.setVisibility(View.VISIBLE);
        } else {
            checkImg.setVisibility(View.GONE);
        }
        // A new handler replaces the old one on each convert, so a reused button reports the bean
        // it currently shows.
        detailsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDetailsClickListener != null) {
                    mOnDetailsClickListener.onDetailsClick(itemBean);
                }
            }
        });

    }

    public interface OnItemClickListener {
        void onItemClick(SelectUnitGroupResponseBean.UnitGroupDetailsBean unitGroupDetailsBean);
    }

    public interface OnDetailsClickListener {
        void onDetailsClick(SelectUnitGroupResponseBean.UnitGroupDetailsBean unitGroupDetailsBean);
    }
}
