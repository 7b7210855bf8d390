/*
 * Binds goods beans to rows of two forms: a bean whose getIdentifyCode is "0" shows only the
 * tv_all text, while any other bean shows a normal layout with its name, up to two attribute
 * values and a details icon. Both forms get the same forced height on every bind, whichever is
 * visible. Three optional callbacks receive the clicked bean: OnAllClickListener for tv_all,
 * OnItemClickListener for the normal layout and OnDetailsClickListener for the details icon.
 */
package com.synelio.warehouse.adapter.abnormal_report;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.common.adapter.media.CommonAdapter;
import com.synelio.common.adapter.media.ViewHolder;
import com.synelio.warehouse.R;
import com.synelio.warehouse.bean.abnormal_report.ScanGoodsResponseBean;

import java.util.List;

/**
 * des:未齐盘商品列表适配器
 */

public class GoodsListAdapter extends CommonAdapter<ScanGoodsResponseBean.AbstractObjectInfosBean> {

    /**
     * Each listener may remain null, and a click whose listener is null is dropped.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnAllClickListener mOnAllClickListener;
    private OnDetailsClickListener mOnDetailsClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        mOnAllClickListener = onAllClickListener;
    }

    public void setOnDetailsClickListener(OnDetailsClickListener onDetailsClickListener) {
        mOnDetailsClickListener = onDetailsClickListener;
    }

    /**
     * Pixel height given to both alternative row forms so switching between them keeps the row
     * size.
     */
    private int mItemHeight;

    public GoodsListAdapter(Context context, int layoutId, List<ScanGoodsResponseBean.AbstractObjectInfosBean> datas, int itemHeight) {
        super(context, layoutId, datas);
        mItemHeight = itemHeight;
    }

    @Override
    public void convert(ViewHolder holder, final ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean) {
        RelativeLayout normalLayout = holder.getView(R.id.rl_normal);
        TextView allTxt = holder.getView(R.id.tv_all);
        ImageView detailsImg = holder.getView(R.id.iv_details);
        Space spaceView2 = holder.getView(R.id.v_space);
        // Both casts need rl_normal and tv_all to sit inside a RelativeLayout, otherwise binding
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) normalLayout.getLayoutParams();
        layoutParams1.height = mItemHeight;
        normalLayout.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) allTxt.getLayoutParams();
        layoutParams2.height = mItemHeight;
        allTxt.setLayoutParams(layoutParams2);
        // Visibility is set in both branches because a reused row may have been bound in the other
        // form last time. The spacer is hidden only for the "0" row.
        if ("0".equals(abstractObjectInfosBean.getIdentifyCode())) {
            normalLayout.setVisibility(View.GONE);
            allTxt.setVisibility(View.VISIBLE);
            spaceView2.setVisibility(View.GONE);
            // In this branch only tv_all gets a listener, and it hands back the "0" bean itself.
            allTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAllClickListener != null) {
                        mOnAllClickListener.onAllClick(abstractObjectInfosBean);
                    }
                }
            });
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            allTxt.setVisibility(View.GONE);
            spaceView2.setVisibility(View.VISIBLE);
            // The name is shown only for normal rows; the "0" row never reads it.
            holder.setText(R.id.tv_name, abstractObjectInfosBean.getName());
            // A null or empty attribute list leaves both property views empty. One value
            // fills property1, two fill both. Three or more leave both empty here.
            holder.setText(R.id.tv_property1, "");
            holder.setText(R.id.tv_property2, "");
            // Example: values ["Red", "XL"] give property1 "Red" and property2 "XL", ["Red"] gives
            // "Red" and an empty property2, and ["Red", "XL", "Cotton"] leaves both empty.
            if (abstractObjectInfosBean.getCmAttributeRelationList() != null && abstractObjectInfosBean.getCmAttributeRelationList().size() > 0) {
                if (abstractObjectInfosBean.getCmAttributeRelationList().size() == 1) {
                    holder.setText(R.id.tv_property1, abstractObjectInfosBean.getCmAttributeRelationList().get(0).getAttributeValue());
                } else if (abstractObjectInfosBean.getCmAttributeRelationList().size() == 2) {
                    holder.setText(R.id.tv_property1, abstractObjectInfosBean.getCmAttributeRelationList().get(0).getAttributeValue());
                    holder.setText(R.id.tv_property2, abstractObjectInfosBean.getCmAttributeRelationList().get(1).getAttributeValue());
                }

            }
            // A tap anywhere on the normal layout reports an item click, while the details icon
            // below reports a separate details click with the same bean.
            normalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(abstractObjectInfosBean);
                    }
                }
            });
            detailsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDetailsClickListener != null) {
                        mOnDetailsClickListener.onDetailsClick(abstractObjectInfosBean);
                    }
                }
            });
        }

    }

    /**
     * Called for a tap on the normal layout of a non-"0" row.
     */
    public interface OnItemClickListener {
        void onItemClick(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean);
    }

    /**
     * Called for the "0" row, passing that row's bean.
     */
    public interface OnAllClickListener {
        void onAllClick(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean);
    }

    /**
     * Called for the details icon of a non-"0" row.
     */
    public interface OnDetailsClickListener {
        void onDetailsClick(ScanGoodsResponseBean.AbstractObjectInfosBean abstractObjectInfosBean);
    }
}
