/*
 * Binds scanned single-code goods to rows that take one of two forms. When the identify code is
 * "0", the row shows only an "all" text; otherwise it shows the name, up to two attribute values
 * and a details icon. Every binding sets both forms to the height passed to the constructor. Three
 * optional listeners receive taps on the all text, the normal row and the details icon. Each is
 * read when the tap happens, so setting one after rows are bound still takes effect, and a null
 * listener makes that tap do nothing.
 */
package com.synelio.warehouse.adapter.warehouserecheck;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.warehouserecheck.ScanGoodsInfoBean;

import java.util.List;

/**
 * 单品货物列表
 */

public class SingleCodeGoodsListAdapter extends CommonAdapter<ScanGoodsInfoBean.AbstractObjectInfosBean> {
    /**
     * Row height in pixels, applied to both the normal layout and the all text on each binding.
     */
    private int mItemHeight;//item的高度
    private OnItemClickListener mOnItemClickListener;
    private OnDetailsClickListener mOnDetailsClickListener;//查看更多详情结果界面
    private OnAllClickListener mOnAllClickListener;//所有结果界面


    public interface OnItemClickListener {
        void onItemClick(ScanGoodsInfoBean.AbstractObjectInfosBean item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnDetailsClickListener {
        void onDetailsClick(ScanGoodsInfoBean.AbstractObjectInfosBean item);
    }

    public void setOnDetailsClickListener(OnDetailsClickListener onDetailsClickListener) {
        mOnDetailsClickListener = onDetailsClickListener;
    }

    public interface OnAllClickListener {
        void onAllClick(ScanGoodsInfoBean.AbstractObjectInfosBean item);
    }

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        mOnAllClickListener = onAllClickListener;
    }

    public SingleCodeGoodsListAdapter(Context context, int layoutId, List<ScanGoodsInfoBean.AbstractObjectInfosBean> datas, int itemHeight) {
        super(context, layoutId, datas);
        mItemHeight = itemHeight;
    }

    @Override
    public void convert(ViewHolder holder, final ScanGoodsInfoBean.AbstractObjectInfosBean abstractObjectInfosBean) {
        RelativeLayout mNormalLayout = holder.getView(R.id.rl_normal);
        TextView mAllTxt = holder.getView(R.id.tv_all);
        ImageView mDetailsImg = holder.getView(R.id.iv_details);
        //设置控件的高度
        RelativeLayout.LayoutParams mNormallLayoutParams = (RelativeLayout.LayoutParams) mNormalLayout.getLayoutParams();
        // Both heights are set whichever form ends up visible, so a recycled row that switches
        // form keeps the same height.
        mNormallLayoutParams.height = mItemHeight;
        mNormalLayout.setLayoutParams(mNormallLayoutParams);
        // This cast, like the one for the normal layout, requires the view's parent to be a
        // RelativeLayout; any other parent would make it throw ClassCastException.
        RelativeLayout.LayoutParams mAllLayoutParams = (RelativeLayout.LayoutParams) mAllTxt.getLayoutParams();
        mAllLayoutParams.height = mItemHeight;
        mAllTxt.setLayoutParams(mAllLayoutParams);

        // A code of "0" marks the all entry: the normal layout is hidden, and only the all text is
        // bound and given a click handler.
        if ("0".equals(abstractObjectInfosBean.getIdentifyCode())) {
            mNormalLayout.setVisibility(View.GONE);
            mAllTxt.setVisibility(View.VISIBLE);
            mAllTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAllClickListener != null) {
                        mOnAllClickListener.onAllClick(abstractObjectInfosBean);
                    }
                }
            });
        } else {
            mNormalLayout.setVisibility(View.VISIBLE);
            mAllTxt.setVisibility(View.GONE);
            holder.setText(R.id.tv_name, abstractObjectInfosBean.getName());
            // Both views are cleared first so a recycled row does not keep old attribute text. A
            // null or empty attribute list, or one longer than two, leaves both blank.
            holder.setText(R.id.tv_property1, "")
                    .setText(R.id.tv_property2, "");
            if (abstractObjectInfosBean.getCmAttributeRelationList() != null && abstractObjectInfosBean.getCmAttributeRelationList().size() > 0) {
                if (abstractObjectInfosBean.getCmAttributeRelationList().size() == 1) {
                    holder.setText(R.id.tv_property1, abstractObjectInfosBean.getCmAttributeRelationList().get(0).getAttributeValue());
                } else if (abstractObjectInfosBean.getCmAttributeRelationList().size() == 2) {
                    holder.setText(R.id.tv_property1, abstractObjectInfosBean.getCmAttributeRelationList().get(0).getAttributeValue())
                            .setText(R.id.tv_property2, abstractObjectInfosBean.getCmAttributeRelationList().get(1).getAttributeValue());
                }
            }
            // Listeners are attached again on each binding, so the captured bean matches the item
            // the row now shows.
            mNormalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(abstractObjectInfosBean);
                    }
                }
            });
            mDetailsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailsClickListener != null) {
                        mOnDetailsClickListener.onDetailsClick(abstractObjectInfosBean);
                    }
                }
            });
        }
    }
}
